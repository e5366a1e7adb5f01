/*
 * Supplies the masculine noun "test" as a singular Text and a plural Text, each returning a
 * literal picked from a 49-entry array by Language.ordinal(). Because the lookup is positional,
 * both arrays must stay in the Language enum's constant order, and slot i in each must belong to
 * the same language. DESCRIPTOR is the shared Noun built from an instance through
 * Noun.fromProvider. The four getters return a fixed masculine gender, a null special case and the
 * two shared Text objects. Declaring getNumber ahead of the form getters has no effect on
 * behaviour.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun: "test" (masculine).
 * Forms are looked up by the language's ordinal.
 */
public class MasculineTestNoun implements AgreementSource {

    /**
     * Singular forms are held in one static Text, shared by every instance and by DESCRIPTOR; it
     * has no fields, so concurrent render calls do not interfere.
     */
    private static final Text singularNames = new Text() {
        // render rebuilds its array on each call and returns one element of it; nothing is cached
        // between calls.
        @Override
        public String render(Language language) {
            // This array has 49 slots, indices 0 to 48, ordered from Afrikaans to Chinese as the
            // trailing comments show. Many slots hold the same literal "test", among them Czech,
            // Estonian, French, Croatian, Italian, Dutch and Polish, so the returned string cannot
            // be used to work out which language was asked for.
            final String[] forms = new String[]{
                "proefneming",                                  // Afrikaans
                "\u1219\u12a8\u122b",                           // Amharic
                "\u0627\u0645\u062a\u062d\u0627\u0646",         // Arabic
                "\u043f\u0440\u0430\u0432\u044f\u0440\u0430\u0446\u044c", // Belarusian
                "\u0442\u0435\u0441\u0442",                     // Bulgarian
                "provar",                                       // Catalan
                "test",                                         // Czech
                "pr\u00f8ve",                                   // Danish
                "pr\u00fcfen",                                  // German
                "\u03b4\u03bf\u03ba\u03b9\u03bc\u03ae",         // Greek
                "test",                                         // English
                "prueba",                                       // Spanish
                "test",                                         // Estonian
                "\u062a\u0633\u062a",                           // Farsi
                "testata",                                      // Finnish
                "test",                                         // French
                "scr\u00fad\u00fa",                             // Irish
                "\u092a\u0930\u0940\u0915\u094d\u0937\u093e",   // Hindi
                "test",                                         // Croatian
                "teszt",                                        // Hungarian
                "tes",                                          // Indonesian
                "Pr\u00f3f",                                    // Icelandic
                "test",                                         // Italian
                "\u05de\u05b4\u05d1\u05b0\u05d7\u05b8\u05df",   // Hebrew
                "\u30c6\u30b9\u30c8",                           // Japanese
                "\uc2dc\ud5d8",                                 // Korean
                "testas",                                       // Lithuanian
                "p\u0101rbaude",                                // Latvian
                "\u0442\u0435\u0441\u0442",                     // Macedonian
                "ujian",                                        // Malay
                "test",                                         // Maltese
                "test",                                         // Dutch
                "test",                                         // Norwegian
                "test",                                         // Polish
                "teste",                                        // Portuguese
                "Test",                                         // Romanian
                "\u0442\u0435\u0441\u0442",                     // Russian
                "sk\u00fa\u0161ka",                             // Slovak
                "test",                                         // Slovenian
                "prov\u00eb",                                   // Albanian
                "\u0442\u0435\u0441\u0442",                     // Serbian
                "testa",                                        // Swedish
                "mtihani",                                      // Swahili
                "\u0e17\u0e14\u0e2a\u0e2d\u0e1a",               // Thai
                "pagsusulit",                                   // Tagalog
                "\u00d6l\u00e7ek",                              // Turkish
                "\u0442\u0435\u0441\u0442",                     // Ukrainian
                "B\u00e0i ki\u1ec3m tra",                       // Vietnamese
                "\u6d4b\u8bd5"                                  // Chinese
            };
            // The form is picked by ordinal: a Language with ordinal 10 reaches the slot commented
            // English and gets "test", and ordinal 20, the Indonesian slot, gets "tes". An ordinal
            // of 49 or more throws ArrayIndexOutOfBoundsException, and a null language throws
            // NullPointerException. Each literal is returned as written, with no change of case.
            return forms[language.ordinal()];
        }
    };

