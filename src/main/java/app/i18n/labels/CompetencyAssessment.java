/*
 * Supplies the noun for a competency evaluation as an AgreementSource. Two shared Text objects
 * hold one singular and one plural label per language, chosen by the Language ordinal. Fixed
 * getters expose them with a feminine gender and no SpecialCase. The static instance wraps one
 * provider through Noun.fromProvider, so the field gives a ready Noun built once at class load.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Keeps no per-object state: every getter returns a constant or a shared static Text, so any
 * number of instances behave alike.
 */
public class CompetencyAssessment implements AgreementSource {

    /**
     * Singular labels, shared by every instance because the field is static.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // Builds a 49-entry array on each call and picks the element at lang.ordinal(), so the
            // entries must stay in the same order as the Language constants: AF at index 0 through
            // ZH at index 48. An ordinal of 10 selects the entry labeled EN, "competency
            // evaluation". An ordinal of 49 or more throws ArrayIndexOutOfBoundsException, and a
            // null lang throws NullPointerException.
            return new String[] {
                    /* AF: */"Bevoegdheidsevaluering",
                    /* AM: */"የብቃት ግምገማ",
                    /* AR: */"تقييم الكفاءة",
                    /* BE: */"Ацэнка кампетэнтнасці",
                    /* BG: */"Оценка на компетентността",
                    /* CA: */"avaluació de competències",
                    /* CS: */"Hodnocení kompetencí",
                    /* DA: */"Kompetencevaluering",
                    /* DE: */"Kompetenzbewertung",
                    /* EL: */"αξιολόγηση ικανοτήτων",
                    /* EN: */"competency evaluation",
                    /* ES: */"evaluación de competencia",
                    /* ET: */"pädevuse hindamine",
                    /* FA: */"ارزیابی صلاحیت",
                    /* FI: */"pätevyyden arviointi",
                    /* FR: */"évaluation des compétences",
                    /* GA: */"meastóireacht inniúlachta",
                    /* HI: */"योग्यता मूल्यांकन",
                    /* HR: */"procjena kompetencije",
                    /* HU: */"kompetenciaértékelés",
                    /* IN: */"Evaluasi Kompetensi",
                    /* IS: */"hæfni mat",
                    /* IT: */"Valutazione delle competenze",
                    /* IW: */"הערכת יכולת",
                    /* JA: */"コンピテンシー評価",
                    /* KO: */"역량 평가",
                    /* LT: */"Kompetencijų vertinimas",
                    /* LV: */"kompetences novērtēšana",
                    /* MK: */"Евалуација на компетентност",
                    /* MS: */"penilaian kecekapan",
                    /* MT: */"Evalwazzjoni tal-kompetenza",
                    /* NL: */"Competentie -evaluatie",
                    /* NO: */"kompetanseevaluering",
                    /* PL: */"Ocena kompetencji",
                    /* PT: */"Avaliação de competência",
                    /* RO: */"Evaluarea competențelor",
                    /* RU: */"Оценка компетенции",
                    /* SK: */"hodnotenie spôsobilosti",
                    /* SL: */"Ocenjevanje kompetenc",
                    /* SQ: */"vlerësimi i kompetencës",
                    /* SR: */"процена компетентности",
                    /* SV: */"kompetensutvärdering",
                    /* SW: */"Tathmini ya uwezo",
                    /* TH: */"การประเมินความสามารถ",
                    /* TL: */"Pagsusuri ng Kakayahan",
                    /* TR: */"Yetkinlik değerlendirmesi",
                    /* UK: */"Оцінка компетентності",
                    /* VI: */"Đánh giá năng lực",
                    /* ZH: */"能力评估"
            } [lang.ordinal()];
        }
    };
    /**
     * Plural labels, indexed like the singular array; some entries equal their singular form, as
     * for JA and KO.
     */
    private static final Text plural = new Text() {
        @Override
        public String render(Language lang) {
            // Same ordinal lookup and bounds rule as the singular array, so adding a Language
            // constant needs a new entry at the matching position in both arrays.
            return new String[] {
                    /* AF: */"Bevoegdheidsevaluerings",
                    /* AM: */"የብቃት ግምገማዎች",
                    /* AR: */"تقييمات الكفاءة",
                    /* BE: */"Ацэнкі кампетэнтнасці",
                    /* BG: */"Оценка на компетентността",
                    /* CA: */"avaluacions de competències",
                    /* CS: */"Hodnocení kompetencí",
                    /* DA: */"Kompetencevalueringer",
                    /* DE: */"Kompetenzbewertungen",
                    /* EL: */"Αξιολογήσεις ικανοτήτων",
                    /* EN: */"competency evaluations",
                    /* ES: */"Evaluaciones de competencia",
                    /* ET: */"kompetentsi hinnangud",
                    /* FA: */"ارزیابی صلاحیت",
                    /* FI: */"pätevyysarvioinnit",
                    /* FR: */"Évaluations des compétences",
                    /* GA: */"meastóireachtaí inniúlachta",
                    /* HI: */"योग्यता मूल्यांकन",
                    /* HR: */"Procjene kompetencije",
                    /* HU: */"kompetenciaértékelések",
                    /* IN: */"Evaluasi Kompetensi",
                    /* IS: */"hæfni mat",
                    /* IT: */"valutazioni delle competenze",
                    /* IW: */"הערכות מיומנות",
                    /* JA: */"コンピテンシー評価",
                    /* KO: */"역량 평가",
                    /* LT: */"Kompetencijų vertinimai",
                    /* LV: */"Kompetences novērtējums",
                    /* MK: */"проценки на компетенции",
                    /* MS: */"penilaian kecekapan",
                    /* MT: */"Evalwazzjonijiet ta 'kompetenza",
                    /* NL: */"Competentie -evaluaties",
                    /* NO: */"kompetanseevalueringer",
                    /* PL: */"Oceny kompetencji",
                    /* PT: */"Avaliações de competência",
                    /* RO: */"Evaluări de competență",
                    /* RU: */"Оценка компетенций",
                    /* SK: */"hodnotenie spôsobilosti",
                    /* SL: */"Ocene kompetenc",
                    /* SQ: */"vlerësimet e kompetencave",
                    /* SR: */"Процене компетентности",
                    /* SV: */"kompetensutvärderingar",
                    /* SW: */"Tathmini ya uwezo",
                    /* TH: */"การประเมินความสามารถ",
                    /* TL: */"Mga Pagsusuri ng Kakayahan",
                    /* TR: */"Yetkinlik değerlendirmeleri",
                    /* UK: */"Оцінки компетентності",
                    /* VI: */"Đánh giá năng lực",
                    /* ZH: */"能力评估"
            } [lang.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // Fixed for every language, since the method takes no Language argument.
        return Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        // Returns the shared Text unrendered, so the caller picks the language when it calls
        // render.
        return singular;
    }

    @Override
    public Text getPluralForms() {
        // Like getForms, returns the same shared object on every call.
        return plural;
    }

    @Override
    public SpecialCase getNumber() {
        // Always null: this noun supplies no SpecialCase.
        return null;
    }

    /**
     * Declared after singular and plural, so static initialization in textual order has set both
     * before fromProvider receives the new provider. If this line moved above them, fromProvider
     * would see null from getForms or getPluralForms if it called them.
     */
    public static final Noun instance = Noun.fromProvider(new CompetencyAssessment());
}
