/*
 * Rectangle element with a wrapped flag whose coloring departs from the other elements: it marks
 * its style as already resolved, and styleFirst can skip Element.render altogether.
 */
package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.Color2;
import app.report.layout.PaletteColor;

public class WrapElement extends Element {
	private final int left;
	private final int bottom;
	private final int right;
	private final int top;
	private final boolean wrapped;
	private final boolean styleFirst;

	public WrapElement(int left, int bottom, int right, int top,
			PaletteColor style, boolean reversed, float size, boolean wrapped,
			boolean styleFirst) {
		// With alreadyResolved true, super.render maps a non-null style to getSelectedColor when
		// reversed and to getDefaultBackground otherwise, never calling resolveColor.
		super(style, reversed, size, true);
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
		this.wrapped = wrapped;
		this.styleFirst = styleFirst;
	}

	@Override
	public void accept(BaseSettingsPage visitor) {
		visitor.visitWrap(this);
	}

	@Override
	public Color2 render(BaseSettingsPage context) {
		// When styleFirst is set, the style's text color is returned whatever the reversed flag or
		// size say.
		if (styleFirst) {
			return context.getTextColor(getStyle());
		}
		return super.render(context);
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

	public boolean isWrapped() {
		return wrapped;
	}
}
