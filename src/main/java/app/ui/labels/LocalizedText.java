package app.ui.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * Localized Text is a {@link Text} with alternative language
 * to get the user experience using his/her language. However,
 * in some cases we maybe have to show the text in a specific
 * language no matter what the user language is, and that is
 * why we have a forced language.
 */
abstract
public
class LocalizedText implements Text {

    /**
     * The forced language
     */
    public static Language forcedLanguage;

    protected LocalizedText() { }

    /**
     * Final, so every subclass honours forcedLanguage; subclasses change only textFor.
     */
    @Override
    final
    public String render(Language language) {
        // Read the static field once, so the null check and the lookup use the same value even if
        // it is reassigned in between.
        Language forced = forcedLanguage;
        return forced != null
          ? textFor(forced)
          : textFor(language);
    }

    /**
     * Return the actual text to be shown for the given
     * language.
     *
     * @param language The language
     * @return The text for the given language
     */
    abstract
    public String textFor(Language language);
}
