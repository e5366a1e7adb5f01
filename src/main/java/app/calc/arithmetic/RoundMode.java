package app.calc.arithmetic;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

/**
 * Defines the strategies for rounding numerical values.
 */
public enum RoundMode implements Coded, Text {
    /**
     * Each key is what getKey returns for the mode; the label pairs English and French text.
     */
    SCHOLAR(new Identifier("round"), new LocalizedText("nearest", "plus proche")),
    FLOOR(new Identifier("floor"), new LocalizedText("floor", "inf\u00e9rieur")),
    CEIL(new Identifier("ceil"), new LocalizedText("ceiling", "sup\u00e9rieur")),
    BANKER(new Identifier("banker"), new LocalizedText("banker", "bancaire"));

    private final Identifier token;
    private final Text label;

    /**
     * Constructor for the RoundMode enum.
     *
     * @param token The unique code identifier for this mode.
     * @param label The display label for this mode.
     */
    RoundMode(Identifier token, Text label) {
        this.token = token;
        this.label = label;
    }

    /**
     * Returns the unique token (key) for this rounding mode.
     *
     * @return The token.
     */
    @Override
    public Identifier getKey() {
        return token;
    }

    /**
     * Returns the localized label for this rounding mode.
     *
     * @param language The language to use for rendering.
     * @return The display label.
     */
    @Override
    public String render(Language language) {
        // The text shown for the mode is the label in the requested language, not the key.
        return label.render(language);
    }
}
