/*
 * Holds a fixed box: four corner coordinates, start and end values and a depth, plus the style,
 * reversed flag and size kept by Element. accept hands the box to the visitor's visitBox, which
 * reads the values back through the getters.
 */
package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.PaletteColor;

/**
 * A slice, from start to end, of the oval between two corners, all fixed at construction. A
 * visitor reads them through visitBox.
 */
public class BoxElement extends Element {
	private final int left;
	private final int bottom;
	private final int right;
	private final int top;
	private final double start;
	private final double end;
	private final int depth;

	public BoxElement(int left, int bottom, int right, int top,
			double start, double end, int depth, PaletteColor style,
			boolean reversed, float size) {
		// alreadyResolved is false, so whenever the style is non-null, Element.render passes it
		// through the context's resolveColor before turning it into a Color2.
		super(style, reversed, size, false);
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
		this.start = start;
		this.end = end;
		this.depth = depth;
	}

	@Override
	public void accept(BaseSettingsPage visitor) {
		visitor.visitBox(this);
	}

	public double getStart() {
		return start;
	}

	public int getTop() {
		return top;
	}

	public double getEnd() {
		return end;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getDepth() {
		return depth;
	}

	public int getBottom() {
		return bottom;
	}
}
