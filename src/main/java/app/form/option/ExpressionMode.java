/*
 * Two expression modes that store no label: each constant overrides resolveSource, NONE returning
 * the negated slider-bar field phrase and NORMAL the slider-bar field itself.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum ExpressionMode
implements Text, Coded {
	NONE(new Identifier("none")) {
		@Override
		public Text resolveSource() {
			return Phrases.negated(FieldDefinitions.sliderBar);
		}

	},
	NORMAL(new Identifier("normal")) {
		@Override
		public Text resolveSource() {
			return FieldDefinitions.sliderBar;
		}
	};
	private final Identifier key;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private ExpressionMode(Identifier key) {
		this.key = key;
	}

	/**
	 * @return dynamic name for this mode.
	 */
	public abstract Text resolveSource();

	@Override
	public String render(Language language) {
		// resolveSource builds the label again on each render call, and that label is then
		// rendered in the requested language.
		return resolveSource().render(language);
	}
}
