/*
 * Provides the forms and fixed agreement properties of one noun. Each of the two Text tables
 * returns one array element chosen by the Language ordinal. The getters pass those tables, a
 * constant gender and a null number case to whatever consumes an AgreementSource. The static
 * grammar field wraps a new instance through Noun.fromProvider; it is declared after the tables,
 * so static initialization in textual order has both tables ready before that call.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Singular and plural forms of the noun "result" in each supported language.
 * Grammatical gender: masculine.
 */
public class ResultLabels implements AgreementSource {

    // Both tables are indexed by the ordinal of the Language constant.
    private static final Text singularLabels = new Text() {
        // Looks up language.ordinal() in a freshly built array literal. A null language gives
        // NullPointerException, and an ordinal with no matching entry gives
        // ArrayIndexOutOfBoundsException rather than a fallback string.
        @Override
        public String render(Language language) {
            // Slot order tracks Language declaration order, so ordinal 10 returns "result" and the
            // plural table gives "results" at the same slot. A constant added to Language needs an
            // entry at its ordinal in both arrays.
            return (new String[]{"resultaat", "\u12cd\u1324\u1275", "\u0646\u062a\u064a\u062c\u0629",
                    "\u0432\u044b\u043d\u0456\u043a", "\u0440\u0435\u0437\u0443\u043b\u0442\u0430\u0442", "resultat",
                    "v\u00fdsledek", "resultat", "Ergebnis",
                    "\u03b1\u03c0\u03bf\u03c4\u03ad\u03bb\u03b5\u03c3\u03bc\u03b1", "result", "resultado", "tulemus",
                    "\u0646\u062a\u06cc\u062c\u0647", "tulos", "r\u00e9sultat", "Togha!",
                    "\u092a\u0930\u093f\u0923\u093e\u092e", "proizlaziti", "eredm\u00e9ny", "hasil",
                    "Ni\u00f0ursta\u00f0a", "risultato", "\u05ea\u05d5\u05b9\u05e6\u05b8\u05d0\u05b8\u05d4",
                    "\u7d50\u679c", "\uacb0\uacfc", "rezultatas", "rezult\u0101ts",
                    "\u0440\u0435\u0437\u0443\u043b\u0442\u0430\u0442", "hasil", "ri\u017cultat", "resultaat",
                    "resultat", "wynik", "resultado", "rezultat",
                    "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442", "vypl\u00fdva\u0165", "rezultat",
                    "rezultoj", "\u0440\u0435\u0437\u0443\u043b\u0442\u0430\u0442", "resultat", "matokeo",
                    "\u0e1c\u0e25\u0e25\u0e31\u0e1e\u0e18\u0e4c", "resulta", "sonu\u00e7",
                    "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442", "k\u1ebft qu\u1ea3", "\u7ed3\u679c"})[language.ordinal()];
        }
    };

    private static final Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            // Must stay the same length and order as the singular array. Capitalisation differs
            // between the two at some slots, for example ordinal 7 gives "resultat" singular but
            // "Resultater" plural, and render returns each string unchanged.
            return (new String[]{"resultate", "\u12cd\u1324\u1276\u127d", "\u0646\u062a\u0627\u0626\u062c",
                    "\u0432\u044b\u043d\u0456\u043a\u0456", "\u0440\u0435\u0437\u0443\u043b\u0442\u0430\u0442\u0438",
                    "resultats", "V\u00fdsledek", "Resultater", "Ergebnisse",
                    "\u0391\u03c0\u03bf\u03c4\u03b5\u03bb\u03ad\u03c3\u03bc\u03b1\u03c4\u03b1", "results", "resultados",
                    "tulemused", "\u0646\u062a\u0627\u06cc\u062c", "tulokset", "r\u00e9sultats", "toradh",
                    "\u092a\u0930\u093f\u0923\u093e\u092e", "rezultati", "eredm\u00e9nyek", "Hasil",
                    "Ni\u00f0urst\u00f6\u00f0ur", "Risultati", "\u05ea\u05d5\u05e6\u05d0\u05d5\u05ea", "\u7d50\u679c",
                    "\uacb0\uacfc", "rezultatai", "rezult\u0101ti",
                    "\u0420\u0435\u0437\u0443\u043b\u0442\u0430\u0442\u0438", "hasilnya", "Ri\u017cultati", "resultaat",
                    "Resultater", "wyniki", "resultados", "rezultate",
                    "\u0420\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u044b", "v\u00fdsledky", "rezultati",
                    "rezultate", "\u0420\u0435\u0437\u0443\u043b\u0442\u0430\u0442\u0438", "resultat", "Matokeo",
                    "\u0e1c\u0e25\u0e25\u0e31\u0e1e\u0e18\u0e4c", "Mga Resulta", "sonu\u00e7lar",
                    "\u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442", "k\u1ebft qu\u1ea3", "\u7ed3\u679c"})[language.ordinal()];
        }
    };

    /**
     * Null for every language, not a SpecialCase value.
     */
    @Override public Noun.SpecialCase getNumber() { return null; }
    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }
    /**
     * Hands out the shared singular table; the field is final and the anonymous class holds no
     * state, so its output for a given language is always the same.
     */
    @Override public Text getForms() { return singularLabels; }
    @Override public Text getPluralForms() { return pluralLabels; }

    // Noun built from this source
    public static final Noun grammar = Noun.fromProvider(new ResultLabels());
}
