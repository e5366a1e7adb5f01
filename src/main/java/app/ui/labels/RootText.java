package app.ui.labels;

import app.core.Language;

/**
 * The heading of the top level of a hierarchy, above its first nodes.
 */
public class RootText extends LocalizedText {

    public static final RootText INSTANCE = new RootText();

    @Override
    public String textFor(Language language) {
        return switch (language) {
            case DE -> "Wurzel";
            case ES -> "raíz";
            case FR -> "racine";
            case IT -> "radice";
            case NL -> "wortel";
            case PT -> "raiz";
            default -> "root";
        };
    }
}
