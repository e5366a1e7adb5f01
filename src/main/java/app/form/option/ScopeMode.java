/*
 * Two scope modes, PARENT and OWN, each pairing a fixed Identifier key with a shared label
 * instance; OWN reuses the full-page label that PageMode.PAGE also uses.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;
import app.ui.labels.FullPageLabel;
import app.ui.labels.NormalText;

public enum ScopeMode
implements Coded, Text {
	PARENT(new Identifier("parent"), NormalText.INSTANCE),
	OWN(new Identifier("own"), FullPageLabel.INSTANCE);

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private ScopeMode(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		// A null label gives a null result.
		if (this.label == null)
			return null;
		return this.label.render(language);
	}
}
