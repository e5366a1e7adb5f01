package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the postcode noun with one table indexed by Language ordinal, and no plural table.
 */
public class PostcodeLabels implements AgreementSource {

    /**
     * This is declared before instance so that static initialization sets it before fromProvider
     * runs.
     */
    private static final Text labels = new Text() {
        @Override
        public String render(final Language language) {
            // Rows follow the declaration order of the Language constants. For example, the row
            // marked EN is at index 10. A constant inserted or moved on either side puts later
            // labels under the wrong language.
            return new String[] {
                "Poskode",                      // AF   Afrikaans
                "አካባቢያዊ መለያ ቁጥር",        // AM   Amharic
                "الرمز البريدي",               // AR   Arabic
                "паштовы індэкс",               // BE   Belarusian
                "пощенски код",                 // BG   Bulgarian
                "codi ZIP",                     // CA   Catalan
                "PSČ",                          // CS   Czech
                "postnummer",                   // DA   Danish
                "PLZ",                          // DE   German
                "ταχυδρομικός κώδικας",          // EL   Greek
                "zip code",                     // EN   English
                "código postal",                // ES   Spanish
                "postiindeks",                  // ET   Estonian
                "کد پستی",                     // FA   Persian
                "postinumero",                  // FI   Finnish
                "code postal",                  // FR   French
                "cód zip",                      // GA   Irish
                "ज़िप कोड",                     // HI   Hindi
                "Poštanski broj",               // HR   Croatian
                "irányítószám",                 // HU   Hungarian
                "Kode Pos",                     // ID   Indonesian
                "Póstnúmer",                    // IS   Icelandic
                "Cap",                          // IT   Italian
                "מיקוד",                        // IW   Hebrew
                "郵便番号",                        // JA   Japanese
                "우편 번호",                     // KO   Korean
                "pašto kodas",                  // LT   Lithuanian
                "pasta indekss",                // LV   Latvian
                "поштенски код",                // MK   Macedonian
                "kod zip",                      // MS   Malaysian
                "kodiċi zip",                   // MT   Maltese
                "postcode",                     // NL   Dutch
                "post kode",                    // NO   Norwegian
                "kod pocztowy",                 // PL   Polish
                "CEP",                          // PT   Portuguese
                "cod poștal",                   // RO   Romanian
                "почтовый индекс",              // RU   Russian
                "PSČ",                          // SK   Slovak
                "Poštna številka",              // SL   Slovenian
                "Kodi Postal",                  // SQ   Albanian
                "поштански број",               // SR   Serbian
                "postnummer",                   // SV   Swedish
                "namba ya Posta",               // SW   Swahili
                "รหัสไปรษณีย์",                 // TH   Thai
                "zip code",                     // TL   Tagalog
                "posta kodu",                   // TR   Turkish
                "ЗІП код",                      // UK   Ukrainian
                "Mã Bưu Chính",                 // VI   Vietnamese
                "邮政编码"                           // ZH   Chinese
            }
            // A null language throws NullPointerException, and any ordinal of 49 or more throws
            // ArrayIndexOutOfBoundsException.
            [language.ordinal()];
        }
    };

    public static final Noun instance = Noun.fromProvider(new PostcodeLabels());

    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }

    @Override public Text    getForms() { return labels;             }
    /**
     * There is no plural table, so callers receive null.
     */
    @Override public Text    getPluralForms() { return null;               }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case applies to this noun.
        return null;
    }
}
