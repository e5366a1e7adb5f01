/*
 * Two naming formats, each pairing a fixed Identifier key with a Text label that render delegates
 * to.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;

public enum NameFormat
implements Text, Coded {
	NONE(new Identifier("none"), Phrases.negated(FieldDefinitions.sort)),
	/**
	 * A three-part TextSequence made of the sort field, the BY connector and the name field, in
	 * that order; NONE instead negates the sort field.
	 */
	NAME(new Identifier("name"),
		new TextSequence(FieldDefinitions.sort,
			Labels.BY
			, FieldDefinitions.name)),

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private NameFormat(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}
}
