package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.PaletteColor;

public class SpacerElement extends Element {
	private final int left;
	private final int bottomPadding;
	private final int right;
	private final int top;
	private final int bottom;

	/**
	 * Both bottom values are int, so swapping the second and fifth arguments compiles without
	 * warning.
	 */
	public SpacerElement(int left, int bottomPadding, int right, int top,
			int bottom, PaletteColor style, boolean reversed, float size) {
		// Styled spacers are resolved through the context when rendered.
		super(style, reversed, size, false);
		this.left = left;
		this.bottomPadding = bottomPadding;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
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

	public int getBottom() {
		return bottom;
	}

	public int getBottomPadding() {
		return bottomPadding;
	}
}
