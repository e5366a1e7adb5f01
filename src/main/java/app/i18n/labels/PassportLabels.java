/*
 * Describes one noun for agreement: getForms and getPluralForms expose two static Text tables
 * whose render method picks a string from an array literal by the Language ordinal. getGender and
 * getNumber return fixed values that do not depend on language. Because Java initializes static
 * fields top to bottom, the tables are set before grammar calls Noun.fromProvider with a new
 * instance, and every instance shares the same two tables.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Singular and plural forms of the noun "passport" in each supported language.
 * Grammatical gender: masculine.
 */
public class PassportLabels implements AgreementSource {

    // Both tables are indexed by the ordinal of the Language constant.
    private static final Text singularLabels = new Text() {
        // Rebuilds the array on every call and indexes it by language.ordinal(). A null language
        // fails with NullPointerException, and a Language whose ordinal exceeds the last index
        // fails with ArrayIndexOutOfBoundsException.
        @Override
        public String render(Language language) {
            // Entries follow Language declaration order, so adding or reordering constants means
            // editing both arrays at the same positions; at ordinal 10 this yields "passport" and
            // the plural yields "passports". Some entries contain a space, so render can return
            // multi-word forms.
            return (new String[]{"paspoort", "\u1353\u1235\u1356\u122d\u1275",
                    "\u062c\u0648\u0627\u0632 \u0633\u0641\u0631", "\u043f\u0430\u0448\u043f\u0430\u0440\u0442",
                    "\u043f\u0430\u0441\u043f\u043e\u0440\u0442", "passaport", "cestovn\u00ed pas", "pas", "Reisepass",
                    "\u03b4\u03b9\u03b1\u03b2\u03b1\u03c4\u03ae\u03c1\u03b9\u03bf", "passport", "pasaporte", "pass",
                    "\u06af\u0630\u0631\u0646\u0627\u0645\u0647", "passi", "passeport", "pas",
                    "\u092a\u093e\u0938\u092a\u094b\u0930\u094d\u091f", "putovnica", "\u00fatlev\u00e9l", "paspor",
                    "vegabr\u00e9f", "passaporto", "\u05d3\u05b7\u05e8\u05db\u05bc\u05d5\u05b9\u05df",
                    "\u30d1\u30b9\u30dd\u30fc\u30c8", "\uc5ec\uad8c", "Pasas", "pase", "\u043f\u0430\u0441\u043e\u0448",
                    "pasport", "Passaport", "paspoort", "pass", "paszport", "Passaporte", "pa\u0219aport",
                    "\u0437\u0430\u0433\u0440\u0430\u043d\u0438\u0447\u043d\u044b\u0439 \u043f\u0430\u0441\u0441\u043f\u043e\u0440\u0442",
                    "pas", "potni list", "pasaport\u00eb", "\u043f\u0430\u0441\u043e\u0448", "pass", "pasipoti",
                    "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e14\u0e34\u0e19\u0e17\u0e32\u0e07", "Pasaporte",
                    "pasaport", "\u043f\u0430\u0441\u043f\u043e\u0440\u0442", "h\u1ed9 chi\u1ebfu", "\u62a4\u7167"})[language.ordinal()];
        }
    };

    private static final Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            // Parallel to the singular array. Where both hold the same string, as at ordinal 7
            // with "pas", the noun reads the same in both numbers.
            return (new String[]{"paspoorte", "\u1353\u1235\u1356\u122d\u1276\u127d",
                    "\u062c\u0648\u0627\u0632\u0627\u062a \u0627\u0644\u0633\u0641\u0631",
                    "\u043f\u0430\u0448\u043f\u0430\u0440\u0442\u044b",
                    "\u043f\u0430\u0441\u043f\u043e\u0440\u0442\u0438", "passaports", "Pasy", "pas", "P\u00e4sse",
                    "\u03b4\u03b9\u03b1\u03b2\u03b1\u03c4\u03ae\u03c1\u03b9\u03b1", "passports", "pasaporte", "passid",
                    "\u06af\u0630\u0631\u0646\u0627\u0645\u0647", "passi", "passeport", "pasanna",
                    "\u092a\u093e\u0938\u092a\u094b\u0930\u094d\u091f", "putovnica", "\u00fatlev\u00e9l", "paspor",
                    "Vegabr\u00e9f", "passaporti", "\u05d3\u05e8\u05db\u05d5\u05e0\u05d9\u05dd",
                    "\u30d1\u30b9\u30dd\u30fc\u30c8", "\uc5ec\uad8c", "Pasai", "pases",
                    "\u041f\u0430\u0441\u043e\u0448\u0438", "Pasport", "Passaporti", "paspoorten", "pass", "paszporty",
                    "passaportes", "pa\u0219apoarte", "\u043f\u0430\u0441\u043f\u043e\u0440\u0442\u0430", "pasy",
                    "potni listi", "pasaporta", "\u043f\u0430\u0441\u043e\u0448\u0438", "pass", "pasi za kusafiria",
                    "\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e14\u0e34\u0e19\u0e17\u0e32\u0e07",
                    "Mga Pasaporte", "pasaport", "\u043f\u0430\u0441\u043f\u043e\u0440\u0442", "H\u1ed9 chi\u1ebfu",
                    "\u62a4\u7167"})[language.ordinal()];
        }
    };

    /**
     * Gives no SpecialCase, returning null regardless of language.
     */
    @Override public Noun.SpecialCase getNumber() { return null; }
    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }
    @Override public Text getForms() { return singularLabels; }
    /**
     * Returns the shared static table itself, so all instances, including the one wrapped by
     * grammar, expose the same object.
     */
    @Override public Text getPluralForms() { return pluralLabels; }

    // Noun built from this source
    public static final Noun grammar = Noun.fromProvider(new PassportLabels());
}
