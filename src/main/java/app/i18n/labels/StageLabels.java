package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the stage noun with singular and plural tables indexed by Language ordinal. Its gender
 * differs from the other nouns here.
 */
public class StageLabels implements AgreementSource {

    /**
     * This sits above instance so that static initialization, which runs in textual order, fills
     * it before fromProvider is called.
     */
    private static final Text singularLabels = new Text() {
        @Override
        public String render(final Language language) {
            // Rows follow the declaration order of the Language constants. The row marked AF is
            // index 0 and the row marked ZH is index 48. Adding a constant anywhere but after the
            // last one shifts the rows after it.
            return new String[] {
                "verhoog",              // AF   Afrikaans
                "ደረጃ",                 // AM   Amharic
                "منصة",                // AR   Arabic
                "сцэна",                // BE   Belarusian
                "сцена",                // BG   Bulgarian
                "escenari",             // CA   Catalan
                "etapa",                // CS   Czech
                "scene",                // DA   Danish
                "Bühne",                // DE   German
                "στάδιο",               // EL   Greek
                "stage",                // EN   English
                "escenario",            // ES   Spanish
                "lava",                 // ET   Estonian
                "صحنه",                 // FA   Persian
                "lavastus",             // FI   Finnish
                "étape",                // FR   French
                "céim",                 // GA   Irish
                "अवस्था",               // HI   Hindi
                "pozornica",            // HR   Croatian
                "színpad",              // HU   Hungarian
                "panggung",             // ID   Indonesian
                "Stig",                 // IS   Icelandic
                "palcoscenico",         // IT   Italian
                "שלב",                  // IW   Hebrew
                "ステージ",                // JA   Japanese
                "단계",                 // KO   Korean
                "etapas",               // LT   Lithuanian
                "skatuve",              // LV   Latvian
                "сцена",                // MK   Macedonian
                "pentas",               // MS   Malaysian
                "stadju",               // MT   Maltese
                "fase",                 // NL   Dutch
                "scene",                // NO   Norwegian
                "scena",                // PL   Polish
                "estágio",              // PT   Portuguese
                "etapă",                // RO   Romanian
                "этап",                 // RU   Russian
                "pódium",               // SK   Slovak
                "stopnja",              // SL   Slovenian
                "fazë",                 // SQ   Albanian
                "фаза",                 // SR   Serbian
                "skede",                // SV   Swedish
                "hatua",                // SW   Swahili
                "เวที",                 // TH   Thai
                "yugto",                // TL   Tagalog
                "sahne",                // TR   Turkish
                "сцена",                // UK   Ukrainian
                "sân khấu",             // VI   Vietnamese
                "阶段"                   // ZH   Chinese
            }
            // A null language throws NullPointerException, and an ordinal past 48 throws
            // ArrayIndexOutOfBoundsException. No fallback row exists.
            [language.ordinal()];
        }
    };

    /**
     * This table must have the same length and row order as the singular table, because both are
     * indexed by the same ordinal.
     */
    private static final Text pluralLabels = new Text() {
        @Override
        public String render(final Language language) {
            return new String[] {
                "Vertage",              // AF   Afrikaans
                "ደረጃዎች",              // AM   Amharic
                "مراحل",               // AR   Arabic
                "этапы",                // BE   Belarusian
                "етапи",                // BG   Bulgarian
                "fases",                // CA   Catalan
                "fáze",                 // CS   Czech
                "niveauer",             // DA   Danish
                "Stufen",               // DE   German
                "στάδια",               // EL   Greek
                "stages",               // EN   English
                "etapas",               // ES   Spanish
                "etapid",               // ET   Estonian
                "مراحل",                // FA   Persian
                "Tasot",                // FI   Finnish
                "étapes",               // FR   French
                "céim",                 // GA   Irish
                "चरणों",                // HI   Hindi
                "faze",                 // HR   Croatian
                "szakasz",              // HU   Hungarian
                "tahapan",              // ID   Indonesian
                "stig",                 // IS   Icelandic
                "fasi",                 // IT   Italian
                "שלבים",                // IW   Hebrew
                "ステージ",                // JA   Japanese
                "단계",                 // KO   Korean
                "etapai",               // LT   Lithuanian
                "posmi",                // LV   Latvian
                "фази",                 // MK   Macedonian
                "peringkat",            // MS   Malaysian
                "stadji",               // MT   Maltese
                "fasen",                // NL   Dutch
                "Stadier",              // NO   Norwegian
                "gradacja",             // PL   Polish
                "estágios",             // PT   Portuguese
                "etape",                // RO   Romanian
                "стадии",               // RU   Russian
                "etapa",                // SK   Slovak
                "obdobja",              // SL   Slovenian
                "faza",                 // SQ   Albanian
                "фазе",                 // SR   Serbian
                "stadier",              // SV   Swedish
                "hatua",                // SW   Swahili
                "ขั้นตอน",                // TH   Thai
                "mga yugto",            // TL   Tagalog
                "aşamalar",             // TR   Turkish
                "етап",                 // UK   Ukrainian
                "giai đoạn",            // VI   Vietnamese
                "阶段"                   // ZH   Chinese
            }
            // This fails the same way as the singular table on a null or out-of-range language.
            [language.ordinal()];
        }
    };

    /**
     * This is created after both tables have been initialized.
     */
    public static final Noun instance = Noun.fromProvider(new StageLabels());

    /**
     * FEMININE applies to every language, including those whose rows give the noun another gender.
     */
    @Override public Noun.Gender getGender() { return Noun.Gender.FEMININE;    }

    @Override public Text    getForms() { return singularLabels;   }

    @Override public Text    getPluralForms() { return pluralLabels; }

    @Override
    public Noun.SpecialCase getNumber() { return null; }
}
