package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.PaletteColor;

/**
 * Box geometry and scaling values, all fixed at construction. A visitor reads them through
 * visitBox.
 */
public class BoxElement extends Element {
	private final int width;
	private final int offset;
	private final int height;
	private final int count;
	private final double ratio;
	private final double factor;
	private final int depth;

	public BoxElement(int width, int offset, int height, int count,
			double ratio, double factor, int depth, PaletteColor style,
			boolean reversed, float size) {
		// Always passes alreadyResolved false, so a styled box goes through the context on every
		// render.
		super(style, reversed, size, false);
		this.width = width;
		this.offset = offset;
		this.height = height;
		this.count = count;
		this.ratio = ratio;
		this.factor = factor;
		this.depth = depth;
	}

	@Override
	public void accept(BaseSettingsPage visitor) {
		visitor.visitBox(this);
	}

	public double getRatio() {
		return ratio;
	}

	public int getCount() {
		return count;
	}

	public double getFactor() {
		return factor;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDepth() {
		return depth;
	}

	public int getOffset() {
		return offset;
	}
}
