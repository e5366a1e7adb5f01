/*
 * Supplies the word for "building" to the noun machinery as an AgreementSource. Two anonymous Text
 * objects hold the singular and plural translations, and a shared Noun is built from an instance
 * of this class. Rendering picks the array entry at the given Language's ordinal, so the array
 * order must match the enum's declaration order. The grammatical gender is fixed, and no special
 * number case is reported.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class BuildingNoun implements AgreementSource {
    // Entries are indexed by the language's ordinal
    private static final Text singularNames = new Text() {
        @Override
        public String render(final Language language) {
            // A fresh array is built on every call and indexed directly. A Language whose ordinal
            // is 10 gets "building", and an ordinal past the array's end throws
            // ArrayIndexOutOfBoundsException.
            return (new String[]{"gebou", "ህንፃ", "مبنى",
                    "будынак", "сграда", "edifici",
                    "budova", "bygning", "Gebäude", "Κτίριο", "building", "edificio",
                    "hoone", "ساختمان", "rakennus", "bâtiment",
                    "tógáil", "इमारत", "zgrada", "épület", "bangunan",
                    "bygging", "edificio", "\u05d1\u05bc\u05b4\u05e0\u05d9\u05b8\u05df", "建物", "건물",
                    "pastatas", "ēka", "зграда", "bangunan", "bini", "gebouw",
                    "bygning", "budynek", "prédio", "clădire", "здание",
                    "výstavba", "gradnja", "ndërtim", "зграда", "byggnad",
                    "ujenzi", "อาคาร", "gusali", "bina",
                    "будівля", "xây dựng", "建筑"})[language.ordinal()];
        }
    };

    private static final Text pluralNames = new Text() {
        @Override
        public String render(final Language language) {
            // Uses the same ordinal layout as the singular table, so ordinal 10 yields
            // "buildings". Some entries, such as the one at ordinal 8, match the singular form.
            return (new String[]{"geboue", "ሕንፃዎች",
                    "البنايات", "будынкі",
                    "сгради", "edificis", "budovy", "bygninger", "Gebäude",
                    "κτίρια", "buildings", "edificios", "hooned",
                    "ساختمان", "rakennukset", "bâtiments", "foirgneamh",
                    "इमारतों", "građevine", "épületek", "bangunan",
                    "byggingar", "edifici", "בניינים", "建物",
                    "건물", "pastatai", "ēkas", "згради", "bangunan", "bini",
                    "gebouwen", "bygninger", "Budynki", "edifícios", "clădiri",
                    "здания", "budovy", "stavbe", "ndërtesa",
                    "зграда", "byggnader", "majengo", "อาคาร",
                    "Mga Gusali", "binalar", "будівлі", "các tòa nhà",
                    "建筑物"})[language.ordinal()];
        }
    };

    /**
     * Declared after both tables, so static initialization, which runs in textual order, has
     * already assigned them when fromProvider receives the provider.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new BuildingNoun());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

    @Override
    public Text getForms() {
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        return pluralNames;
    }
}
