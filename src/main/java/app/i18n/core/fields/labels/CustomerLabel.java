/*
 * Supplies the customer noun as two per-language lookups, one for singular and one for plural,
 * with a fixed gender and no number case. Each table maps a Language to a string by its ordinal.
 * The two arrays and the Language enum must therefore share one order, and each array needs an
 * entry for every constant. The static instance is built once through Noun.fromProvider, which can
 * then reach both tables through getForms and getPluralForms.
 */
package app.i18n.core.fields.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class CustomerLabel implements AgreementSource {

    /**
     * Holds the singular forms and is shared by all CustomerLabel objects. Static fields
     * initialize top to bottom, so it is assigned before instance is built.
     */
    private final static Text singularTable = new Text() {
        @Override
        public String render(Language language) {

            // Holds 49 entries and is rebuilt on every call, so render keeps no state between
            // calls. For ordinal 10 it gives "customer", and the plural array at the same index
            // gives "customers".
            String[] langList = new String[]{
                "kliënt",//         - AFRIKAANS
                "ደንበኛ",//        - AMHARIC
                "عميل",//     - ARABIC
                "кліент",//      - BELARUSIAN
                "клиент",//           - BULGARIAN
                "clienta",//           - CATALAN
                "zákazník",//                  - CZECH
                "kunde",//               - DANISH
                "Kunde",//              - GERMAN
                "πελάτης",//              - GREEK
                "customer",//           - ENGLISH
                "cliente",//              -SPANISH
                "klient",//               - ESTONIAN
                "مشتری",//              - FARSI
                "asiakas",//                - FINNISH
                "client",//               - FRENCH
                "custaiméir",//                  - IRISH
                "ग्राहक",//       - HINDI
                "kupac",//                  - HR + SER + BS
                "vevő",//                  - HUNGARIAN
                "pelanggan",//             - INDONESIAN
                "Viðskiptavinur",//             -ICELANDIC
                "cliente",//              - ITALIAN
                "צרכן",//             - HEBREW
                "お客様",//             - JAPANESE
                "고객",//             - KOREAN
                "klientas",//              - LITHUANIAN
                "klients",//               - LATVIAN
                "клиент",//        - MACEDONIAN
                "pelanggan",//            - MALAY
                "klijent",//               - MALTESE
                "klant",//                  - DUTCH
                "kunde",//                  - NORWEGIAN
                "klient",//                 - POLISH
                "cliente",//                --PORTUGUESE
                "client",//                   - ROMANIAN
                "клиент",//        - RUSSIAN
                "zákazník",//                     - SLOVAK
                "Stranka",//                     - SLOVENIAN
                "klient",//                      - ALBANIAN
                "купац",//                  - SERBIAN
                "kund",//                        - SWEDISH
                "Mteja",//                  - SWAHILI
                "ลูกค้า",//             - THAI
                "Customer",//                    - TAGALOG
                "müşteri",//              -TURKISH
                "замовник",//        - UKRAINIAN
                "khách hàng",//               - VIETNAMESE
                "顾客"//                      - CHINESE
            };

            // Ordinal 49 or above throws ArrayIndexOutOfBoundsException. A null language throws
            // NullPointerException before the lookup.
            return langList[language.ordinal()];
        }
    };

    /**
     * Holds the plural forms and is indexed exactly like singularTable. An entry added to or
     * removed from one array must be matched at the same position in the other, or every later
     * language shifts onto the wrong word.
     */
    private final static Text pluralTable = new Text() {
        @Override
        public String render(Language language) {

            // Some positions hold the same string as the singular array, for example index 25 and
            // index 48. At those positions render gives one form for both numbers.
            String[] langList = new String[]{
                "klante",//          - AFRIKAANS
                "ደንበኞች",//      - AMHARIC
                "عملاء",//       - ARABIC
                "кліенты",//          - BELARUSIAN
                "клиенти",//             - BULGARIAN
                "clients",//             - CATALAN
                "zákazníci",//          - CZECH
                "Kunder",//             - DANISH
                "Kunden",//             - GERMAN
                "οι πελάτες",//        - GREEK
                "customers",//         - ENGLISH
                "clientes",//          - SPANISH
                "kliendid",//           - ESTONIAN
                "مشتری",//        - FARSI
                "Asiakkaat",//          - FINNISH
                "clients",//           - FRENCH
                "custaiméara",//          - IRISH
                "ग्राहकों",//     - HINDI
                "kupci",//            - HR + SER + BS
                "ügyfelek",//         - HUNGARIAN
                "pelanggan",//        - INDONESIAN
                "Viðskiptavinir",//    - ICELANDIC
                "clienti",//           - ITALIAN
                "לקוחות",//         - HEBREW
                "顧客",//            - JAPANESE
                "고객",//           - KOREAN
                "klientai",//         - LITHUANIAN
                "klienti",//         - LATVIAN
                "клиенти",//        - MACEDONIAN
                "pelanggan",//      - MALAY
                "klijenti",//          - MALTESE
                "klanten",//          - DUTCH
                "Kunder",//         - NORWEGIAN
                "klienci",//             -POLISH
                "clientes",//         - PORTUGUESE
                "Clienți",//         - ROMANIAN
                "клиенты",//        - RUSSIAN
                "zákazník",//           - SLOVAK
                "stranke",//           - SLOVENIAN
                "klientët",//            - ALBANIAN
                "купци",//        - SERBIAN
                "kunder",//                 - SWEDISH
                "wateja",//            - SWAHILI
                "ลูกค้า",//        - THAI
                "mga customer",//           - TAGALOG
                "müşteriler",//        - TURKISH
                "клієнти",//        - UKRAINIAN
                "Khách hàng",//              - VIETNAMESE
                "顾客"//                      - CHINESE
            };

            // Has the same bounds as the singular lookup: only ordinals 0 through 48 have an
            // entry.
            return langList[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // Fixed for every language, since no Language is passed in.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTable;
    }

    @Override
    public Text getPluralForms() {
        // Unlike AmountLabel, this returns a real plural table rather than null.
        return pluralTable;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is supplied, so callers receive null.
        return null;
    }

    /**
     * Declared after both tables, so both are already set if fromProvider reads them while
     * building the Noun.
     */
    public final static Noun instance = Noun.fromProvider(new CustomerLabel());
}
