/*
 * Turns a pixel grid into an image XObject stream. writeTo walks the grid row by row, blends the
 * channels read through getLeft, getBottom and getRight onto white by getTop's alpha, deflates
 * three bytes per pixel, then writes the dictionary with the compressed length and stores the
 * bytes in the document's scratch file. The inherited write calls writeTo once; prepare only makes
 * that happen early.
 */
package app.layout;

import app.barcode.PixelGrid;
import app.report.layout.ArgbColor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * A picture as an image XObject: 8-bit RGB, Flate-compressed, with alpha blended onto white.
 */
public class PdfImage extends XObject {
	private final PixelGrid grid;
	private final int width;
	private final int height;

	public PdfImage(PdfDocument document, PixelGrid grid, int width, int height) {
		super(document);
		this.grid = grid;
		this.width = width;
		this.height = height;
	}

	/**
	 * Writes the image now, for a picture a page lists without drawing it through registerXObject.
	 */
	public void prepare() {
		write();
	}

	@Override
	public Object getSource() {
		return grid;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	protected void writeTo(PdfObject object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
			ArgbColor pixel = new ArgbColor();
			for (int y = 0; y < grid.getHeight(); y++) {
				for (int x = 0; x < grid.getWidth(); x++) {
					grid.getPixel(x, y, pixel);
					int alpha = pixel.getTop();
					out.write(blend(pixel.getLeft(), alpha));
					out.write(blend(pixel.getBottom(), alpha));
					out.write(blend(pixel.getRight(), alpha));
				}
			}
		} catch (IOException e) {
			PdfWriter.logError(e);
		}
		byte[] data = bytes.toByteArray();
		object.appendDict("/Type /XObject\n/Subtype /Image\n/Width " + grid.getWidth() + "\n/Height " + grid.getHeight()
			+ "\n/ColorSpace /DeviceRGB\n/BitsPerComponent 8\n/Filter /FlateDecode\n/Length " + data.length + "\n");
		object.writeBytes(getDocument().getObjects().getRandomAccessFile(), data);
	}

	private static int blend(int channel, int alpha) {
		// Blends onto white: alpha 255 keeps the channel and alpha 0 gives 255, while channel 200
		// at alpha 128 gives (25600 + 32385) / 255 = 227 after integer truncation.
		return (channel * alpha + 255 * (255 - alpha)) / 255;
	}
}
