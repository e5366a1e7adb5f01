/*
 * Defines two action kinds, each pairing a fixed identifier key with a localized label built from
 * Phrases. The Described contract is met by delegating getIdentifier to getKey, getIndex to the
 * constant's ordinal, and render to format, which renders the label in the requested language.
 */
package app.editor.rules;

import app.core.Identifier;
import app.core.Described;
import app.core.Language;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum ActionKind implements Described {
    EDIT_TYPE(new Identifier("edit_type"), Phrases.modifyDefinite(Project.TARGET)),
    VIEW_ENTITY(new Identifier("view_entity"), Phrases.viewDefinite(AbstractItemNode.defaultStyle));

    private final Identifier key;
    private final Text label;

    private ActionKind(Identifier key, Text label) {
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
        // The index depends on declaration order, so reordering or inserting constants changes the
        // index of every constant after them.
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
