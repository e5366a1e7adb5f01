/*
 * Supplies a grammar source for one noun. Two anonymous Text objects each map a Language to a
 * string, using its ordinal as an index into an array literal. The AgreementSource getters hand
 * those tables, a fixed gender and a null number case to callers. Static fields initialize in
 * textual order, so both tables already exist when the static grammar field passes a new instance
 * to Noun.fromProvider; moving that field above them would make getForms return null during that
 * call.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Singular and plural forms of the noun "country" in each supported language.
 * Grammatical gender: masculine.
 */
public class CountryLabels implements AgreementSource {

    // Both tables are indexed by the ordinal of the Language constant.
    private static final Text singularLabels = new Text() {
        // Each call builds the full array literal anew and returns the entry at
        // language.ordinal(). A null language throws NullPointerException, and an ordinal past the
        // last entry throws ArrayIndexOutOfBoundsException.
        @Override
        public String render(Language language) {
            // Position must match the Language declaration order: ordinal 10, for example, yields
            // "country" here and "countries" from the plural table at the same index.
            return (new String[]{"nasie", "\u1200\u1308\u122d", "\u062f\u0648\u0644\u0629",
                    "\u043a\u0440\u0430\u0456\u043d\u0430", "\u0434\u044a\u0440\u0436\u0430\u0432\u0430", "camp",
                    "zem\u011b", "Land", "Land", "\u03a7\u03ce\u03c1\u03b1", "country", "pa\u00eds", "riik",
                    "\u06a9\u0634\u0648\u0631", "maa", "pays", "tuath", "\u0926\u0947\u0936", "zemlja", "orsz\u00e1g",
                    "negara", "land", "Paese", "\u05de\u05d3\u05d9\u05e0\u05d4", "\u56fd", "\uad6d\uac00", "\u0160alis",
                    "apvidus", "\u0437\u0435\u043c\u0458\u0430", "negara", "pajji\u017c", "land", "land", "kraj",
                    "pa\u00eds", "\u021bar\u0103", "\u0441\u0442\u0440\u0430\u043d\u0430", "krajina", "dr\u017eava",
                    "vend", "\u0437\u0435\u043c\u0459\u0430", "Land", "nchi", "\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28",
                    "bansa", "\u00fclke", "\u043a\u0440\u0430\u0457\u043d\u0430", "qu\u1ed1c gia", "\u56fd\u5bb6"})[language.ordinal()];
        }
    };

    private static final Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            // Kept parallel to the singular array. At some positions both arrays hold the same
            // string, such as "pays" at ordinal 15, so singular and plural render identically for
            // those languages.
            return (new String[]{"lande", "\u1200\u1308\u122e\u127d", "\u0628\u0644\u062f\u0627\u0646",
                    "\u043a\u0440\u0430\u0456\u043d\u044b", "\u0434\u044a\u0440\u0436\u0430\u0432\u0438", "pa\u00efsos",
                    "zem\u011b", "lande", "L\u00e4nder", "\u03c7\u03ce\u03c1\u03b5\u03c2", "countries", "pa\u00edses",
                    "riigid", "\u06a9\u0634\u0648\u0631\u0647\u0627", "maat", "pays", "t\u00edortha",
                    "\u0926\u0947\u0936\u094b\u0902", "zemalja", "orsz\u00e1gok", "negara", "L\u00f6nd", "Paesi",
                    "\u05de\u05d3\u05d9\u05e0\u05d5\u05ea", "\u56fd", "\uad6d\uac00", "\u0161alys", "valstis",
                    "\u0437\u0435\u043c\u0458\u0438", "negara", "pajji\u017ci", "landen", "land", "Pa\u0144stwa",
                    "pa\u00edses", "\u021b\u0103ri", "\u0441\u0442\u0440\u0430\u043d\u044b", "krajina", "dr\u017eave",
                    "vende", "\u0437\u0435\u043c\u0459\u0435", "l\u00e4nder", "nchi",
                    "\u0e1b\u0e23\u0e30\u0e40\u0e17\u0e28", "mga bansa", "\u00fclkeler",
                    "\u043a\u0440\u0430\u0457\u043d\u0438", "Qu\u1ed1c gia", "\u56fd\u5bb6"})[language.ordinal()];
        }
    };

    /**
     * Returns null instead of a SpecialCase constant, for every language.
     */
    @Override public Noun.SpecialCase getNumber() { return null; }
    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }
    @Override public Text getForms() { return singularLabels; }
    @Override public Text getPluralForms() { return pluralLabels; }

    // Noun built from this source
    public static final Noun grammar = Noun.fromProvider(new CountryLabels());
}
