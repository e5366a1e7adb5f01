/*
 * Carries a text field's name, position, font variant, heading level, ratio and alignment to a
 * layout visitor; accept dispatches to visitField, and the getters return each value exactly as
 * given to the constructor.
 */
package app.layout.element;

import app.report.layout.BaseSettingsPage;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;

/**
 * Text field element. The ratio, x and y values pass unchanged to the visitor through
 * visitField.
 */
public class FieldElement extends Element {
	private final String name;
	private final int x;
	private final int y;
	private final FontVariant type;
	private final HeadingLevel level;
	private final double ratio;
	private final TextAlignment alignment;

	/**
	 * The style and size come after the text settings here, unlike the box elements, where the
	 * coordinates lead.
	 */
	public FieldElement(String name, int x, int y,
			FontVariant type, HeadingLevel level, double ratio, TextAlignment alignment,
			PaletteColor style, float size) {
		// reversed and alreadyResolved are both false, so Element.render gives hueTintColor(size)
		// when the style is null and otherwise resolves the style through the context.
		super(style, false, size, false);
		this.name = name;
		this.x = x;
		this.y = y;
		this.type = type;
		this.level = level;
		this.ratio = ratio;
		this.alignment = alignment;
	}

	@Override
	public void accept(BaseSettingsPage visitor) {
		visitor.visitField(this);
	}

	public TextAlignment getAlignment() {
		return alignment;
	}

	public String getName() {
		return name;
	}

	public FontVariant getType() {
		return type;
	}

	public HeadingLevel getLevel() {
		return level;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public double getRatio() {
		return ratio;
	}
}
