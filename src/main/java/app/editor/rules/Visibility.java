/*
 * Two coded visibility options: ALWAYS uses the visible label and SOMETIMES uses the hidden label.
 * render delegates to that label, and getKey returns the stored identifier.
 */
package app.editor.rules;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Labels;
import app.text.phrase.Text;

public enum Visibility implements Text, Coded {
    ALWAYS(new Identifier("always"), Labels.VISIBLE),
    SOMETIMES(new Identifier("sometimes"), Labels.HIDDEN);
    
    private final Identifier key;
    private final Text label;

    private Visibility(Identifier key, Text text) {
        this.key = key;
        this.label = text;
    }

    public Identifier getKey() {
        return this.key;
    }

    public String render(Language language) {
        return this.label.render(language);
    }
}
