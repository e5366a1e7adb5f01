/*
 * Stores an RGB or RGBA image as one flat byte array, with three or four bytes per pixel in
 * row-major order. The array is allocated on the first setPixel or getBytes call. fromNode and
 * saveTo convert between a grid and a value tree that holds width, height, an optional alpha flag
 * and one Base64 string per row, keyed "y0", "y1" and so on. A grid that was never written reads
 * as transparent black. Two untyped tags let callers attach extra objects.
 */
package app.barcode;

import java.util.ArrayList;
import java.util.List;

import app.report.layout.ArgbColor;
import app.text2.Base64;
import app.tree.ValueReader;
import app.tree.ValueWriter;

public class PixelGrid {
	
	/**
	 * Null until allocate runs; copy keeps it null, so an untouched copy also stays unallocated.
	 */
	private byte[] bytes;
	private final int width;
	private final int height;
	private final boolean alpha;
	
	private Object tag;
	private Object otherTag;
	
	public PixelGrid(
		int width,
		int height,
		boolean alpha) {
		this.width = width;
		this.height = height;
		this.alpha = alpha;
	}

	public final static PixelGrid fromNode(ValueReader node) {
		int width = node.getInt("width");
		int height = node.getInt("height");
		// A non-positive size makes the node unreadable, so null is returned instead of an empty
		// grid.
		if ((width <= 0) ||
			(height <= 0)) return null;
		boolean alpha =
			node.getFlag("alpha");
		// Computed as a long so the size check below cannot overflow; for example, a 64-wide RGBA
		// row needs 256 bytes.
		long rowLength =
			(alpha ? 4L : 3L) * width;
		if (rowLength * height > Integer.MAX_VALUE)
			return null;

		// Every row is decoded and checked before the grid is built, so a bad row returns null
		// without leaving a half-filled grid.
		List<byte[]> rows = new ArrayList<byte[]>();
		for (int y=0; y<height; y++) {
			String text =
				node.getString("y" + y);
			byte[] buffer;
			try {
				buffer = Base64.decode(text);
			} catch (IllegalArgumentException error) {
				return null;
			}
			// A missing row, an undecodable row or one shorter than rowLength rejects the whole
			// node. Longer rows are accepted, and their extra bytes are ignored.
			if ((buffer == null) ||
				(buffer.length < rowLength)) return null;
			rows.add(buffer);
		}

		PixelGrid grid =
			new PixelGrid(
				width,
				height,
				alpha);

		ArgbColor colorTile =
			new ArgbColor();
		for (int y=0; y<grid.getHeight(); y++) {
			{
				byte[] buffer;
				int index;
				buffer = rows.get(y);
				for (int x=0; x<grid.getWidth(); x++) {
					// In RGB mode the tile's alpha is not updated, but setPixel ignores alpha for
					// an RGB grid anyway.
					if (!alpha) {
						index = 3 * x;
						colorTile.red = buffer[index + 0];
						colorTile.green = buffer[index + 1];
						colorTile.blue = buffer[index + 2];
					} else {
						index = 4 * x;
						colorTile.red = buffer[index + 0];
						colorTile.green = buffer[index + 1];
						colorTile.blue = buffer[index + 2];
						colorTile.alpha = buffer[index + 3];
					}
					grid.setPixel(x, y, colorTile);
				}
			}
		}
		return grid;
	}
	public final static void saveTo(
		ValueWriter state,
		PixelGrid grid,
		boolean alpha) {
		if (grid == null) return;
		state.setInteger("width", grid.getWidth());
		state.setInteger("height", grid.getHeight());
		// The byte layout follows the alpha argument, not grid.hasAlpha(). An RGB grid saved with
		// alpha true gets opaque alpha bytes from getPixel.
		if (alpha) state.setBoolean("alpha", Boolean.TRUE);
		ArgbColor colorTile =
			new ArgbColor();

		// A single row buffer is reused for every row; index restarts at 0, so each row overwrites
		// it completely before encoding.
		byte buffer[] = null;
		String text = null;
		if (!alpha) {
			buffer = new byte[3 * grid.getWidth()];
		} else {
			buffer = new byte[4 * grid.getWidth()];
		}
		for (int y=0; y<grid.getHeight(); y++) {
			int index = 0;
			for (int x=0; x<grid.getWidth(); x++) {
				grid.getPixel(x, y, colorTile);
				buffer[index++] = colorTile.red;
				buffer[index++] = colorTile.green;
				buffer[index++] = colorTile.blue;
				if (alpha)
					buffer[index++] = colorTile.alpha;
			}
			text = Base64.encodeToString(buffer);
			state.setString(
				"y" + y, text);
		}
	}

	public PixelGrid copy() {
		PixelGrid grid =
			new PixelGrid(
				this.width,
				this.height,
				this.alpha);
		grid.bytes =
			(this.bytes == null) ? null : this.bytes.clone();
		return grid;
	}
	
	/**
	 * An existing array is kept, so pixels written earlier survive later calls.
	 */
	protected void allocate() {
		if (this.bytes != null) return;
		this.bytes =
			new byte[this.getByteSize()];
	}
	
	public byte[] getBytes() {
		allocate();
		return this.bytes;	
	}
	
	/**
	 * For example, a 64x64 grid with alpha needs 16384 bytes.
	 */
	public int getByteSize() {
		if (alpha)
			return (4 * this.width
				* this.height);
		return (3 * this.width *
			this.height);
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Fills the caller's color object instead of creating one. x and y are not range-checked here.
	 * An unallocated grid reads as all zero, alpha included, while RGB pixels always read as
	 * opaque.
	 */
	public void getPixel(int x, int y, ArgbColor color) {
		if (this.bytes == null) {
			color.red = 0;
			color.green = 0;
			color.blue = 0;
			color.alpha = 0;
			return;
		}
		if (!alpha) {
			// For example, pixel x=2, y=1 in a 64-wide RGB grid starts at byte (64+2)*3 = 198.
			int index =
				( y * width + x ) * 3;
			color.red = this.bytes[index + 0];
			color.green = this.bytes[index + 1];
			color.blue = this.bytes[index + 2];
			color.alpha = ArgbColor.OPAQUE;
		} else {
			int index =
				( y * width + x ) * 4;
			color.red = this.bytes[index + 0];
			color.green = this.bytes[index + 1];
			color.blue = this.bytes[index + 2];
			color.alpha = this.bytes[index + 3];
		}
	}

	/**
	 * Unchecked cast to whatever type the caller expects; a mismatch shows up as a
	 * ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getTag() {
		return (T)this.tag;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getOtherTag() {
		return (T)this.otherTag;
	}

	public int getWidth() {
		return width;
	}

	public boolean hasAlpha() {
		return alpha;
	}

	/**
	 * Allocates the array on first use. In RGB mode the color's alpha byte is dropped.
	 */
	public void setPixel(int x, int y, ArgbColor color) {
		allocate();
		if (!alpha) {
			int index =
				( y * width + x ) * 3;
			this.bytes[index + 0] = color.red;
			this.bytes[index + 1] = color.green;
			this.bytes[index + 2] = color.blue;
		} else {
			int index =
				( y * width + x ) * 4;
			this.bytes[index + 0] = color.red;
			this.bytes[index + 1] = color.green;
			this.bytes[index + 2] = color.blue;
			this.bytes[index + 3] = color.alpha;
		}
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public void setOtherTag(Object tag) {
		this.otherTag = tag;
	}

}
