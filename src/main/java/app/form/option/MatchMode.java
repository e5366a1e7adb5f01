/*
 * Two match modes whose labels share AddingText.INSTANCE: SOME shows it as is, while NONE wraps it
 * in a PatternText whose $1 placeholder takes that label, giving "no …" in English and "pas d'…"
 * in French.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.ui.labels.AddingText;

public enum MatchMode
implements Text, Coded {
	SOME(new Identifier("some"), AddingText.INSTANCE),
	NONE(new Identifier("none"), new PatternText("no $1", "pas d'$1",
		AddingText.INSTANCE));

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private MatchMode(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}
}
