/*
 * Shared helpers for codec implementations: a width/height pair, proportional downscaling into a
 * frame, a suffix check on file names, and two tile factories that pass through to the settings
 * page.
 */
package app.barcode;

import app.report.layout.BaseSettingsPage;
import app.report.layout.Insets;
import app.report.layout.PaletteColor;
import app.text2.StringUtils;

public abstract class ImageUtils
	implements BarcodeCodec {

	public static class Size {
		private final int width;
		private final int height;
		
		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
		
		public int getHeight() {
			return height;
		}
		
		public int getWidth() {
			return width;
		}
		
	}
	
	/**
	 * Resizes w/h to fit the frame.
	 */
	public static final Size scaleToFit(
		int width, int height,
		int frameWidth, int frameHeight) {
		// The scale is first chosen to fit the width, then lowered again if the height still
		// overflows. It never exceeds 1, so small images keep their size. Example: 200x100 into
		// 100x100 gives scale 0.5 and a size of 100x50.
		float scale = 1f;
		if (width > frameWidth) {
			scale = (frameWidth * 1f / width);
		}
		if ((scale * height) > frameHeight) {
			scale = (frameHeight * 1f / height);
		}
		if (scale < 1) {
			width = (int)(width * scale);
			height = (int)(scale * height);
			return new Size(width, height);
		}
		return new Size(width, height);
	}

	/**
	 * Returns true if the file name ends with .jpg or .png.
	 */
	public static boolean isImageFile(String fileName) {
		if (fileName == null) return false;
		// Only these two suffixes match, so names such as ".jpeg" return false.
		if (StringUtils.endsWithAny(
			fileName, ".jpg", ".png")) {
			return true;
		}
		return false;
	}
	
	protected final Insets createTile(
		BaseSettingsPage page,
		PaletteColor code) {
		return page.colorOf(code);
	}

	protected final Insets createScaledTile(
		BaseSettingsPage page, float scale) {
		return page.hueColor(scale);
	}

}
