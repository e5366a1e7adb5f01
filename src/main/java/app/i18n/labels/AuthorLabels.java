package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the author noun with singular and plural tables indexed by Language ordinal.
 */
public class AuthorLabels implements AgreementSource {

    /**
     * This must stay above instance, because static fields initialize in textual order and
     * fromProvider runs during that pass.
     */
    private static final Text singularLabels = new Text() {
        @Override
        public String render(final Language language) {
            // Row order must match the declaration order of the Language constants as marked on
            // each row. For example, the row marked EN sits at index 10. A shift on either side
            // moves every following label onto the wrong language.
            return new String[] {
                "outeur",               // AF   Afrikaans
                "ደራሲ ደራሲ",           // AM   Amharic
                "مؤلف",                // AR   Arabic
                "аўтар",                // BE   Belarusian
                "автор",                // BG   Bulgarian
                "autora",               // CA   Catalan
                "autor",                // CS   Czech
                "forfatter",            // DA   Danish
                "Autor",                // DE   German
                "συγγραφέας",           // EL   Greek
                "author",               // EN   English
                "autor",                // ES   Spanish
                "autor",                // ET   Estonian
                "نویسنده",              // FA   Persian
                "kirjoittaja",          // FI   Finnish
                "auteur",               // FR   French
                "údar",                 // GA   Irish
                "लेखक",                 // HI   Hindi
                "Autor",                // HR   Croatian
                "szerző",               // HU   Hungarian
                "pengarang",            // ID   Indonesian
                "Höfundur",             // IS   Icelandic
                "autore",               // IT   Italian
                "מְחַבֵּר",            // IW   Hebrew
                "著者",                   // JA   Japanese
                "작가",                 // KO   Korean
                "autorius",             // LT   Lithuanian
                "autors",               // LV   Latvian
                "Автор",                // MK   Macedonian
                "pengarang",            // MS   Malaysian
                "Awtur",                // MT   Maltese
                "auteur",               // NL   Dutch
                "forfatter",            // NO   Norwegian
                "autor",                // PL   Polish
                "autor",                // PT   Portuguese
                "autor",                // RO   Romanian
                "автор",                // RU   Russian
                "autor",                // SK   Slovak
                "avtor",                // SL   Slovenian
                "autor",                // SQ   Albanian
                "аутор",                // SR   Serbian
                "författare",           // SV   Swedish
                "Mwandishi",            // SW   Swahili
                "ผู้เขียน",             // TH   Thai
                "may -akda",            // TL   Tagalog
                "yazar",                // TR   Turkish
                "автор",                // UK   Ukrainian
                "tác giả",              // VI   Vietnamese
                "作者"                    // ZH   Chinese
            }
            // A null language throws NullPointerException, and an ordinal of 49 or more throws
            // ArrayIndexOutOfBoundsException. No default row applies.
            [language.ordinal()];
        }
    };

    /**
     * This table must keep the same 49 rows, in the same order, as the singular table, since both
     * are read with the same ordinal.
     */
    private static final Text pluralLabels = new Text() {
        @Override
        public String render(final Language language) {
            return new String[] {
                "skrywers",             // AF   Afrikaans
                "ደራሲያን",             // AM   Amharic
                "المؤلفون",            // AR   Arabic
                "аўтары",               // BE   Belarusian
                "автори",               // BG   Bulgarian
                "autors",               // CA   Catalan
                "autoři",               // CS   Czech
                "forfattere",           // DA   Danish
                "Autoren",              // DE   German
                "συντάκτης",            // EL   Greek
                "authors",              // EN   English
                "autores",              // ES   Spanish
                "autorid",              // ET   Estonian
                "نویسندگان",            // FA   Persian
                "kirjoittajat",         // FI   Finnish
                "auteurs",              // FR   French
                "údar",                 // GA   Irish
                "लेखक",                 // HI   Hindi
                "autori",               // HR   Croatian
                "szerzői",              // HU   Hungarian
                "penulis",              // ID   Indonesian
                "Höfundar",             // IS   Icelandic
                "autori",               // IT   Italian
                "מחברים",               // IW   Hebrew
                "著者",                   // JA   Japanese
                "저자",                 // KO   Korean
                "Autoriai",             // LT   Lithuanian
                "autori",               // LV   Latvian
                "автори",               // MK   Macedonian
                "penulis",              // MS   Malaysian
                "awturi",               // MT   Maltese
                "auteurs",              // NL   Dutch
                "Forfattere",           // NO   Norwegian
                "autorski",             // PL   Polish
                "autores",              // PT   Portuguese
                "autori",               // RO   Romanian
                "авторы",               // RU   Russian
                "autor",                // SK   Slovak
                "avtorji",              // SL   Slovenian
                "autor",                // SQ   Albanian
                "аутори",               // SR   Serbian
                "författare",           // SV   Swedish
                "Waandishi",            // SW   Swahili
                "ผู้เขียน",             // TH   Thai
                "may -akda",            // TL   Tagalog
                "yazarlar",             // TR   Turkish
                "автори",               // UK   Ukrainian
                "tác giả",              // VI   Vietnamese
                "作者"                    // ZH   Chinese
            }
            // This fails the same way as the singular table on a null or out-of-range language.
            [language.ordinal()];
        }
    };

    /**
     * This is built only after both tables are set.
     */
    public static final Noun instance = Noun.fromProvider(new AuthorLabels());

    /**
     * One gender serves every language. It comes from this class rather than from the tables.
     */
    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }

    @Override public Text    getForms() { return singularLabels;   }

    @Override public Text    getPluralForms() { return pluralLabels; }

    @Override
    public Noun.SpecialCase getNumber() { return null; }
}
