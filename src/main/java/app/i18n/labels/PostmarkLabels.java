package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the postmark noun with separate singular and plural tables. Both are indexed by
 * Language ordinal.
 */
public class PostmarkLabels implements AgreementSource {

    /**
     * This must stay above instance because static fields initialize in textual order. Otherwise
     * getForms would still return null while fromProvider runs.
     */
    private static final Text singularLabels = new Text() {
        @Override
        public String render(final Language language) {
            // Row order must match the declaration order of the Language constants, and the
            // trailing comments mark which row is meant for which constant. For example, the row
            // marked EN is at index 10, so it is shown only if EN's ordinal is 10. Inserting,
            // removing or reordering a constant shifts every later row onto the wrong language.
            return new String[] {
                "Posstempel",               // AF   Afrikaans
                "ማህተም",                   // AM   Amharic
                "طابع بريد",               // AR   Arabic
                "Post Post Mast",         // BE   Belarusian
                "печат на публикация",      // BG   Bulgarian
                "segell de pal",            // CA   Catalan
                "Poz známky",              // CS   Czech
                "Poststempel",             // DA   Danish
                "Post Stempel",            // DE   German
                "ταχυδρομική σφραγίδα",     // EL   Greek
                "post stamp",               // EN   English
                "estampilla postal",        // ES   Spanish
                "Posti tempel",             // ET   Estonian
                "مهر پست",                  // FA   Persian
                "postimerkki",              // FI   Finnish
                "timbre postal",            // FR   French
                "stampa poist",             // GA   Irish
                "डाक टिकट",                // HI   Hindi
                "žig",                      // HR   Croatian
                "posztbélyeg",              // HU   Hungarian
                "cap pos",                  // ID   Indonesian
                "Póststimpill",             // IS   Icelandic
                "Francobollo postale",      // IT   Italian
                "בול דואר",                 // IW   Hebrew
                "ポストスタンプ",               // JA   Japanese
                "우표",                     // KO   Korean
                "Pašto antspaudas",         // LT   Lithuanian
                "pasta zīmogs",             // LV   Latvian
                "После печат",              // MK   Macedonian
                "Setem Post",               // MS   Malaysian
                "Post timbru",              // MT   Maltese
                "postzegel",                // NL   Dutch
                "Poststempel",              // NO   Norwegian
                "znaczek pocztowy",         // PL   Polish
                "selo de correio",          // PT   Portuguese
                "Post ștampilă",            // RO   Romanian
                "Почтовая марка",           // RU   Russian
                "pečiatka",                 // SK   Slovak
                "žig",                      // SL   Slovenian
                "pullë",                    // SQ   Albanian
                "пост печат",               // SR   Serbian
                "frimärke",                 // SV   Swedish
                "stempu ya chapisho",       // SW   Swahili
                "โพสต์แสตมป์",              // TH   Thai
                "Mag -post ng stamp",       // TL   Tagalog
                "posta pulu",               // TR   Turkish
                "штамп",                    // UK   Ukrainian
                "tem bưu điện",             // VI   Vietnamese
                "邮票"                       // ZH   Chinese
            }
            // A null language throws NullPointerException. The table holds 49 rows, so an ordinal
            // of 49 or more throws ArrayIndexOutOfBoundsException, and there is no default row to
            // fall back to.
            [language.ordinal()];
        }
    };

    /**
     * This table must keep the same 49 rows in the same order as the singular table, since both
     * are read with the same ordinal. A row added to only one of them misaligns the other from
     * that point on.
     */
    private static final Text pluralLabels = new Text() {
        @Override
        public String render(final Language language) {
            return new String[] {
                "Plaas seëls",              // AF   Afrikaans
                "ድህረ ክፍያዎች",            // AM   Amharic
                "بعد الطوابع",             // AR   Arabic
                "размясціць маркі",         // BE   Belarusian
                "Post Manty",               // BG   Bulgarian
                "Post segells",             // CA   Catalan
                "Poz známky",              // CS   Czech
                "Poststempler",             // DA   Danish
                "Postmarken",               // DE   German
                "ταχυδρομικά γραμματόσημα", // EL   Greek
                "post stamps",              // EN   English
                "estampillas",              // ES   Spanish
                "postmargid",               // ET   Estonian
                "تمبر پست",                // FA   Persian
                "postimerkit",              // FI   Finnish
                "Post timbres",             // FR   French
                "Stampaí Post",             // GA   Irish
                "डाक टिकट",                // HI   Hindi
                "marka",                    // HR   Croatian
                "posztbélyegek",            // HU   Hungarian
                "prangko pos",              // ID   Indonesian
                "Sendu frímerki",           // IS   Icelandic
                "Pubblica francobolli",     // IT   Italian
                "חותמות פוסט",              // IW   Hebrew
                "ポストスタンプ",               // JA   Japanese
                "우표 우표",                // KO   Korean
                "Pašto antspaudai",         // LT   Lithuanian
                "pasta zīmogi",             // LV   Latvian
                "После марки",              // MK   Macedonian
                "Setem Post",               // MS   Malaysian
                "Post timbri",              // MT   Maltese
                "Postzegels",               // NL   Dutch
                "Poststempler",             // NO   Norwegian
                "Znaczki pocztowe",         // PL   Polish
                "postar selos",             // PT   Portuguese
                "Post timbre",              // RO   Romanian
                "Post Mamps",               // RU   Russian
                "poštové známky",           // SK   Slovak
                "Post znamke",              // SL   Slovenian
                "pulla postimi",            // SQ   Albanian
                "Пост мараке",              // SR   Serbian
                "poststämplar",             // SV   Swedish
                "Chapisha mihuri",          // SW   Swahili
                "โพสต์แสตมป์",              // TH   Thai
                "Mag -post ng mga selyo",   // TL   Tagalog
                "Posta Sonrası",            // TR   Turkish
                "штамп",                    // UK   Ukrainian
                "Tem bài",                  // VI   Vietnamese
                "邮票"                       // ZH   Chinese
            }
            // The same null and out-of-range failures as the singular table apply here.
            [language.ordinal()];
        }
    };

    /**
     * This is built after both tables, so both getForms and getPluralForms return a table by the
     * time fromProvider runs.
     */
    public static final Noun instance = Noun.fromProvider(new PostmarkLabels());

    /**
     * One gender for every language, taken from this class rather than from the tables.
     */
    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }

    @Override public Text    getForms() { return singularLabels;     }

    @Override public Text    getPluralForms() { return pluralLabels; }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case applies to this noun.
        return null;
    }
}
