/*
 * Supplies the word for a genre in each supported language as a Noun that other code reaches
 * through the static instance field. Two anonymous Text objects hold the singular and plural
 * strings. On each render call, a Text builds its array and returns the entry at the Language
 * constant's ordinal. The AgreementSource getters hand those Text objects, a fixed masculine
 * gender and a null SpecialCase to Noun.fromProvider, which runs once when the class is
 * initialized.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class GenreLabels implements AgreementSource {

    /**
     * Singular form. The string a language gets depends on its array position, not on a lookup by
     * language code, so the rows must stay in the same order as the Language constants.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // The array is rebuilt on every render call. It has 49 rows, so a Language ordinal of
            // 49 or more throws ArrayIndexOutOfBoundsException, and a null language throws
            // NullPointerException when ordinal() is called.
            String[] translations = {
                    "genre",              // AF
                    "ዘውግ",               // AM
                    "النوع",              // AR
                    "жанр",               // BE
                    "Жанр",               // BG
                    "gènere",             // CA
                    "žánr",               // CS
                    "genre",              // DA
                    "Genre",              // DE
                    "είδος",              // EL
                    "genre",              // EN
                    "género",             // ES
                    "žanr",               // ET
                    "ژانر. دسته",         // FA
                    "genre",              // FI
                    "genre",              // FR
                    "seánra",            // GA
                    "शैली",               // HI
                    "žanr",               // HR
                    "műfaj",              // HU
                    "genre",              // IN
                    "tegund",             // IS
                    "genere",             // IT
                    "ז'ָאנר",            // IW
                    "ジャンル",             // JA
                    "장르",                 // KO
                    "Žanras",             // LT
                    "žanrs",              // LV
                    "жанр",               // MK
                    "genre",              // MS
                    "ġeneru",             // MT
                    "genre",              // NL
                    "sjanger",            // NO
                    "gatunek muzyczny",   // PL
                    "gênero",             // PT
                    "gen",                // RO
                    "жанр",               // RU
                    "žáner",              // SK
                    "žanr",               // SL
                    "zhanër",             // SQ
                    "жанр",               // SR
                    "genre",              // SV
                    "aina",               // SW
                    "ประเภท",           // TH
                    "Genre",              // TL
                    "tür",                // TR
                    "жанр",               // UK
                    "thể loại",           // VI
                    "类型"                 // ZH
            };
            // For example, the constant with ordinal 10 sits at the row marked EN, so it renders
            // "genre"; ordinal 8, the DE row, gives "Genre".
            return translations[language.ordinal()];
        }
    };

    /**
     * Plural form, indexed the same way as the singular. Some rows hold the same string as their
     * singular row, such as JA and KO, so a plural render can return the singular word.
     */
    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            String[] translations = {
                    "genres",             // AF
                    "ዘውጎች",              // AM
                    "الأنواع",             // AR
                    "жанры",              // BE
                    "жанрове",            // BG
                    "gèneres",            // CA
                    "Žánry",              // CS
                    "genrer",             // DA
                    "Genres",             // DE
                    "είδος",              // EL
                    "genres",             // EN
                    "géneros",            // ES
                    "žanrid",             // ET
                    "ژانرها",              // FA
                    "tyylilaji",          // FI
                    "genres",             // FR
                    "seánraí",           // GA
                    "शैलियां",            // HI
                    "žanrovi",            // HR
                    "műfajok",            // HU
                    "genre",              // IN
                    "tegundir",           // IS
                    "generi",             // IT
                    "ז'אנרים",           // IW
                    "ジャンル",             // JA
                    "장르",                 // KO
                    "žanrai",             // LT
                    "žanri",              // LV
                    "жанрови",            // MK
                    "genre",              // MS
                    "ġeneri",             // MT
                    "genres",             // NL
                    "sjangre",            // NO
                    "gatunki",            // PL
                    "gêneros",            // PT
                    "genuri",             // RO
                    "жанры",              // RU
                    "žánre",              // SK
                    "žanri",              // SL
                    "zhanre",             // SQ
                    "жанрови",            // SR
                    "genrer",             // SV
                    "Aina",               // SW
                    "ประเภท",           // TH
                    "mga genre",          // TL
                    "türler",             // TR
                    "жанри",              // UK
                    "thể loại",           // VI
                    "流派"                 // ZH
            };
            // Ordinal 8, the DE row, yields "Genres" here, where the singular array gives "Genre".
            return translations[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // The gender takes no Language argument, so every language gets this one value.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        // Returns the shared static Text, so every GenreLabels object hands out the same instance.
        return singular;
    }

    @Override
    public Text getPluralForms() {
        // Returns the shared plural Text; unlike the singular getter's result, it never changes
        // with the receiving object.
        return plural;
    }

    /**
     * No SpecialCase is supplied, and every call returns null.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Declared after singular and plural so that, under Java's textual order of static
     * initialization, both are already set when fromProvider receives the new GenreLabels. If this
     * line moved above them and fromProvider read the forms while building the Noun, it would get
     * null.
     */
    public static final Noun instance = Noun.fromProvider(new GenreLabels());

}
