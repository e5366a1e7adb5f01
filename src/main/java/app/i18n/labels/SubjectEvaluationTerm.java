/*
 * Exposes a multi-word feminine noun phrase to the Noun layer, with no SpecialCase. Singular and
 * plural Text tables each resolve a Language to a literal string through a switch that must name
 * every Language constant. Many values are whole phrases, such as EN "subject evaluation", so each
 * returned String is one unit rather than a single word. INSTANCE wraps one provider via
 * Noun.fromProvider after both tables are initialized. The getters return the same shared tables
 * on every call.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class SubjectEvaluationTerm implements AgreementSource {

    /**
     * The gender is fixed for the whole phrase and does not vary by language, since no language is
     * passed in.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }

    /**
     * Null tells callers no SpecialCase is set, and they must handle it.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Shared by all callers through getForms. The anonymous Text holds no state, so repeated or
     * concurrent renders just repeat the lookup.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // The switch has no default, so every Language constant needs a case for this to
            // compile, and a new language needs an entry here. A null lang throws
            // NullPointerException. Strings come back exactly as stored, with mixed leading
            // capitals: AF starts uppercase, EN lowercase.
            return switch (lang) {
                case AF -> "Onderwerpsevaluering";
                case AM -> "የርዕሰ ጉዳይ ግምገማ";
                case AR -> "تقييم الموضوع";
                case BE -> "Тэма ацэнкі";
                case BG -> "Оценка на предмета";
                case CA -> "avaluació de subjectes";
                case CS -> "Hodnocení subjektu";
                case DA -> "Emneevaluering";
                case DE -> "Fachbewertung";
                case EL -> "θεματική αξιολόγηση";
                case EN -> "subject evaluation";
                case ES -> "evaluación de sujetos";
                case ET -> "subjekti hindamine";
                case FA -> "ارزیابی موضوع";
                case FI -> "kohteen arviointi";
                case FR -> "évaluation du sujet";
                case GA -> "meastóireacht ábhair";
                case HI -> "विषय -मूल्यांकन";
                case HR -> "evaluacija predmeta";
                case HU -> "alany értékelés";
                case IN -> "evaluasi subjek";
                case IS -> "Mat á viðfangsefni";
                case IT -> "Valutazione del soggetto";
                case IW -> "הערכת נושא";
                case JA -> "サブジェクト評価";
                case KO -> "주제 평가";
                case LT -> "temos vertinimas";
                case LV -> "subjekta novērtēšana";
                case MK -> "Евалуација на предметите";
                case MS -> "Penilaian subjek";
                case MT -> "Evalwazzjoni tas-suġġett";
                case NL -> "Onderwerpevaluatie";
                case NO -> "Emneevaluering";
                case PL -> "Ocena przedmiotu";
                case PT -> "Avaliação de assuntos";
                case RO -> "Evaluarea subiectului";
                case RU -> "Оценка субъекта";
                case SK -> "vyhodnotenie predmetu";
                case SL -> "ocena predmeta";
                case SQ -> "vlerësimi i temës";
                case SR -> "Темаска процена";
                case SV -> "ämnesutvärdering";
                case SW -> "Tathmini ya somo";
                case TH -> "การประเมินเรื่อง";
                case TL -> "pagsusuri ng paksa";
                case TR -> "Konu Değerlendirmesi";
                case UK -> "Оцінка предмета";
                case VI -> "đánh giá chủ đề";
                case ZH -> "主题评估";
            };
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language lang) {
            // Lists the same Language constants as the singular table, for the same compile rule.
            // Some entries equal their singular counterpart, for example CS "Hodnocení subjektu"
            // and JA "サブジェクト評価", so number cannot be read back from the rendered text and callers
            // must keep it. Example: render(EN) returns "subject evaluations", while the singular
            // returns "subject evaluation".
            return switch (lang) {
                case AF -> "Onderwerpsevaluerings";
                case AM -> "የትምህርት ማስረጃዎች";
                case AR -> "تقييمات الموضوع";
                case BE -> "Тэма ацэнкі";
                case BG -> "Оценка на предметите";
                case CA -> "avaluacions de temes";
                case CS -> "Hodnocení subjektu";
                case DA -> "Emneevalueringer";
                case DE -> "Probandenbewertungen";
                case EL -> "θεματικές αξιολογήσεις";
                case EN -> "subject evaluations";
                case ES -> "evaluaciones de sujetos";
                case ET -> "subjektide hinnangud";
                case FA -> "ارزیابی موضوع";
                case FI -> "kohteen arvioinnit";
                case FR -> "Évaluations des sujets";
                case GA -> "meastóireachtaí ábhair";
                case HI -> "विषय मूल्यांकन";
                case HR -> "evaluacije predmeta";
                case HU -> "alany értékelések";
                case IN -> "evaluasi subjek";
                case IS -> "Mat á viðfangsefni";
                case IT -> "valutazioni del soggetto";
                case IW -> "הערכות נושא";
                case JA -> "サブジェクト評価";
                case KO -> "주제 평가";
                case LT -> "temų vertinimai";
                case LV -> "priekšmetu novērtējumi";
                case MK -> "проценки на предметите";
                case MS -> "Penilaian subjek";
                case MT -> "Evalwazzjonijiet tas-Suġġett";
                case NL -> "Onderwerpevaluaties";
                case NO -> "Emneevalueringer";
                case PL -> "Oceny przedmiotu";
                case PT -> "Avaliações de sujeitos";
                case RO -> "evaluări ale subiectului";
                case RU -> "Предметные оценки";
                case SK -> "vyhodnotenie predmetu";
                case SL -> "ocene predmeta";
                case SQ -> "vlerësimet e lëndës";
                case SR -> "Предметни евалуације";
                case SV -> "ämnesutvärderingar";
                case SW -> "Tathmini za mada";
                case TH -> "การประเมินเรื่อง";
                case TL -> "Mga Pagsusuri ng Paksa";
                case TR -> "Konu Değerlendirmeleri";
                case UK -> "Оцінки предметів";
                case VI -> "Đánh giá chủ đề";
                case ZH -> "主题评估";
            };
        }
    };

    /**
     * Static fields initialize in textual order, so both tables are already assigned when this
     * provider is created. Were this line moved above them, fromProvider would receive nulls from
     * getForms and getPluralForms if it reads them right away.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new SubjectEvaluationTerm());

    @Override
    public Text getForms() { return singular; }

    /**
     * Hands back the shared plural table, which is never null here.
     */
    @Override
    public Text getPluralForms() { return plural; }
}
