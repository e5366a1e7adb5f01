/*
 * Lists the recurrence kinds a calendar field can have, each pairing a fixed key with the text it
 * renders as. The Coded key identifies the constant, and render delegates to the stored text. NONE
 * shows the negated recurrence phrase and BIRTHDAY the birthday noun, while the others fill the
 * event noun into a pattern for each language.
 */
package app.calendar.recurrence;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

/**
 * Recurrence types of a calendar field.
 */
public enum RepeatFrequency implements Text, Coded {

    /** No recurrence */
    NONE(new Identifier("none"),

            Phrases.negated(FieldDefinitions.recurrence)),

    /**
     * Represents a birthday-style occurrence.
     */
    BIRTHDAY(new Identifier("birthday"),
            FieldDefinitions.birthday),

    /** This occurs monthly */
    MONTHLY(
            new Identifier("monthly"),
            new PatternText("monthly $1", "$1 mensuel", FieldDefinitions.event)),

    /** Represents a weekly rotation */
    WEEKLY(
            new Identifier("weekly"),
            new PatternText("weekly $1", "$1 hebdomadaire", FieldDefinitions.event)),

    /** Representing a daily rotation */
    DAILY(
            new Identifier("daily"),
            new PatternText("daily $1", "$1 quotidien", FieldDefinitions.event));

    /**
     * Fixed per constant and returned by getKey.
     */
    private final Identifier key;

    private final Text text;

    RepeatFrequency(final Identifier key, final Text text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public Identifier getKey() {
        return this.key;
    }

    @Override
    public final String render(final Language language) {
        // Final, so no constant body can change how the text is rendered.
        return this.text.render(language);
    }

}
