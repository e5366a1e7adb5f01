/*
 * Holds a grid's four box edges and its column and row counts, stored as given with no ordering or
 * range checks. Style, the reversed flag and size go to Element with false as its fourth argument.
 */
package app.report.layout.element;

import app.layout.element.Element;
import app.report.layout.BaseSettingsPage;
import app.report.layout.PaletteColor;

/**
 * A grid drawn on a canvas: its box, and the number of columns and rows it is split into.
 */
public class FrameElement extends Element {
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int columns;
	private final int rows;

	public FrameElement(int left, int top, int right, int bottom, int columns, int rows, PaletteColor style,
			boolean reversed, float size) {
		super(style, reversed, size, false);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.columns = columns;
		this.rows = rows;
	}

	@Override
	public void accept(BaseSettingsPage visitor) {
		// A frame is handed to the visitor's addOtherElement.
		visitor.addOtherElement(this);
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}
}
