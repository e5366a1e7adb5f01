package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.ExpandLabel;

/**
 * A respecter par les blocs sur la maniere dont ils peuvent ou doivent
 * ajuster leurs dimensions avec leur contenu.
 */
public enum ContentFit
implements Coded, Text {

	/**
	 * Etendre les dimensions du bloc si le contenu les depasse.
	 */
	FIT_CONTENT(new Identifier("fit_content"),
		new LocalizedText("fit content", "adapte au contenu")),

	/**
	 * Ne pas etendre les dimensions du bloc si le contenu les depasse.
	 */
	MATCH_PARENT(new Identifier("match_parent"), ExpandLabel.INSTANCE),

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	/**
	 * Callers see the key through getKey; the label is the text shown to users.
	 */
	private ContentFit(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		// There is no null check here, so every constant must be given a label.
		return this.label.render(language);
	}

}
