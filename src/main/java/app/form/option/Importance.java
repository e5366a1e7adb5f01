package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

/**
 * How strongly a field's value stands out where it is drawn: its font variant and text size.
 * NEGATIVE draws the value white on its fill. Callers also know it as Emphasis.
 */
public enum Importance
implements Coded, Text {
	NORMAL(new Identifier("normal"), new LocalizedText("normal", "normal"), FontVariant.NORMAL, HeadingLevel.NORMAL),
	NEGATIVE(new Identifier("negative"), new LocalizedText("negative", "n\u00e9gatif"), FontVariant.BOLD, HeadingLevel.NORMAL),
	DETAIL(new Identifier("detail"), new LocalizedText("detail", "d\u00e9tail"), FontVariant.LIGHT, HeadingLevel.DETAIL),
	BOLD(new Identifier("bold"), new LocalizedText("bold", "gras"), FontVariant.BOLD, HeadingLevel.NORMAL);

	private final Identifier key;
	private final Text label;
	private final FontVariant forms;
	private final HeadingLevel pluralForms;

	private Importance(Identifier key, Text label, FontVariant forms, HeadingLevel pluralForms) {
		this.key = key;
		this.label = label;
		this.forms = forms;
		this.pluralForms = pluralForms;
	}

	@Override
	public Identifier getKey() {
		return this.key;
	}

	/** The font variant the value is drawn in. */
	public FontVariant getForms() {
		return forms;
	}

	/** The text size the value is drawn in. */
	public HeadingLevel getPluralForms() {
		return pluralForms;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}
}
