/*
 * Two visibility values, VISIBLE and HIDDEN, each pairing a fixed Identifier key returned by
 * getKey with a shared label from Labels that render delegates to.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Labels;
import app.text.phrase.Text;

public enum Visibility
implements Coded, Text {

	VISIBLE(new Identifier("visible"),
		Labels.VISIBLE),
	HIDDEN(new Identifier("hidden"),
		Labels.HIDDEN),

	;
	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private Visibility(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

}
