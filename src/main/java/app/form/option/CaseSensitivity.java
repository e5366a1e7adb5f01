/*
 * Two case-matching choices, each pairing a fixed Identifier key returned by getKey with a Text
 * label; render hands the language to that label, so the wording comes from a LocalizedText or the
 * shared exact-match label.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.ExactMatchLabel;

public enum CaseSensitivity 
implements Text, Coded {

	IGNORE_CASE(new Identifier("ignore_case"),
		new LocalizedText("ignore case", "ignorer les majuscules")),
	EXACT(new Identifier("exact"),
		ExactMatchLabel.INSTANCE),

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private CaseSensitivity(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}
}
