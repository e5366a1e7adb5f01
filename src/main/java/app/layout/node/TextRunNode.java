/*
 * Text run in the layout tree holding two palette colors, a heading level, a font variant, a
 * decoration, a placement, a text alignment and an optional length limit. apply calls the
 * visitor's visitTextRun, which then reads the getters; several take the visitor, and some fall
 * back to defaults or resolve colors through it. The two Float constructor arguments are not
 * stored.
 */
package app.layout.node;

import app.report.layout.BaseSettingsPage;
import app.report.layout.Color2;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.SpaceBreakMode;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.report.layout.TreeNode;

public class TextRunNode extends TreeNode {
	private final PaletteColor color;
	private final PaletteColor style;
	private final HeadingLevel alignment;
	private final FontVariant fontVariant;
	private final TextDecoration decoration;
	private final String text;
	private final Placement spacing;
	private final boolean highlighted;
	private final TextAlignment source;
	private final int limit;

	public TextRunNode(PaletteColor color, PaletteColor style, HeadingLevel alignment,
			FontVariant fontVariant, TextDecoration decoration, SpaceBreakMode state, String text,
			Placement spacing, boolean highlighted, TextAlignment source, Float floatValue, Integer limit,
			Float otherFloatValue) {
		this.color = color;
		this.style = style;
		this.alignment = alignment;
		this.fontVariant = fontVariant;
		this.decoration = decoration;
		setState(state);
		this.text = text;
		this.spacing = spacing;
		this.highlighted = highlighted;
		this.source = source;
		// -1 stands for no limit, and getLimit turns it back into null, so passing -1 also reads
		// as null.
		this.limit = limit != null ? limit : -1;
	}

	@Override
	public void apply(BaseSettingsPage boundary) {
		boundary.visitTextRun(this);
	}

	@Override

	public boolean isLineBreak() {
		// This compares references, so only a string identical to the "\n" literal counts; an
		// equal string built at run time does not.
		return text == "\n";
	}

	@Override
	public boolean isSpace() {
		if (SpaceBreakMode.isSpace(text)) {
			return true;
		}
		return false;
	}

	public TextAlignment getTextAlignment() {
		return source;
	}

	/**
	 * Returns null with no style; otherwise highlighted picks the style's plain color through
	 * colorOf, and not highlighted its text color.
	 */
	public Color2 getTextColor(BaseSettingsPage v) {
		if (getStyle() != null) {
			if (highlighted) {
				return v.colorOf(getStyle());
			}
			return v.getTextColor(getStyle());
		}
		return null;
	}

	public PaletteColor getStyle() {
		return style;
	}

	/**
	 * The style goes to resolveColor as the second argument; with no style and highlighting on,
	 * the resolved color's plain color is used, otherwise the visitor's background color for it.
	 */
	public Color2 getBackgroundColor(BaseSettingsPage v) {
		PaletteColor resolved = resolveStyle(v);
		if ((getStyle() == null) && highlighted) {
			return v.colorOf(resolved);
		}
		return v.getBackgroundColor(resolved);
	}

	protected PaletteColor resolveStyle(BaseSettingsPage v) {
		return v.resolveColor(color, style);
	}

	public Integer getLimit() {
		return limit == -1 ? null : Integer.valueOf(limit);
	}

	public Placement getPlacement(BaseSettingsPage v) {
		return spacing;
	}

	public String getText(BaseSettingsPage v) {
		return text;
	}

	/**
	 * A null font variant falls back to DocumentBuilder.lightStyle.
	 */
	public FontVariant getFontVariant(BaseSettingsPage v) {
		if (fontVariant != null) {
			return fontVariant;
		}
		return DocumentBuilder.lightStyle;
	}

	/**
	 * A null level falls back to HeadingLevel.NORMAL.
	 */
	public HeadingLevel getLevel(BaseSettingsPage v) {
		if (alignment != null) {
			return alignment;
		}
		return HeadingLevel.NORMAL;
	}

	public TextDecoration getDecoration() {
		return decoration;
	}
}
