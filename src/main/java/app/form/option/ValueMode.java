/*
 * Three value modes that store no label: each constant overrides resolveSource, and render renders
 * whatever that returns for the language. WITH_VALUE and WITHOUT_VALUE wrap the path field in
 * Phrases.with and Phrases.without, while EMBEDDED returns the fixed EMBEDDED_CONTENT label.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum ValueMode
implements Text, Coded {

	WITH_VALUE
	(new Identifier("with_value")) {

		@Override
		public Text resolveSource() {
			return Phrases.with(FieldDefinitions.path);
		}

	},

	WITHOUT_VALUE
	(new Identifier("without_value")) {

		@Override
		public Text resolveSource() {
			return Phrases.without(FieldDefinitions.path);
		}

	},

	EMBEDDED
	(new Identifier("embedded")) {

		@Override
		public Text resolveSource() {
			return Labels.EMBEDDED_CONTENT;
		}

	}
	;

	private final Identifier key;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private ValueMode(Identifier key) {
		this.key = key;
	}

	/**
	 * @return dynamic name for this mode.
	 */
	public abstract Text resolveSource();

	@Override
	public String render(Language language) {
		// resolveSource runs on every render call.
		return resolveSource().render(language);
	}
}
