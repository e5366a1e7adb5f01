package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.Color2;
import app.report.layout.PaletteColor;

/**
 * Base of the layout tree. Style, reversal, size and resolution state are fixed at construction;
 * only the parent link can change afterwards.
 */
public abstract class Element {
	private Element parent;
	private final PaletteColor style;
	private final boolean reversed;
	private final float size;
	private final boolean alreadyResolved;

	protected Element(PaletteColor style, boolean reversed, float size,
			boolean alreadyResolved) {
		this.style = style;
		this.reversed = reversed;
		this.size = size;
		this.alreadyResolved = alreadyResolved;
	}

	public Element getParent() {
		return parent;
	}

	/**
	 * With no style, the size chooses the color. An unresolved style goes through the context
	 * first; a resolved one maps straight to a fill. With no style or a resolved style, reversed
	 * picks the alternate color; an unresolved style gives the same color either way.
	 */
	public Color2 render(BaseSettingsPage context) {
		PaletteColor style = this.style;
		if (style == null) {
			if (reversed) {
				return context.hueColor(size);
			}
			return context.hueTintColor(size);
		}
		if (!alreadyResolved) {
			return context.colorOf(context.resolveColor(style, null));
		}
		if (reversed) {
			return context.getSelectedColor(style);
		}
		return context.getDefaultBackground(style);
	}

	protected PaletteColor getStyle() {
		return style;
	}

	public void setParent(Element e) {
		parent = e;
	}

	public abstract void accept(BaseSettingsPage visitor);
}
