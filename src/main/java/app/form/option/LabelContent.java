/*
 * Three label-content choices (name, picture, or both), each pairing a fixed Identifier key with a
 * Text label that render delegates to.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.LabelName;

public enum LabelContent
implements Text, Coded {

	NAME(new Identifier("name"), LabelName.INSTANCE),
	PICTURE(new Identifier("picture"), FieldDefinitions.picture),
	/**
	 * Built once at class load by joining the picture field phrase and the name label with
	 * Phrases.and.
	 */
	PICTURE_NAME(new Identifier("picture_name"),
		Phrases.and(FieldDefinitions.picture, LabelName.INSTANCE)),

	;
	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private LabelContent(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

}
