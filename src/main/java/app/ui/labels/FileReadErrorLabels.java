package app.ui.labels;

import app.core.Language;

/**
 * Shown when a file cannot be read. Only French has its own wording yet; every other language
 * gets the English one.
 */
public class FileReadErrorLabels extends LocalizedText {

    public static final FileReadErrorLabels INSTANCE = new FileReadErrorLabels();

    @Override
    public String textFor(Language language) {
        return switch (language) {
            case FR -> "le fichier ne peut pas être lu";
            default -> "the file can't be read";
        };
    }
}
