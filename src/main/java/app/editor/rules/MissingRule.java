/*
 * Two coded rules, each pairing an identifier key with a fixed English and French label that
 * render delegates to.
 */
package app.editor.rules;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

public enum MissingRule implements Coded, Text {
    /**
     * Empty constant bodies make each constant an anonymous subclass, so compare
     * getDeclaringClass(), not getClass(), against MissingRule.class.
     */
    ALL_MISSING(new Identifier("without_all"), new LocalizedText("at least one required", "au moins un requis")) {
    },
    ONE_MISSING(new Identifier("without_one"), new LocalizedText("all required", "tous requis")) {
    };

    private final Identifier key;
    private final Text label;

    public Identifier getKey() {
        return this.key;
    }

    public String render(Language language) {
        return this.label.render(language);
    }

    private MissingRule(Identifier key, Text text) {
        this.key = key;
        this.label = text;
    }
}
