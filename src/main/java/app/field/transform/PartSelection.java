/*
 * Defines the three part choices (all, first only, last only), each with a stored key and a
 * bilingual label returned through Coded and Text.
 */
package app.field.transform;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

public enum PartSelection
implements Text, Coded {

	ALL(new Identifier("all"), new LocalizedText("all", "tous")),
	FIRST(new Identifier("first_only"), new LocalizedText("first only", "premier seulement")),
	LAST(new Identifier("last_only"), new LocalizedText("last only", "dernier seulement"));

	@Override
	public Identifier getKey() {
		return selectionKey;
	}

	@Override
	public String render(Language language) {
		// Rendering delegates to the label, so each constant shows as its localized text.
		return selectionLabel.render(language);
	}

	PartSelection(Identifier key, Text label) {
		this.selectionKey = key;
		this.selectionLabel = label;
	}

	private final Identifier selectionKey;
	private final Text selectionLabel;

}
