/*
 * Gives the storage noun its per-language singular and plural words and a fixed masculine gender
 * for agreement. Both word sets are anonymous Text objects whose render returns the array element
 * at the Language's ordinal, so the arrays must list words in Language declaration order. The
 * AgreementSource getters return these shared objects directly, and getNumber yields null. The
 * public instance is the Noun built from one StorageWords by Noun.fromProvider during class
 * initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Represents the concept of "storage".
 */

public class StorageWords implements AgreementSource {
    // Forms are indexed by the language's ordinal.
    private static final Text singularTranslations = new Text() {
        // render rebuilds the literal array on each call and indexes it with language.ordinal(). A
        // null Language throws NullPointerException, and an ordinal at or past the array length
        // throws ArrayIndexOutOfBoundsException.
        @Override
        public String render(Language language) {
            return (new String[]{"bergplek", "\u121b\u12a8\u121b\u127b", "\u062a\u062e\u0632\u064a\u0646",
                    "\u0445\u0430\u0432\u0430\u043d\u043d\u0435",
                    "\u0441\u044a\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435", "emmagatzematge",
                    "\u00falo\u017en\u00fd prostor", "opbevaring", "Lagerung",
                    "\u03b1\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7", "storage", "almacenamiento",
                    "ladustamine", "\u0630\u062e\u06cc\u0631\u0647 \u0633\u0627\u0632\u06cc", "s\u00e4ilytys",
                    "stockage", "st\u00f3r\u00e1il", "\u092d\u0902\u0921\u093e\u0930\u0923", "skladi\u0161tenje",
                    "t\u00e1rol\u00e1s", "penyimpanan", "geymsla", "magazzinaggio",
                    "\u05d0\u05b4\u05d7\u05e1\u05d5\u05bc\u05df", "\u30b9\u30c8\u30ec\u30fc\u30b8", "\uc800\uc7a5",
                    "saugojimas", "uzglab\u0101\u0161ana",
                    "\u0441\u043a\u043b\u0430\u0434\u0438\u0440\u0430\u045a\u0435", "penyimpanan", "\u0127a\u017cna",
                    "opslag", "Oppbevaring", "sk\u0142adowanie", "armazenar", "depozitare",
                    "\u0445\u0440\u0430\u043d\u0438\u043b\u0438\u0449\u0435", "ukladanie", "skladi\u0161\u010denje",
                    "ruajtje", "\u0441\u043a\u043b\u0430\u0434\u0438\u0448\u0442\u0435", "lagring", "Hifadhi",
                    "\u0e1e\u0e37\u0e49\u0e19\u0e17\u0e35\u0e48\u0e08\u0e31\u0e14\u0e40\u0e01\u0e47\u0e1a", "imbakan",
                    "depolamak", "\u0437\u0431\u0435\u0440\u0456\u0433\u0430\u043d\u043d\u044f", "kho", "\u8d2e\u5b58"})[language.ordinal()];
        }
    };

    private static final Text pluralTranslations = new Text() {
        // Indexed the same way as the singular table. Some entries match the singular word exactly
        // and are returned as written.
        @Override
        public String render(Language language) {
            return (new String[]{"pakkette", "\u1235\u1276\u1355\u1235", "storages",
                    "\u0437\u0434\u044b\u043c\u043a\u0456", "\u0441\u043a\u043b\u0430\u0434\u043e\u0432\u0435",
                    "emmagatzematge", "Storages", "lagre", "Speicher",
                    "\u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03bf\u03bc\u03b1\u03b9", "storages",
                    "almacenamiento", "laos", "\u0627\u0646\u0628\u0627\u0631\u0647", "varastot", "stockage",
                    "star\u00fa", "\u092d\u0902\u0921\u093e\u0930", "skladi\u0161ta", "rakt\u00e1rak", "penyimpanan",
                    "Storages", "Scoro", "\u05de\u05d7\u05e1\u05e0\u05d9\u05dd", "\u30b9\u30c8\u30ec\u30fc\u30b8",
                    "\uc800\uc7a5", "sand\u0117liai", "noliktavas",
                    "\u0441\u043a\u043b\u0430\u0434\u0438\u0448\u0442\u0430", "penyimpanan", "\u0127a\u017cna",
                    "opslaat", "lagrer", "magazyny", "armazenamentos", "depozite", "\u0421\u0442\u043e\u043a\u0438",
                    "sklad", "shrambe", "depo", "\u0441\u043a\u043b\u0430\u0434\u0438\u0448\u0442\u0430", "lagring",
                    "Storages", "\u0e01\u0e32\u0e23\u0e40\u0e01\u0e47\u0e1a\u0e23\u0e31\u0e01\u0e29\u0e32", "Storages",
                    "depolar", "\u0441\u0445\u043e\u0432\u0438\u0449\u0430", "C\u1eeda h\u00e0ng", "\u5b58\u653e"})[language.ordinal()];
        }
    };

    /**
     * Static fields initialize in textual order, so both Text constants are non-null by the time
     * this new provider reaches Noun.fromProvider.
     */
    public static final Noun instance = Noun.fromProvider(new StorageWords());

    @Override
    public Noun.SpecialCase getNumber() {
        // Null for every language; no Noun.SpecialCase applies.
        return null;
    }

    @Override
    public Noun.Gender getGender() {
        // One gender serves all languages, since the method has no Language to depend on.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTranslations;
    }

    @Override
    public Text getPluralForms() {
        // Gives out the shared plural Text; callers render it for the language they need.
        return pluralTranslations;
    }
}
