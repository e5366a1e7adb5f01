/*
 * Supplies the feminine noun "formation" as a singular Text and a plural Text, each mapping a
 * Language to a fixed literal. Both Text objects index a 49-entry array by Language.ordinal(), so
 * each array's order must match the enum's constant order exactly. The trailing comments name the
 * language each slot belongs to. DESCRIPTOR is the shared Noun built from an instance of this
 * class through Noun.fromProvider. The getters return the same static Text objects on every call,
 * a fixed feminine gender and no special case.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun: "formation" (feminine).
 * Forms are looked up by the language's ordinal.
 */
public class FeminineFormationNoun implements AgreementSource {

    /**
     * Singular forms are held in one static Text, shared by every instance and by DESCRIPTOR; it
     * keeps no state apart from the literals created inside render.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // The array is built again on each render call and has 49 slots, indices 0 to 48,
            // running from Afrikaans to Chinese. If a language is added to the enum without a slot
            // in the matching position here, later lookups shift to the wrong slot or overrun the
            // array.
            final String[] forms = new String[]{
                "formasie", // Afrikaans
                "\u1245\u122c\u1273", // Amharic
                "\u062a\u0634\u0643\u064a\u0644", // Arabic
                "\u0444\u0430\u0440\u043c\u0456\u0440\u0430\u0432\u0430\u043d\u043d\u0435", // Belarusian
                "\u0424\u043e\u0440\u043c\u0438\u0440\u0430\u043d\u0435", // Bulgarian
                "formaci\u00f3", // Catalan
                "formace", // Czech
                "dannelse", // Danish
                "Formation", // German
                "\u03c3\u03c7\u03b7\u03bc\u03b1\u03c4\u03b9\u03c3\u03bc\u03cc\u03c2", // Greek
                "formation", // English
                "formaci\u00f3n", // Spanish
                "moodustamine", // Estonian
                "\u062a\u0634\u06a9\u06cc\u0644", // Farsi
                "muodostus", // Finnish
                "formation", // French
                "foirmi\u00fa", // Irish
                "\u0917\u0920\u0928", // Hindi
                "formacija", // Croatian
                "k\u00e9pz\u0151d\u00e9s", // Hungarian
                "pembentukan", // Indonesian
                "myndun", // Icelandic
                "formazione", // Italian
                "\u05d4\u05d9\u05d5\u05d5\u05e6\u05e8\u05d5\u05ea", // Hebrew
                "\u5f62\u6210", // Japanese
                "\ud615\uc131", // Korean
                "formacija", // Lithuanian
                "veido\u0161an\u0101s", // Latvian
                "\u0424\u043e\u0440\u043c\u0438\u0440\u0430\u045a\u0435", // Macedonian
                "pembentukan", // Malay
                "formazzjoni", // Maltese
                "vorming", // Dutch
                "formasjon", // Norwegian
                "tworzenie", // Polish
                "forma\u00e7\u00e3o", // Portuguese
                "formare", // Romanian
                "\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f", // Russian
                "tvorenie", // Slovak
                "oblikovanje", // Slovenian
                "formim", // Albanian
                "\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0458\u0430", // Serbian
                "bildning", // Swedish
                "malezi", // Swahili
                "\u0e23\u0e39\u0e1b\u0e41\u0e1a\u0e1a", // Thai
                "pagbuo", // Tagalog
                "olu\u015fum", // Turkish
                "\u0443\u0442\u0432\u043e\u0440\u0435\u043d\u043d\u044f", // Ukrainian
                "s\u1ef1 h\u00ecnh th\u00e0nh", // Vietnamese
                "\u5f62\u6210" // Chinese
            };
            // The slot is chosen by ordinal, so a Language with ordinal 10 gets the slot commented
            // English, "formation". An ordinal of 49 or more throws
            // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException. The
            // literal is returned exactly as written, with no change of case.
            return forms[language.ordinal()];
        }
    };

    /**
     * Parallel to singularNames: slot i in both arrays belongs to the same language, so the two
     * lists must keep the same order and length.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // This array also has 49 slots. Some slots hold the same literal as in the singular
            // array; the Czech slot is "formace" in both, so a caller cannot tell singular from
            // plural by the string alone.
            final String[] forms = new String[]{
                "formasies", // Afrikaans
                "\u1245\u122c\u1273\u12ce\u127d", // Amharic
                "\u0627\u0644\u062a\u0643\u0648\u064a\u0646\u0627\u062a", // Arabic
                "\u0444\u0430\u0440\u043c\u0456\u0440\u0430\u0432\u0430\u043d\u043d\u0456", // Belarusian
                "\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438", // Bulgarian
                "formacions", // Catalan
                "formace", // Czech
                "formationer", // Danish
                "Formationen", // German
                "\u03c3\u03c7\u03b7\u03bc\u03b1\u03c4\u03b9\u03c3\u03bc\u03cc\u03c2", // Greek
                "formations", // English
                "formaciones", // Spanish
                "koosseis", // Estonian
                "\u062a\u0634\u06a9\u06cc\u0644", // Farsi
                "muodostelma", // Finnish
                "formations", // French
                "foirm\u00edochta\u00ed", // Irish
                "\u0938\u0902\u0930\u091a\u0928\u093e\u0913\u0902", // Hindi
                "formacije", // Croatian
                "k\u00e9pz\u0151dm\u00e9nyek", // Hungarian
                "formasi", // Indonesian
                "myndanir", // Icelandic
                "formazioni", // Italian
                "\u05ea\u05e6\u05d5\u05e8\u05d5\u05ea", // Hebrew
                "\u30d5\u30a9\u30fc\u30e1\u30fc\u30b7\u30e7\u30f3", // Japanese
                "\ud615\uc131", // Korean
                "formacijos", // Lithuanian
                "veidojumi", // Latvian
                "\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438", // Macedonian
                "pembentukan", // Malay
                "formazzjonijiet", // Maltese
                "formaties", // Dutch
                "formasjoner", // Norwegian
                "formacje", // Polish
                "forma\u00e7\u00f5es", // Portuguese
                "forma\u021biuni", // Romanian
                "\u0424\u043e\u0440\u043c\u0430\u0446\u0438\u0438", // Russian
                "form\u00e1cie", // Slovak
                "formacije", // Slovenian
                "formacione", // Albanian
                "\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0458\u0435", // Serbian
                "formationer", // Swedish
                "muundo", // Swahili
                "\u0e01\u0e32\u0e23\u0e01\u0e48\u0e2d\u0e15\u0e31\u0e27", // Thai
                "mga formasyon", // Tagalog
                "olu\u015fumlar", // Turkish
                "\u0443\u0442\u0432\u043e\u0440\u0435\u043d\u043d\u044f", // Ukrainian
                "s\u1ef1 h\u00ecnh th\u00e0nh", // Vietnamese
                "\u7f16\u961f" // Chinese
            };
            // Works the same way as the singular lookup, so ordinal 10 yields "formations".
            // Out-of-range or null input fails in the same way.
            return forms[language.ordinal()];
        }
    };

    /**
     * Declared after both Text fields, so by Java's textual order of static initialisers they are
     * already set when the new instance is passed to Noun.fromProvider. If this line moved above
     * them, getForms and getPluralForms would return null during that call.
     */
    public static final Noun DESCRIPTOR = Noun.fromProvider(new FeminineFormationNoun());

    @Override
    public Noun.Gender getGender() {
        // The same constant is returned whatever Language is later rendered, so gender never
        // varies by language.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        // Returns the shared singular Text, the same object on every call.
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        // Returns the shared plural Text, which is never null here.
        return pluralNames;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // The result is null, not a Noun.SpecialCase value, so any caller that dereferences it
        // needs its own null check.
        return null;
    }
}
