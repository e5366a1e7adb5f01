package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun: "object" (masculine).
 * Forms are looked up by the language's ordinal.
 */
public class MasculineObjectNoun implements AgreementSource {

    /**
     * Singular table, indexed by Language ordinal and kept parallel to pluralNames.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // Order must match the Language declaration order, 49 entries from Afrikaans at 0 to
            // Chinese at 48. Reordering entries silently gives languages the wrong word rather
            // than failing.
            final String[] forms = new String[]{
                "objek", // Afrikaans
                "\u1290\u1308\u122d", // Amharic
                "\u0647\u062f\u0641", // Arabic
                "\u043f\u044f\u0440\u044d\u0447\u044b\u0446\u044c", // Belarusian
                "\u043e\u0431\u0435\u043a\u0442", // Bulgarian
                "objecte", // Catalan
                "objekt", // Czech
                "objekt", // Danish
                "Objekt", // German
                "\u03b1\u03bd\u03c4\u03b9\u03ba\u03b5\u03af\u03bc\u03b5\u03bd\u03bf", // Greek
                "object", // English
                "objeto", // Spanish
                "objekt", // Estonian
                "\u0647\u062f\u0641 - \u0634\u06cc", // Farsi
                "esine", // Finnish
                "objet", // French
                "r\u00e9ad", // Irish
                "\u0935\u0938\u094d\u0924\u0941", // Hindi
                "objekt", // Croatian
                "t\u00e1rgy", // Hungarian
                "obyek", // Indonesian
                "m\u00f3tm\u00e6la", // Icelandic
                "oggetto", // Italian
                "\u05dc\u05b0\u05d4\u05b4\u05ea\u05b0\u05e0\u05b7\u05d2\u05b5\u05d3", // Hebrew
                "\u7269\u4f53", // Japanese
                "\ubb3c\uccb4", // Korean
                "objektas", // Lithuanian
                "iebilst", // Latvian
                "\u043f\u0440\u0435\u0434\u043c\u0435\u0442", // Macedonian
                "objek", // Malay
                "o\u0121\u0121ett", // Maltese
                "voorwerp", // Dutch
                "gjenstand", // Norwegian
                "obiekt", // Polish
                "objeto", // Portuguese
                "obiect", // Romanian
                "\u043e\u0431\u044a\u0435\u043a\u0442", // Russian
                "n\u00e1mietka", // Slovak
                "predmet", // Slovenian
                "Objekt", // Albanian
                "\u043e\u0431\u0458\u0435\u043a\u0442", // Serbian
                "objekt", // Swedish
                "kitu", // Swahili
                "\u0e27\u0e31\u0e15\u0e16\u0e38", // Thai
                "bagay", // Tagalog
                "nesne", // Turkish
                "\u043e\u0431'\u0454\u043a\u0442", // Ukrainian
                "s\u1ef1 v\u1eadt", // Vietnamese
                "\u76ee\u7684" // Chinese
            };
            // A null language throws NullPointerException, and an ordinal of 49 or more throws
            // ArrayIndexOutOfBoundsException.
            return forms[language.ordinal()];
        }
    };

    /**
     * Position N must hold the plural of singular entry N. Where an entry repeats the singular, as
     * for Malay and Thai, the rendered text does not change with number.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // The same 49-entry order as the singular table applies, so add a new language at the
            // matching index in both.
            final String[] forms = new String[]{
                "voorwerpe", // Afrikaans
                "\u1290\u1308\u122e\u127d", // Amharic
                "\u0623\u0634\u064a\u0627\u0621", // Arabic
                "\u043f\u0440\u0430\u0434\u043c\u0435\u0442\u044b", // Belarusian
                "\u043e\u0431\u0435\u043a\u0442\u0438", // Bulgarian
                "objecte", // Catalan
                "objekty", // Czech
                "genstande", // Danish
                "Objekte", // German
                "\u03b1\u03bd\u03c4\u03b9\u03ba\u03b5\u03af\u03bc\u03b5\u03bd\u03b1", // Greek
                "objects", // English
                "objetos", // Spanish
                "objektid", // Estonian
                "\u0627\u0634\u06cc\u0627\u0621", // Farsi
                "esineet", // Finnish
                "objets", // French
                "r\u00e9amhachta\u00ed", // Irish
                "\u0935\u0938\u094d\u0924\u0941\u0913\u0902", // Hindi
                "objekti", // Croatian
                "t\u00e1rgyak", // Hungarian
                "objek", // Indonesian
                "hlutir", // Icelandic
                "oggetti", // Italian
                "\u05d7\u05e4\u05e6\u05d9\u05dd", // Hebrew
                "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8", // Japanese
                "\uc0ac\ubb3c", // Korean
                "objektai", // Lithuanian
                "objekti", // Latvian
                "\u043f\u0440\u0435\u0434\u043c\u0435\u0442\u0438", // Macedonian
                "objek", // Malay
                "o\u0121\u0121etti", // Maltese
                "voorwerpen", // Dutch
                "objekter", // Norwegian
                "obiekty", // Polish
                "objetos", // Portuguese
                "obiecte", // Romanian
                "\u043e\u0431\u044a\u0435\u043a\u0442\u044b", // Russian
                "predmet", // Slovak
                "predmeti", // Slovenian
                "objekt", // Albanian
                "\u043e\u0431\u0458\u0435\u043a\u0442\u0438", // Serbian
                "f\u00f6rem\u00e5l", // Swedish
                "vitu", // Swahili
                "\u0e27\u0e31\u0e15\u0e16\u0e38", // Thai
                "mga bagay", // Tagalog
                "nesneler", // Turkish
                "\u043e\u0431'\u0454\u043a\u0442\u0438", // Ukrainian
                "c\u00e1c \u0111\u1ed1i t\u01b0\u1ee3ng", // Vietnamese
                "\u5bf9\u8c61" // Chinese
            };
            // This fails the same way as the singular lookup on null or an out-of-range ordinal.
            return forms[language.ordinal()];
        }
    };

    /**
     * Static fields initialize top to bottom, so both tables exist before fromProvider receives
     * this instance.
     */
    public static final Noun DESCRIPTOR = Noun.fromProvider(new MasculineObjectNoun());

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
        return pluralNames;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
