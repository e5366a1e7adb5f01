package app.entities;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

/** The state a record is in. */
public enum EntityState implements Text, Coded {

	/** Created. */
	CREATED(new Identifier("created"), new LocalizedText("created", "créé"), 1),

	/** Deleted. */
	DELETED(new Identifier("deleted"), new LocalizedText("deleted", "supprimé"), 2),

	/** Cleaned. */
	CLEANED(new Identifier("cleaned"), new LocalizedText("cleaned", "nettoyé"), 3),

	/** Archived. */
	ARCHIVED(new Identifier("archived"), new LocalizedText("archived", "archivé"), 4);

	/** Returns the state with the given code, or null when unknown. */
	public static final EntityState fromCode(Long code) {
		// A null code gives null.
		if (code == null) {
			return null;
		}
		// intValue keeps the low 32 bits, so 4294967297 maps to 1, CREATED. The cases must match
		// the constructor codes.
		switch (code.intValue()) {
		case 1:
			return CREATED;
		case 2:
			return DELETED;
		case 3:
			return CLEANED;
		case 4:
			return ARCHIVED;
		}
		return null;
	}

	/** The identifier. */
	private final Identifier name;

	/** The human description. */
	private final Text description;

	/** The numeric code. */
	private final int code;

	/** Creates the state. */
	EntityState(Identifier name, Text description, int code) {
		this.name = name;
		this.description = description;
		this.code = code;
	}

	@Override
	public Identifier getKey() {
		return name;
	}

	/** Returns the numeric code. */
	public long getCode() {
		// Widened to long to match ids read back through fromCode.
		return code;
	}

	@Override
	public String render(Language language) {
		return description.render(language);
	}

}
