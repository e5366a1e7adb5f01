/*
 * Defines one noun's singular and plural forms plus fixed agreement data. The render method on
 * each static Text table indexes an array literal with language.ordinal(), and the AgreementSource
 * getters return those tables, a constant gender and a null number case. Static fields are
 * initialized in order, so the tables exist before grammar passes a new instance to
 * Noun.fromProvider, and every instance returns the same two table objects.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Singular and plural forms of the noun "transaction" in each supported language.
 * Grammatical gender: feminine.
 */
public class TransactionLabels implements AgreementSource {

    // Both tables are indexed by the ordinal of the Language constant.
    private static final Text singularLabels = new Text() {
        // Constructs the array on each call and returns the slot at language.ordinal(). Passing
        // null throws NullPointerException, and a Language constant beyond the array's end throws
        // ArrayIndexOutOfBoundsException.
        @Override
        public String render(Language language) {
            // Slots follow Language declaration order and are shared with the plural array below:
            // ordinal 10 renders "transaction" here and "transactions" there, and ordinal 0 gives
            // "transaksie" and "transaksies".
            return (new String[]{"transaksie", "\u130d\u1265\u12ed\u1275", "\u0639\u0645\u0644\u064a\u0629",
                    "\u0437\u0434\u0437\u0435\u043b\u043a\u0430",
                    "\u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0438\u044f", "transacci\u00f3", "transakce",
                    "transaktion", "Transaktion", "\u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae",
                    "transaction", "transacci\u00f3n", "tehing", "\u0645\u0639\u0627\u0645\u0644\u0647", "tapahtuma",
                    "transaction", "idirbheart", "\u0932\u0947\u0928-\u0926\u0947\u0928", "transakcija",
                    "tranzakci\u00f3", "transaksi", "vi\u00f0skipti", "transazione",
                    "\u05e2\u05b4\u05e1\u05e7\u05b8\u05d4", "\u53d6\u5f15", "\uac70\ub798", "sandoris", "dar\u012bjums",
                    "\u0442\u0440\u0430\u043d\u0441\u0430\u043a\u0446\u0438\u0458\u0430", "transaksi", "transazzjoni",
                    "transactie", "transaksjon", "transakcja", "transa\u00e7\u00e3o", "tranzac\u0163ie",
                    "\u0441\u0434\u0435\u043b\u043a\u0430", "transakcia", "transakcija", "transaksion",
                    "\u0442\u0440\u0430\u043d\u0441\u0430\u043a\u0446\u0438\u0458\u0430", "transaktion", "shughuli",
                    "\u0e18\u0e38\u0e23\u0e01\u0e23\u0e23\u0e21", "transaksyon", "i\u015flem",
                    "\u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0456\u044f", "giao d\u1ecbch", "\u4ea4\u6613"})[language.ordinal()];
        }
    };

    private static final Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            // Must keep the same order and length as the singular array. At several slots the two
            // hold identical strings, such as "transakce" at ordinal 6 and "shughuli" further on,
            // so those languages show no singular-plural difference.
            return (new String[]{"transaksies", "\u130d\u1265\u12ed\u1276\u127d",
                    "\u0627\u0644\u0645\u0639\u0627\u0645\u0644\u0627\u062a",
                    "\u0437\u0434\u0437\u0435\u043b\u043a\u0456",
                    "\u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0438\u0438", "transaccions", "transakce",
                    "transaktioner", "Transaktionen", "\u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ad\u03c2",
                    "transactions", "actas", "tehingud", "\u0645\u0639\u0627\u0645\u0644\u0627\u062a", "tapahtumat",
                    "transactions", "idirbhearta", "\u0932\u0947\u0928\u0926\u0947\u0928", "transakcije",
                    "tranzakci\u00f3k", "transaksi", "vi\u00f0skipti", "transazioni",
                    "\u05e2\u05e1\u05e7\u05d0\u05d5\u05ea", "\u30c8\u30e9\u30f3\u30b6\u30af\u30b7\u30e7\u30f3",
                    "\uc5c5\ubb34", "sandoriai", "dar\u012bjumi",
                    "\u0442\u0440\u0430\u043d\u0441\u0430\u043a\u0446\u0438\u0438", "urus niaga",
                    "tran\u017cazzjonijiet", "transacties", "transaksjoner", "transakcje", "transa\u00e7\u00f5es",
                    "tranzac\u021bii", "\u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0438\u0438", "transakcie",
                    "transakcije", "transaksione", "\u0442\u0440\u0430\u043d\u0441\u0430\u043a\u0446\u0438\u0458\u0435",
                    "transaktioner", "shughuli",
                    "\u0e01\u0e32\u0e23\u0e17\u0e33\u0e18\u0e38\u0e23\u0e01\u0e23\u0e23\u0e21", "Mga Transaksyon",
                    "i\u015flemler", "\u0442\u0440\u0430\u043d\u0437\u0430\u043a\u0446\u0456\u0457", "giao d\u1ecbch",
                    "\u4ea4\u6613"})[language.ordinal()];
        }
    };

    /**
     * Returns null for every language rather than a SpecialCase.
     */
    @Override public Noun.SpecialCase getNumber() { return null; }
    /**
     * Feminine is fixed for all languages, unlike the masculine returned by the other label
     * sources here; the tables carry no per-language gender.
     */
    @Override public Noun.Gender getGender() { return Noun.Gender.FEMININE; }
    @Override public Text getForms() { return singularLabels; }
    /**
     * Returns the shared plural table, the same object on every call and for every instance.
     */
    @Override public Text getPluralForms() { return pluralLabels; }

    // Noun built from this source
    public static final Noun grammar = Noun.fromProvider(new TransactionLabels());
}
