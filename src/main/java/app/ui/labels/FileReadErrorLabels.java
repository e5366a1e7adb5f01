/*
 * Gives the message shown when a file cannot be read, in the language asked for.
 */
package app.ui.labels;

import app.core.Language;

/**
 * The message when a file cannot be read, the counterpart of FileWriteErrorLabels.
 */
public class FileReadErrorLabels extends LocalizedText {

    /**
     * One shared instance serves every caller, since the text depends only on the language passed
     * in.
     */
    public static final FileReadErrorLabels INSTANCE = new FileReadErrorLabels();

    @Override
    public String textFor(Language language) {
        return switch (language) {
            case DE -> "die Datei kann nicht gelesen werden";
            case ES -> "el archivo no se puede leer";
            case FR -> "le fichier ne peut pas être lu";
            case IT -> "il file non può essere letto";
            case NL -> "het bestand kan niet worden gelezen";
            case PT -> "o arquivo não pode ser lido";
            // Any language without a case above gets the English message.
            default -> "the file can't be read";
        };
    }
}
