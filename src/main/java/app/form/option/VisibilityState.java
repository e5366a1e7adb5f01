/*
 * Three display states for a form element, each pairing a fixed Identifier key with a PatternText
 * label. Each label is built from English and French strings with no $ placeholders, and render
 * passes the language to it.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Text;

/**
 * Specify how an element is shown in a form.
 */
public enum VisibilityState 
implements Text, Coded {

	/**
	 * Always shows the element.
	 */
	VISIBLE(new Identifier("visible"),
		new PatternText("always visible", "toujours visible")),

	/**
	 * Its label reads "hidden if past"; this enum stores no rule for what counts as past.
	 */
	HIDDEN_PAST(new Identifier("hidden_past"),
		new PatternText("hidden if past", "caché si passé")),

	/**
	 * Never shows the element.
	 */
	HIDDEN(new Identifier("hidden"),
		new PatternText("always hidden", "toujours caché")),

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private VisibilityState(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

}
