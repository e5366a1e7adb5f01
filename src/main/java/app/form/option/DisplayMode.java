/*
 * Three display modes, each pairing a fixed Identifier key returned by getKey with a Text label
 * that render delegates to for the given language. The enum also implements PageMarker, so its
 * constants can be passed where a page marker is expected.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.favorite.PageMarker;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.ColorText;

public enum DisplayMode
implements Text, Coded, PageMarker {

	NONE(new Identifier("none"), Phrases.NORMAL),
	DRAWING(new Identifier("drawing"), FieldDefinitions.drawing),
	COLOR(new Identifier("color"), ColorText.INSTANCE),

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private DisplayMode(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}
}
