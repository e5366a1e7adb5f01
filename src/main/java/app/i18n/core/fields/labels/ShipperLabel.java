/*
 * Supplies the shipper noun through a singular table and a plural table, each keyed by a
 * Language's ordinal, with a fixed gender and no number case. Both arrays must list their words in
 * the declaration order of Language. They must also hold an entry for every constant, or the
 * lookup fails. The static instance hands a new ShipperLabel to Noun.fromProvider once, and the
 * resulting Noun reads the words through getForms and getPluralForms.
 */
package app.i18n.core.fields.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ShipperLabel implements AgreementSource {

    /**
     * Holds the singular forms, static and shared by all instances. Source order guarantees it is
     * set before instance is built.
     */
    private final static Text singularTable = new Text() {
        @Override
        public String render(Language language) {

            // Holds 49 entries and is rebuilt on each call. Ordinal 10 gives "shipper", and
            // ordinal 21 gives "SHIPPER" in capitals, because render returns each string with its
            // stored case unchanged.
            String[] langList = new String[]{
                "versny",//     - AFRIKAANS
                "መላኪያ",//     - AMHARIC
                "الشاحن",//     - ARABIC
                "грузапераправод",//   - BELARUSIAN
                "изпращач",//        - BULGARIAN
                "expedidor",//   - CATALAN
                "přepravce",//       - CZECH
                "afsender",//        - DANISH
                "Absender",//            - GERMAN
                "φορτωτής",//        - GREEK
                "shipper",//         - ENGLISH
                "expedidor",//       - SPANISH
                "saatja",//          - ESTONIAN
                "دریا نورد",//     - FARSI
                "lähettäjä",//       - FINNISH
                "livreur",//           - FRENCH
                "lastóir",//           - IRISH
                "शिपर",//        - HINDI
                "otpremnik",//       - HR + SER + BS
                "feladó",//          - HUNGARIAN
                "pengirim",//        - INDONESIAN
                "SHIPPER",//             - ICELANDIC
                "spedizioniere",//       - ITALIAN
                "סוֹכֵן הוֹבָלָה",//        - HEBREW
                "荷送人",//             - JAPANESE
                "하주",//             - KOREAN
                "siuntėjas",//       - LITHUANIAN
                "nosūtītājs",//           - LATVIAN
                "испраќач",//      - MACEDONIAN
                "pengirim",//        - MALAY
                "speditur",//   - MALTESE
                "verzender",//       - DUTCH
                "avsender",//        - NORWEGIAN
                "spedytor",//        - POLISH
                "remetente",//       - PORTUGUESE
                "expeditor",//   - ROMANIAN
                "грузоотправитель",//    - RUSSIAN
                "prepravca",//       - SLOVAK
                "pošiljatelj",//     - SLOVENIAN
                "transportues",//    - ALBANIAN
                "пошиљалац",//      - SERBIAN
                "befraktare",//      - SWEDISH
                "Msafiri",//         - SWAHILI
                "ผู้ส่งสินค้า",//   - THAI
                "Shipper",//         - TAGALOG
                "nakliyeci",//    - TURKISH
                "вантажовідправник",//     - UKRAINIAN
                "người giao hàng",//  - VIETNAMESE
                "托运人"//              - CHINESE
            };

            // Ordinals outside 0 through 48 throw ArrayIndexOutOfBoundsException. A null language
            // throws NullPointerException.
            return langList[language.ordinal()];
        }
    };

    /**
     * Holds the plural forms, kept in the same positions as singularTable. Moving an entry in one
     * array without the other misaligns every following language.
     */
    private final static Text pluralTable = new Text() {
        @Override
        public String render(Language language) {

            // Ordinal 10 gives "shippers". Where the singular and plural strings are equal, as at
            // index 24 and index 48, render returns the same word for both numbers.
            String[] langList = new String[]{
                "afleiers",//        - AFRIKAANS
                "መርከበኞች",//      - AMHARIC
                "الشاحنين",//        - ARABIC
                "грузаадытэры",//  - BELARUSIAN
                "спедитори",//            - BULGARIAN
                "expedicionaris",//    - CATALAN
                "přepravci",//        - CZECH
                "afsendere",//        - DANISH
                "Versender",//            - GERMAN
                "φορτωτές",//        - GREEK
                "shippers",//         - ENGLISH
                "cargadores",//       - SPANISH
                "saatjad",//          - ESTONIAN
                "حمل کننده",//      - FARSI
                "lähettäjät",//      - FINNISH
                "livreurs",//         - FRENCH
                "lastar",//          - IRISH
                "वाहक",//          - HINDI
                "brodari",//          - HR + SER + BS
                "feladók",//          - HUNGARIAN
                "pengirim",//         - INDONESIAN
                "shippers",//         - ICELANDIC
                "spedizionieri",//    - ITALIAN
                "שולחים",//         - HEBREW
                "荷送人",//          - JAPANESE
                "배송 업체",//          - KOREAN
                "siuntėjai",//        - LITHUANIAN
                "nosūtītāji",//       - LATVIAN
                "испраќачи",//       - MACEDONIAN
                "Pengirim",//               - MALAY
                "Spedituri",//         - MALTESE
                "verladers",//         - DUTCH
                "avsendere",//         - NORWEGIAN
                "Nadawcy",//           - POLISH
                "remetentes",//        - PORTUGUESE
                "expeditori",//        - ROMANIAN
                "грузоотправители",//   - RUSSIAN
                "odosielatelia",//     - SLOVAK
                "pošiljatelji",//        - SLOVENIAN
                "transportues",//      - ALBANIAN
                "пошиљаоци",//       - SERBIAN
                "avsändare",//        - SWEDISH
                "wasafiri",//          - SWAHILI
                "ผู้ส่งสินค้า",//  - THAI
                "mga Shipper",//      - TAGALOG
                "nakliyeciler",//      - TURKISH
                "вантажовідправники",//     - UKRAINIAN
                "Chủ hàng",//          - VIETNAMESE
                "托运人"//                 - CHINESE
            };

            // Has the same bounds as the singular lookup.
            return langList[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // Returns a single gender for every language, since no Language argument is taken.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTable;
    }

    @Override
    public Text getPluralForms() {
        // Returns a real plural table, not null.
        return pluralTable;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is supplied, so callers receive null.
        return null;
    }

    /**
     * Comes after both tables, so both are already set if fromProvider reads them while building
     * the Noun.
     */
    public final static Noun instance = Noun.fromProvider(new ShipperLabel());
}
