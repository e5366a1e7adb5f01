/*
 * Text-case options, each carrying a display label and its own transform of a string. applyTo is
 * the entry point: it returns null for null input and otherwise calls the constant's transform, so
 * overrides never receive null. NONE returns the input unchanged, ALL_DIGIT keeps only digits
 * through StringUtils.digitsOnly, and the other constants change letter case.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.NoLabel;

public enum TextCase
implements Text, Coded {
	NONE(new Identifier("none"), NoLabel.INSTANCE) {
		@Override
		protected String transform(String line) {
			return line;
		}
	},
	FIRST_UPPER
	(new Identifier("first_upper"),
		new LocalizedText("capital letter", "lettre majuscule")) {
		@Override
		protected String transform(String line) {
			return StringUtils.capitalizeFirst(line);
		}
	},
	/**
	 * The key string is "every_upper", not the constant name.
	 */
	EVERY_FIRST_UPPER
	(new Identifier("every_upper"),
		new LocalizedText("words capital letter",
			"lettre majuscule de mots")) {
		@Override
		protected String transform(String line) {
			return StringUtils.toTitleCase(line);
		}
	},
	ALL_UPPER
	(new Identifier("all_upper"),
		new LocalizedText("all capital letters",
			"tout en majuscules")) {
		@Override
		protected String transform(String line) {
			// String.toUpperCase with no argument follows the JVM default locale, so results can
			// differ between locales, as with the Turkish dotted i.
			return line.toUpperCase();
		}
	},
	ALL_LOWER(new Identifier("all_lower"),
		new LocalizedText("all lowercase", "tout en minuscules")) {
		@Override
		protected String transform(String line) {
			return line.toLowerCase();
		}
	},
	ALL_DIGIT(new Identifier("all_digit"),
		new LocalizedText("digits only", "seulement des chiffres")) {
		@Override
		protected String transform(String line) {
			return StringUtils.digitsOnly(line);
		}
	};

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	public final String applyTo(String line) {
		if (line == null)
			return null;
		return transform(line);
	}
	/**
	 * Transformation a appliquer au libelle.
	 *
	 * @param line
	 *        libelle (jamais <code>null</code>).
	 * @return le libelle transforme.
	 */
	protected abstract String transform(String line);
	@Override
	public final String render(Language language) {
		// render is final, so constants can override only transform and not their label output.
		return label.render(language);
	}

	private TextCase(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

}