    /**
     * Plural counterpart of singularNames. If one array gains, loses or reorders a slot and the
     * other does not, the singular and plural forms for a language no longer match.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // This array also has 49 slots. Some repeat the singular literal exactly; the
            // Indonesian slot is "tes" in both arrays, and the Chinese slot holds the same literal
            // in both. A caller therefore cannot tell number from the string alone.
            final String[] forms = new String[]{
                "toetse",                                       // Afrikaans
                "\u1219\u12a8\u122b\u12ce\u127d",               // Amharic
                "\u0627\u0644\u0627\u062e\u062a\u0628\u0627\u0631\u0627\u062a", // Arabic
                "\u0442\u044d\u0441\u0442\u044b",               // Belarusian
                "\u0442\u0435\u0441\u0442\u043e\u0432\u0435",   // Bulgarian
                "proves",                                       // Catalan
                "testy",                                        // Czech
                "tests",                                        // Danish
                "Tests",                                        // German
                "\u03b4\u03bf\u03ba\u03b9\u03bc\u03ad\u03c2",   // Greek
                "tests",                                        // English
                "pruebas",                                      // Spanish
                "testid",                                       // Estonian
                "\u062a\u0633\u062a",                           // Farsi
                "testit",                                       // Finnish
                "tests",                                        // French
                "t\u00e1st\u00e1lacha",                         // Irish
                "\u092a\u0930\u0940\u0915\u094d\u0937\u0923",   // Hindi
                "testovi",                                      // Croatian
                "tesztek",                                      // Hungarian
                "tes",                                          // Indonesian
                "pr\u00f3f",                                    // Icelandic
                "Test",                                         // Italian
                "\u05d1\u05d3\u05d9\u05e7\u05d5\u05ea",         // Hebrew
                "\u30c6\u30b9\u30c8",                           // Japanese
                "\ud14c\uc2a4\ud2b8",                           // Korean
                "testai",                                       // Lithuanian
                "testi",                                        // Latvian
                "\u0442\u0435\u0441\u0442\u043e\u0432\u0438",   // Macedonian
                "ujian",                                        // Malay
                "Testijiet",                                    // Maltese
                "tests",                                        // Dutch
                "tester",                                       // Norwegian
                "Testy",                                        // Polish
                "testes",                                       // Portuguese
                "teste",                                        // Romanian
                "\u0442\u0435\u0441\u0442\u044b",               // Russian
                "sk\u00fa\u0161ky",                             // Slovak
                "testi",                                        // Slovenian
                "prova",                                        // Albanian
                "\u0442\u0435\u0441\u0442\u043e\u0432\u0438",   // Serbian
                "tester",                                       // Swedish
                "vipimo",                                       // Swahili
                "\u0e01\u0e32\u0e23\u0e17\u0e14\u0e2a\u0e2d\u0e1a", // Thai
                "Mga Pagsubok",                                 // Tagalog
                "testler",                                      // Turkish
                "\u0442\u0435\u0441\u0442",                     // Ukrainian
                "B\u00e0i ki\u1ec3m tra",                       // Vietnamese
                "\u6d4b\u8bd5"                                  // Chinese
            };
            // Uses the same ordinal rule as the singular lookup: ordinal 10 yields "tests" and
            // ordinal 20 yields "tes". Out-of-range or null input fails in the same way.
            return forms[language.ordinal()];
        }
    };

    /**
     * Declared after both Text fields, so by Java's textual order of static initialisers they are
     * already set when the instance is passed to Noun.fromProvider. Moving this line above them
     * would leave getForms and getPluralForms returning null during that call.
     */
    public static final Noun DESCRIPTOR = Noun.fromProvider(new MasculineTestNoun());

    @Override
    public Noun.Gender getGender() {
        // The same constant is returned for every Language rendered.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // The result is null, not a Noun.SpecialCase value; a caller that dereferences it needs
        // its own null check.
        return null;
    }

    @Override
    public Text getForms() {
        // Returns the shared singular Text, the same object on every call.
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        // Returns the shared plural Text; unlike a singular-only noun, this never returns null.
        return pluralNames;
    }
}
