/*
 * Lists the two number formats a gauge can use, each with a key from getKey and a label rendered
 * per language.
 */
package app.calc.number;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.NoLabel;

public enum GaugeFormat implements Text, Coded {
    NICE(new Identifier("nice"),
            new LocalizedText("separators and trailing zeros", "séparateurs et zéros de remplissage")),
    /**
     * NONE has no label text; GaugeElement treats it as unformatted output.
     */
    NONE(new Identifier("none"), NoLabel.INSTANCE);

    private final Identifier key;
    private final Text text;

    GaugeFormat(Identifier key, Text text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public Identifier getKey() {
        return key;
    }

    @Override
    public final String render(Language language) {
        return text.render(language);
    }
}
