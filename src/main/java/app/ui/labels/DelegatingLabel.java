package app.ui.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * A label whose text is provided by another text.
 *
 * This class uses the delegation pattern.
 */
public class DelegatingLabel extends LocalizedText {

    /**
     * Not checked for null. A null delegate is accepted at construction and fails only when
     * textFor is called.
     */
    private final Text delegate;

    /**
     * Constructor.
     * Initialises the delegate.
     */
    public DelegatingLabel(Text delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // Nothing is cached; each call asks the delegate again for the given language.
        return this.delegate.render(language);
    }

}
