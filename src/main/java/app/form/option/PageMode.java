/*
 * Two page modes, each pairing a fixed Identifier key with a Text label that render delegates to.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.FullPageLabel;

public enum PageMode
implements Coded, Text {

	PAGE(new Identifier("page"), FullPageLabel.INSTANCE),
	EMBEDDED(new Identifier("embedded"),
		Phrases.embedded(FieldDefinitions.editor).resolve()),
	
	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	/**
	 * The parameter called name is the Identifier stored as key and returned by getKey.
	 */
	private PageMode(Identifier name, Text label) {
		this.key = name;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

}
