/*
 * Pairs each text size level with an English and a French label and a float scale factor.
 */
package app.report.layout;

import app.text.phrase.LocalizedText;

/**
 * Text scaling levels with a localized label and a scale factor.
 */
public enum TextScale {
    /**
     * Factors rise from 0.5 to 1.5 in declaration order, so ordinal order matches size order, and
     * MEDIUM sits at exactly 1.0.
     */
    VERY_SMALL(new LocalizedText("very small", "très petite"), 0.5f),
    SMALL(new LocalizedText("small", "petite"), 0.85f),
    MEDIUM(new LocalizedText("medium", "moyenne"), 1.0f),
    LARGE(new LocalizedText("large", "grande"), 1.15f),
    VERY_LARGE(new LocalizedText("very large", "très grande"), 1.3f),
    EXTRA_LARGE(new LocalizedText("extra large", "extra grande"), 1.5f);

    private final LocalizedText label;
    private final float factor;

    TextScale(LocalizedText labelText, float scaleFactor) {
        this.label = labelText;
        this.factor = scaleFactor;
    }

    public LocalizedText getLabel() {
        return label;
    }

    public float getFactor() {
        return factor;
    }
}
