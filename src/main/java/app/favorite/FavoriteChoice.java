package app.favorite;

import app.core.Identifier;
import app.core.Language;
import app.core.Described;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

/**
 * The rights a field's rules grant on it: change the field itself, change its value in a record,
 * see its value. The index is the ordinal (the bit in a Permission's mask), so new constants go
 * at the end.
 */
public enum FavoriteChoice implements Described {
	EDIT_TYPE(new Identifier("edit_type"), new LocalizedText("edit the field", "modifier le champ")),
	EDIT_CONTENT(new Identifier("edit_content"), new LocalizedText("edit the value", "modifier la valeur")),
	VIEW_CONTENT(new Identifier("view_content"), new LocalizedText("see the value", "voir la valeur"));

	private final Identifier key;
	private final Text label;

	private FavoriteChoice(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	public Identifier getKey() {
		return this.key;
	}

	@Override
	public Identifier getIdentifier() {
		return getKey();
	}

	@Override
	public int getIndex() {
		return ordinal();
	}

	public String format(Language language) {
		return this.label.render(language);
	}

	/** The right as the rights page names it. */
	@Override
	public String render(Language language) {
		return format(language);
	}
}
