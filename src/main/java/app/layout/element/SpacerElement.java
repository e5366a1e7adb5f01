package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.PaletteColor;

public class SpacerElement extends Element {
	private final int left;
	private final int bottom;
	private final int right;
	private final int top;
	private final int strokeWidth;

	/**
	 * The bottom and the stroke width are both int, so swapping the second and fifth arguments
	 * compiles without warning.
	 */
	public SpacerElement(int left, int bottom, int right, int top,
			int strokeWidth, PaletteColor style, boolean reversed, float size) {
		// Styled spacers are resolved through the context when rendered.
		super(style, reversed, size, false);
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
		this.strokeWidth = strokeWidth;
	}

	@Override
	public void accept(BaseSettingsPage visitor) {
		visitor.visitSpacer(this);
	}

	public int getTop() {
		return top;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public int getBottom() {
		return bottom;
	}
}
