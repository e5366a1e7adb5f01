package app.demo;

import java.util.Arrays;

/**
 * The pixels of the example binders' pictures, drawn with filled rectangles and given as
 * ReportImageElement.loadPixelRows reads them: one string per row, three chars (red, green, blue)
 * per pixel.
 */
final class DemoPicture {

	private final int width;
	private final int[] pixels;

	DemoPicture(int width, int height, int background) {
		this.width = width;
		this.pixels = new int[width * height];
		Arrays.fill(pixels, background);
	}

	/** Fills the rectangle from (left, top) of the given size, clipped to the picture. */
	DemoPicture fill(int left, int top, int w, int h, int argb) {
		int height = pixels.length / width;
		for (int y = Math.max(0, top); y < Math.min(height, top + h); y++) {
			Arrays.fill(pixels, y * width + Math.max(0, left), y * width + Math.min(width, left + w), argb);
		}
		return this;
	}

	String[] rows() {
		int height = pixels.length / width;
		String[] rows = new String[height];
		StringBuilder row = new StringBuilder(width * 3);
		for (int y = 0; y < height; y++) {
			row.setLength(0);
			for (int x = 0; x < width; x++) {
				int rgb = pixels[y * width + x];
				row.append((char) ((rgb >> 16) & 0xFF)).append((char) ((rgb >> 8) & 0xFF)).append((char) (rgb & 0xFF));
			}
			rows[y] = row.toString();
		}
		return rows;
	}
}
