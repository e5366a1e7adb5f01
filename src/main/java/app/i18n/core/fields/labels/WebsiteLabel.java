/*
 * Supplies the website noun as singular and plural per-language tables, a fixed gender and no
 * number case. Each render call builds an array and returns the entry at the Language's ordinal.
 * Both arrays therefore depend on Language keeping the same order and having no more than 49
 * constants. The static instance wraps a new WebsiteLabel through Noun.fromProvider once, and that
 * Noun reaches the tables through getForms and getPluralForms.
 */
package app.i18n.core.fields.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class WebsiteLabel implements AgreementSource {

    /**
     * Holds the singular forms, static and shared. It is assigned before instance because static
     * fields initialize in source order.
     */
    private final static Text singularTable = new Text() {
        @Override
        public String render(Language language) {

            // Holds 49 entries and is rebuilt on every call. Ordinal 10 gives "web site". Strings
            // with inner spaces or a hyphen after a space, such as index 3, come back unchanged,
            // since render does no trimming or joining.
            String[] langList = new String[]{
                "webwerf",//         - AFRIKAANS
                "ድህረገጽ",//        - AMHARIC
                "موقع إلكتروني",//   - ARABIC
                "вэб -сайт",//          - BELARUSIAN
                "Уеб сайт",//             - BULGARIAN
                "lloc web",//           - CATALAN
                "webová stránka",//    - CZECH
                "internet side",//      - DANISH
                "Webseite",//          - GERMAN
                "ιστοσελίδα",//          - GREEK
                "web site",//           - ENGLISH
                "sitio web",//          - SPANISH
                "veebisait",//          - ESTONIAN
                "سایت اینترنتی",//   - FARSI
                "verkkosivusto",//      - FINNISH
                "site web",//            - FRENCH
                "láithreán gréasáin",// - IRISH
                "वेबसाइट",//     - HINDI
                "web mjesto",//        - HR + SER + BS
                "weboldal",//         - HUNGARIAN
                "situs web",//        - INDONESIAN
                "Vefsíða",//        - ICELANDIC
                "sito web",//           - ITALIAN
                "אתר אינטרנט",//           - HEBREW
                "Webサイト",//          - JAPANESE
                "웹 사이트",//                - KOREAN
                "Interneto svetainė",//     - LITHUANIAN
                "tīmekļa vietne",//     - LATVIAN
                "Веб -страница",       //  - MACEDONIAN
                "laman web",//       - MALAY
                "Sit tal-Web",//   - MALTESE
                "website",//           - DUTCH
                "nettsted",//         - NORWEGIAN
                "strona internetowa",//   - POLISH
                "local na rede Internet",//  - PORTUGUESE
                "site web",//               - ROMANIAN
                "Веб-сайт",//                - RUSSIAN
                "webová stránka",//     - SLOVAK
                "Spletna stran",//          - SLOVENIAN
                "faqe në internet",//        - ALBANIAN
                "веб сајт",//            - SERBIAN
                "hemsida",//            - SWEDISH
                "Tovuti",//             - SWAHILI
                "เว็บไซต์",//       - THAI
                "website",//            - TAGALOG
                "İnternet sitesi",//         - TURKISH
                "веб -сайт",//        - UKRAINIAN
                "trang mạng",//           - VIETNAMESE
                "网站"//                  - CHINESE
            };

            // Ordinal 49 or higher throws ArrayIndexOutOfBoundsException. A null language throws
            // NullPointerException.
            return langList[language.ordinal()];
        }
    };

    /**
     * Holds the plural forms, which must stay index-aligned with singularTable. Adding a language
     * to one array alone shifts every later entry in that array onto the wrong language.
     */
    private final static Text pluralTable = new Text() {
        @Override
        public String render(Language language) {

            // Ordinal 10 gives "web sites". Some positions, such as index 24 "Webサイト" and index
            // 48, repeat the singular string, so singular and plural render alike there.
            // Capitalisation varies per entry and is returned as stored.
            String[] langList = new String[]{
                "webwerwe",//          - AFRIKAANS
                "ድር ጣቢያዎች",//       - AMHARIC
                "مواقع الويب",//         - ARABIC
                "Вэб -сайты",//             - BELARUSIAN
                "Уеб сайтове",//                   - BULGARIAN
                "Llocs web",//               - CATALAN
                "webové stránky",//        - CZECH
                "websteder",//              - DANISH
                "Websites",//                  - GERMAN
                "ιστοσελίδες",//                 - GREEK
                "web sites",//                  - ENGLISH
                "sitios web",//                  - SPANISH
                "veebisaidid",//                  - ESTONIAN
                "وب سایت ها",//             - FARSI
                "verkkosivustot",//           - FINNISH
                "sites Internet",//            - FRENCH
                "Láithreáin Ghréasáin",//     - IRISH
                "वेब साइटें",//          - HINDI
                "web stranice",//         - HR + SER + BS
                "webhelyek",//                  - HUNGARIAN
                "situs web",//                     - INDONESIAN
                "vefsíður",//                      - ICELANDIC
                "siti web",//                      - ITALIAN
                "אתרי אינטרנט",//              - HEBREW
                "Webサイト",//                   - JAPANESE
                "웹 사이트",//                       - KOREAN
                "interneto svetainės",//      - LITHUANIAN
                "tīmekļa vietnes",//          - LATVIAN
                "Веб -страници",//               - MACEDONIAN
                "Laman Web",//                - MALAY
                "siti web",//                  - MALTESE
                "Websites",//                - DUTCH
                "websider",//                 - NORWEGIAN
                "strony internetowe",//          - POLISH
                "sites da web",//           - PORTUGUESE
                "site -uri web",//              - ROMANIAN
                "веб -сайты",//                  - RUSSIAN
                "webové stránky",//           - SLOVAK
                "spletna mesta",//            - SLOVENIAN
                "faqe në internet",//            - ALBANIAN
                "Веб странице",//               - SERBIAN
                "webbplatser",//                   - SWEDISH
                "Tovuti",//                   - SWAHILI
                "เว็บไซต์",//              - THAI
                "mga web site",//                  - TAGALOG
                "Web siteleri",//                   - TURKISH
                "веб -сайти",//               - UKRAINIAN
                "Trang web",//                    - VIETNAMESE
                "网站"//                        - CHINESE
            };

            // Only ordinals 0 through 48 have an entry, the same as in the singular table.
            return langList[language.ordinal()];

        }
    };

    @Override
    public Noun.Gender getGender() {
        // One gender for all languages, since the method takes no Language.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTable;
    }

    @Override
    public Text getPluralForms() {
        // Returns a real plural table rather than null.
        return pluralTable;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is supplied; callers receive null.
        return null;
    }

    /**
     * Declared after both tables, so fromProvider sees them already set if it reads them while
     * building the Noun.
     */
    public final static Noun instance = Noun.fromProvider(new WebsiteLabel());
}
