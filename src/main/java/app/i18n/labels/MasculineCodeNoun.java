package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun: "code" (masculine), singular forms only.
 * Forms are looked up by the language's ordinal.
 */
public class MasculineCodeNoun implements AgreementSource {

    /**
     * Only singular forms exist for this noun, so this is the only table.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // The index is the ordinal, so entries must follow the Language declaration order:
            // Afrikaans at 0 through Chinese at 48, 49 in all. Inserting or moving one entry
            // shifts every later language onto another language's word.
            final String[] forms = new String[]{
                "kode", // Afrikaans
                "\u12ae\u12f5", // Amharic
                "\u0634\u0641\u0631\u0629", // Arabic
                "\u043a\u043e\u0434", // Belarusian
                "\u043a\u043e\u0434", // Bulgarian
                "codi", // Catalan
                "k\u00f3d", // Czech
                "kode", // Danish
                "Code", // German
                "\u03ba\u03ce\u03b4\u03b9\u03ba\u03b1\u03c2", // Greek
                "code", // English
                "c\u00f3digo", // Spanish
                "kood", // Estonian
                "\u0631\u0645\u0632", // Farsi
                "koodi", // Finnish
                "code", // French
                "c\u00f3d", // Irish
                "\u0915\u094b\u0921", // Hindi
                "kodirati", // Croatian
                "k\u00f3d", // Hungarian
                "kode", // Indonesian
                "k\u00f3\u00f0inn", // Icelandic
                "codice", // Italian
                "\u05e7\u05d5\u05d3", // Hebrew
                "\u30b3\u30fc\u30c9", // Japanese
                "\uc554\ud638", // Korean
                "kodas", // Lithuanian
                "kodekss", // Latvian
                "\u043a\u043e\u0434", // Macedonian
                "kod", // Malay
                "kodi\u010bi", // Maltese
                "code", // Dutch
                "kode", // Norwegian
                "kod", // Polish
                "c\u00f3digo", // Portuguese
                "cod", // Romanian
                "\u043a\u043e\u0434", // Russian
                "k\u00f3dova\u0165", // Slovak
                "Koda", // Slovenian
                "kodifikim", // Albanian
                "\u0448\u0438\u0444\u0440\u0430", // Serbian
                "koda", // Swedish
                "Nambari", // Swahili
                "\u0e23\u0e2b\u0e31\u0e2a", // Thai
                "Code", // Tagalog
                "kodlamak", // Turkish
                "\u043a\u043e\u0434\u0443\u0432\u0430\u043d\u043d\u044f", // Ukrainian
                "m\u00e3 s\u1ed1", // Vietnamese
                "\u4ee3\u7801" // Chinese
            };
            // A null language throws NullPointerException, and a constant with ordinal 49 or
            // higher throws ArrayIndexOutOfBoundsException. There is no fallback word.
            return forms[language.ordinal()];
        }
    };

    /**
     * Static fields initialize in textual order, so singularNames is already set if fromProvider
     * reads getForms() while building the descriptor.
     */
    public static final Noun DESCRIPTOR = Noun.fromProvider(new MasculineCodeNoun());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        // Null marks this noun as having no plural forms.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
