/*
 * Supplies the words for baggage to the noun agreement code. Two anonymous Text objects each map a
 * Language to a singular or plural word by looking up the language's ordinal in a literal array.
 * The AgreementSource getters hand those Text objects out along with a fixed gender. The shared
 * Noun in instance is built from a fresh BaggageWords once, when the class initializes, after both
 * Text fields exist.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * "Baggage" translations.
 */

public class BaggageWords implements AgreementSource {
    // Forms are indexed by the language's ordinal.
    private static final Text singularTranslations = new Text() {
        // render builds the array anew on each call and indexes it by language.ordinal(), so entry
        // order must follow the Language constant order exactly. A null language throws
        // NullPointerException, and an ordinal past the last entry throws
        // ArrayIndexOutOfBoundsException.
        @Override
        public String render(Language language) {
            return (new String[]{"bagasie", "\u123b \u1295 \u1323", "\u0623\u0645\u062a\u0639\u0629",
                    "\u0431\u0430\u0433\u0430\u0436", "\u0431\u0430\u0433\u0430\u0436", "maleta", "zavazadla", "bagage",
                    "Gep\u00e4ck", "\u03b1\u03c0\u03bf\u03c3\u03ba\u03b5\u03c5\u03ad\u03c2", "baggage", "equipaje",
                    "pagas", "\u0628\u0627\u0631 \u0633\u0641\u0631", "matkatavarat", "bagage", "bag\u00e1iste",
                    "\u0938\u093e\u092e\u093e\u0928", "prtljaga", "poggy\u00e1sz", "bagasi", "farangur", "Bagaglio",
                    "\u05db\u05d1\u05d5\u05d3\u05d4", "\u624b\u8377\u7269", "\uc218\ud558\ubb3c", "baga\u017eas",
                    "bag\u0101\u017ea", "\u0411\u0430\u0433\u0430\u0436", "bagasi", "Bagalji", "bagage", "bagasje",
                    "baga\u017c", "Bagagem", "Bagaj", "\u0411\u0430\u0433\u0430\u0436", "bato\u017eina", "prtljaga",
                    "bagazhe", "\u043f\u0440\u0442\u0459\u0430\u0433", "bagage", "mzigo",
                    "\u0e2a\u0e31\u0e21\u0e20\u0e32\u0e23\u0e30", "bagahe", "bagaj", "\u0431\u0430\u0433\u0430\u0436",
                    "h\u00e0nh l\u00fd", "\u884c\u674e"})[language.ordinal()];
        }
    };

    private static final Text pluralTranslations = new Text() {
        @Override
        public String render(Language language) {
            return (new String[]{"sakgages", "\u1266\u122d\u1233\u12ce\u127d",
                    "\u0627\u0644\u0623\u0643\u064a\u0627\u0633", "\u0441\u0443\u0433\u043e\u0436\u0430", "Baggages",
                    "maletes", "Baggages", "baggages", "Taschen", "\u03c3\u03b1\u03b3\u03cc\u03bd\u03b9", "baggages",
                    "mochila", "kotkaadid", "\u06a9\u06cc\u0633\u0647", "pussi", "bagages", "m\u00e1la\u00ed",
                    "\u092c\u0948\u0917\u0917\u0947\u091c", "vre\u0107a", "bagg\u00e1k", "Baggages", "Baggages",
                    "Baggages", "\u05e9\u05e7\u05e2", "\u888b\u888b", "\uac00\uc9c0", "Baggages", "maisi\u0146i",
                    "\u0442\u043e\u0440\u0431\u0438\u0447\u043a\u0438", "Baggages", "Baggages", "zakken", "Baggages",
                    "torby", "Baggages", "Baguri", "Baggages", "vrece", "vre\u010dke", "bagazhe",
                    "\u0431\u0430\u0433\u0433\u0430\u0433\u0435", "p\u00e5sar", "Baggages", "\u0e16\u0e38\u0e07",
                    "Baggages", "bagajlar", "\u043c\u0456\u0448\u043a\u0438", "TAGGAGE", "\u884c\u674e"})[language.ordinal()];
        }
    };

    /**
     * Declared after both Text fields, so static initialization has already set them when
     * Noun.fromProvider runs. If this line moved above them, getForms() called at that point would
     * return null.
     */
    public static final Noun instance = Noun.fromProvider(new BaggageWords());

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

    @Override
    public Noun.Gender getGender() {
        // One gender covers every language because getGender takes no Language argument.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTranslations;
    }

    @Override
    public Text getPluralForms() {
        return pluralTranslations;
    }
}
