package app.editor.entity;

import app.core.Described;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

/** Describes the possible actions that can be performed on a type. */
public enum EntityAction implements Described {
	/** Denotes the right to modify the type. */
	EDIT_TYPE(new Identifier("edit_type"),
			new PatternText("modify $1", "modifier $1", Phrases.definiteArticle(FieldDefinitions.variety))),
	/** Denotes the right to create or delete entities. */
	CREATE_DELETE_ENTITY(new Identifier("create_delete_entity"),
			new PatternText("create or delete $1", "cr\u00e9er ou supprimer $1",
					Phrases.theOf(AbstractItemNode.defaultStyle)));

	private final Identifier settings;
	private final Text descriptor;

	/**
	 * Each action has an identifier plus an English and a French description pattern.
	 */
	private EntityAction(final Identifier settings, final Text descriptor) {
		this.settings = settings;
		this.descriptor = descriptor;
	}

	@Override
	public Identifier getIdentifier() {
		return this.settings;
	}

	/**
	 * The index is the ordinal, so reordering the constants changes every action's index.
	 */
	@Override
	public int getIndex() {
		return ordinal();
	}

	@Override
	public String render(final Language e) {
		return this.descriptor.render(e);
	}
}
