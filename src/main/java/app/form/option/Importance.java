/*
 * Lists the ways a field's value can stand out, each with a key, a label in two languages, and the
 * font variant, decoration and heading level it is drawn with. Only DETAIL sets a heading level
 * other than NORMAL, and it is also the only constant with a light font. NEGATIVE carries the same
 * font, decoration and level as BOLD, so these two constants differ only in key and label. The
 * enum displays as its label in the requested language, and getKey gives its identifier.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextDecoration;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

/**
 * How a field's value stands out where it is drawn: its font variant, decoration and text size.
 * NEGATIVE draws the value white on its fill. Callers also know it as Emphasis.
 */
public enum Importance
implements Coded, Text {
	/**
	 * Each constant takes its arguments in the constructor's order: key, label, font variant,
	 * decoration, heading level.
	 */
	NORMAL(new Identifier("normal"), new LocalizedText("normal", "normal"), FontVariant.NORMAL, TextDecoration.NORMAL, HeadingLevel.NORMAL),
	BOLD(new Identifier("bold"), new LocalizedText("bold", "gras"), FontVariant.BOLD, TextDecoration.NORMAL, HeadingLevel.NORMAL),
	ITALIC(new Identifier("italic"), new LocalizedText("italic", "italique"), FontVariant.ITALIC, TextDecoration.NORMAL, HeadingLevel.NORMAL),
	UNDERLINE(new Identifier("underline"), new LocalizedText("underlined", "soulign\u00e9"), FontVariant.NORMAL, TextDecoration.UNDERLINE, HeadingLevel.NORMAL),
	STRIKETHROUGH(new Identifier("strikethrough"), new LocalizedText("struck through", "barr\u00e9"), FontVariant.NORMAL, TextDecoration.STRIKETHROUGH, HeadingLevel.NORMAL),
	NEGATIVE(new Identifier("negative"), new LocalizedText("negative", "n\u00e9gatif"), FontVariant.BOLD, TextDecoration.NORMAL, HeadingLevel.NORMAL),
	DETAIL(new Identifier("detail"), new LocalizedText("detail", "d\u00e9tail"), FontVariant.LIGHT, TextDecoration.NORMAL, HeadingLevel.DETAIL);

	private final Identifier key;
	private final Text label;
	private final FontVariant fontVariant;
	private final TextDecoration decoration;
	private final HeadingLevel headingLevel;

	private Importance(Identifier key, Text label, FontVariant fontVariant, TextDecoration decoration, HeadingLevel headingLevel) {
		this.key = key;
		this.label = label;
		this.fontVariant = fontVariant;
		this.decoration = decoration;
		this.headingLevel = headingLevel;
	}

	@Override
	public Identifier getKey() {
		return this.key;
	}

	/** The font variant the value is drawn in. */
	public FontVariant fontVariant() {
		return fontVariant;
	}

	/**
	 * Returns the same field as fontVariant and printFont, so the three accessors can be used
	 * interchangeably.
	 */
	public FontVariant getFontVariant() {
		return fontVariant;
	}

	public FontVariant printFont() {
		return fontVariant;
	}

	public TextDecoration textDecoration() {
		return decoration;
	}

	/** The text size the value is drawn in. */
	public HeadingLevel headingLevel() {
		return headingLevel;
	}

	/**
	 * Returns the same field as headingLevel.
	 */
	public HeadingLevel getHeadingLevel() {
		return headingLevel;
	}

	@Override
	public String render(Language language) {
		// Renders the label, not the key, in the given language.
		return this.label.render(language);
	}
}
