/*
 * Two width modes, ALIGNED with the fixed-width label and NONE labelled "variable width". Each
 * holds an Identifier key returned by getKey and a Text label that render delegates to.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.FixedWidthLabel;

public enum WidthMode
implements Coded, Text {

	ALIGNED(new Identifier("aligned"), FixedWidthLabel.INSTANCE),
	NONE(new Identifier("none"),
		new LocalizedText("variable width", "largeur variable")),

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private WidthMode(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}
}
