package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Translations for the word {@code begin}.
 */
public class BeginWords implements AgreementSource {

    /**
     * Forms indexed by Language.ordinal(). Entry order must follow the enum's declaration order,
     * one entry per constant, as the trailing comments mark. There are 49 entries, so ordinals 0
     * to 48 are valid; anything beyond throws ArrayIndexOutOfBoundsException.
     */
    private static final Text beginNames = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                    "begin", // AF
                    "ጀምር", // AM
                    "يبدأ", // AR
                    "пачынаць", // BE
                    "започнете", // BG
                    "començar", // CA
                    "začít", // CS
                    "begynde", // DA
                    "beginnen", // DE
                    "αρχίζουν", // EL
                    "begin", // EN
                    "comenzar", // ES
                    "alustama", // ET
                    "شروع", // FA
                    "alkaa", // FI
                    "début", // FR
                    "tosaigh", // GA
                    "शुरू", // HI
                    "početi", // HR
                    "kezdődik", // HU
                    "mulai", // IN
                    "Byrjaðu", // IS
                    "inizio", // IT
                    "התחל", // IW
                    "始める", // JA
                    "시작하다", // KO
                    "pradėti", // LT
                    "sākt", // LV
                    "Започнете", // MK
                    "Mulakan", // MS
                    "tibda", // MT
                    "beginnen", // NL
                    "begynne", // NO
                    "zaczynać", // PL
                    "começar", // PT
                    "ÎNCEPE", // RO
                    "начинать", // RU
                    "začať", // SK
                    "začeti", // SL
                    "filloj", // SQ
                    "започети", // SR
                    "Börja", // SV
                    "anza", // SW
                    "เริ่ม", // TH
                    "magsimula", // TL
                    "başlamak", // TR
                    "починати", // UK
                    "bắt đầu", // VI
                    "开始" // ZH
            }[language.ordinal()];
        }
    };

    /**
     * Declared after beginNames, so the table is set before Noun.fromProvider runs during class
     * initialization.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new BeginWords());

    @Override
    public Noun.Gender getGender() {
        // One fixed gender, used for every language.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

    @Override
    public Text getForms() {
        return beginNames;
    }

    @Override
    public Text getPluralForms() {
        // No plural table is supplied.
        return null;
    }
}
