/*
 * Supplies the job noun as a pair of per-language tables, one for singular and one for plural,
 * with a fixed gender and no number case. Each table turns a Language into a string by indexing an
 * array with the language's ordinal. This makes the array order and the Language declaration order
 * one shared contract across both tables. The static instance passes a new JobLabel to
 * Noun.fromProvider once, and the resulting Noun reads the tables through getForms and
 * getPluralForms.
 */
package app.i18n.core.fields.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class JobLabel implements AgreementSource {

    /**
     * Holds the singular forms, static and shared. It is declared above instance, so it is
     * assigned before the Noun is built.
     */
    private final static Text singularTable = new Text() {
        @Override
        public String render(Language language) {

            // Holds 49 entries and is rebuilt on each call. Ordinal 10 yields "job", while the
            // plural array at that index yields "jobs".
            String[] langList = new String[]{
                "taak",//         - AFRIKAANS
                "ሥራ",//        - AMHARIC
                "وظيفة",//     - ARABIC
                "праца",//      - BELARUSIAN
                "работа",//          - BULGARIAN
                "treball",//           - CATALAN
                "práce",//              - CZECH
                "job",//              - DANISH
                "Arbeit",//             - GERMAN
                "δουλειά",//              - GREEK
                "job",//                -ENGLISH
                "trabajo",//              - SPANISH
                "ülesanne",//            - ESTONIAN
                "کار",//              - FARSI
                "Job",//               - FINNISH
                "emploi",//              - FRENCH
                "post",//                 - IRISH
                "काम",//             - HINDI
                "posao",//               - HR + SER + BS
                "munka",//                -HUNGARIAN
                "pekerjaan",//             -INDONESIAN
                "starf",//                  - ICELANDIC
                "lavoro",//            - ITALIAN
                "עבודה",//             - HEBREW
                "仕事",//             - JAPANESE
                "직업",//             - KOREAN
                "darbas",//             - LITHUANIAN
                "darbs",//              - LATVIAN
                "работа",//        - MACEDONIAN
                "kerja",//             - MALAY
                "xogħol",//              - MALTESE
                "functie",//             - DUTCH
                "jobb",//               - NORWEGIAN
                "stanowisko",//             - POLISH
                "trabalho",//             - PORTUGUESE
                "loc de munca",//             - ROMANIAN
                "работа",//        - RUSSIAN
                "práca",//                  - SLOVAK
                "delo",//                  - SLOVENIAN
                "punë",//                  - ALBANIAN
                "посао",//               - SERBIAN
                "jobb",//                   - SWEDISH
                "kazi",//               - SWAHILI
                "งาน",//             - THAI
                "trabaho",//                -TAGALOG
                "iş",//                 - TURKISH
                "робота",//        - UKRAINIAN
                "công việc",//                - VIETNAMESE
                "工作"//                       - CHINESE
            };

            // An ordinal of 49 or more throws ArrayIndexOutOfBoundsException. A null language
            // throws NullPointerException.
            return langList[language.ordinal()];
        }
    };

    /**
     * Holds the plural forms, aligned position by position with singularTable. Inserting a
     * language into only one of the two arrays would shift every later entry in that array onto
     * the wrong language.
     */
    private final static Text pluralTable = new Text() {
        @Override
        public String render(Language language) {
            // Entries may be several words, such as "pracovní místa" at index 6, and render
            // returns them exactly as stored. Some positions repeat the singular word, for example
            // index 16 "post" and index 24 "仕事", so both numbers render the same there.
            String[] langList = new String[]{
                "werk",//                      - AFRIKAANS
                "ሥራዎች",//               - AMHARIC
                "وظائف",//                  - ARABIC
                "праца",//                         - BELARUSIAN
                "работни места",//                  - BULGARIAN
                "treballs",//                    - CATALAN
                "pracovní místa",//                - CZECH
                "Job",//                             - DANISH
                "Arbeitsplätze",//                     - GERMAN
                "θέματα εργασίας",//                  - GREEK
                "jobs",//                               - ENGLISH
                "trabajos",//                           - SPANISH
                "töökoht",//                      - ESTONIAN
                "شغل ها",//                         - FARSI
                "työpaikka",//                   - FINNISH
                "emplois",//                      - FRENCH
                "post",//                         - IRISH
                "नौकरियां",//                  - HINDI
                "posao",//                        - HR + SER + BS
                "munkakör",//                        - HUNGARIAN
                "pekerjaan",//                        - INDONESIAN
                "störf",//                        - ICELANDIC
                "lavori",//                     -ITALIAN
                "מקומות תעסוקה",//             - HEBREW
                "仕事",//                    - JAPANESE
                "일자리",//                   - KOREAN
                "darbai",//                 - LITHUANIAN
                "darbs",//                  - LATVIAN
                "работни места",//         - MACEDONIAN
                "pekerjaan",//                - MALAY
                "impjiegi",//              - MALTESE
                "banen",//                      - DUTCH
                "arbeidsplasser",//                 - NORWEGIAN
                "Oferty pracy",//                     - POLISH
                "empregos",//                   - PORTUGUESE
                "locuri de munca",//             - ROMANIAN
                "рабочие места",//             - RUSSIAN
                "pracovné miesta",//              - SLOVAK
                "službe",//                    - SLOVENIAN
                "punë",//                         - ALBANIAN
                "послови",//                       - SERBIAN
                "jobb",//                             - SWEDISH
                "kazi",//                     - SWAHILI
                "งาน",//                        - THAI
                "mga trabaho",//                        - TAGALOG
                "Meslekler",//                     - TURKISH
                "робота",//                 - UKRAINIAN
                "việc làm",//                       - VIETNAMESE
                "工作"//                            - CHINESE
            };

            // Only ordinals 0 through 48 have an entry, matching the singular table.
            return langList[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // Returns one gender for all languages, since the method has no Language parameter.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTable;
    }

    @Override
    public Text getPluralForms() {
        // Returns a real plural table, so plural lookups go through pluralTable rather than null.
        return pluralTable;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is supplied; callers receive null.
        return null;
    }

    /**
     * Declared last, so both tables are initialized if fromProvider reads them while building the
     * Noun.
     */
    public final static Noun instance = Noun.fromProvider(new JobLabel());
}
