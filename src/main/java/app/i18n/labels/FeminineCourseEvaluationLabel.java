package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Feminine noun with course evaluation names in singular and plural for each Language, and no
 * special number case.
 */
public class FeminineCourseEvaluationLabel implements AgreementSource {
    private static final Text singularNames = new Text () {
        @Override
        public String render ( Language language ) {
            // Entries are looked up by language.ordinal() and must follow the Language declaration
            // order given by the tags: 49 entries at indexes 0 to 48. Ordinal 10 returns the entry
            // tagged en. An ordinal outside that range throws ArrayIndexOutOfBoundsException, and
            // a null language throws NullPointerException. render applies no case folding, so the
            // mixed capitalisation is returned as written.
            return new String [] {
                "Kursussevaluering", //af
                "የኮርስ ግምገማ", //am
                "تقييم الدورة", //ar
                "ацэнка курса", //be
                "Оценка на курса", //bg
                "avaluació del curs", //ca
                "Hodnocení kurzu", //cs
                "Kursusevaluering", //da
                "Kursbewertung", //de
                "αξιολόγηση μαθημάτων", //el
                "course evaluation", //en
                "Evaluación del curso", //es
                "kursuse hindamine", //et
                "ارزیابی دوره", //fa
                "kurssin arviointi", //fi
                "évaluation du cours", //fr
                "meastóireacht ar chúrsaí", //ga
                "पाठ्यक्रम मूल्यांकन", //hi
                "evaluacija tečaja", //hr
                "kurzus értékelés", //hu
                "evaluasi kursus", //in
                "Mat á námskeiði", //is
                "Valutazione del corso", //it
                "הערכת קורס", //iw
                "コース評価", //ja
                "과정 평가", //ko
                "kursų vertinimas", //lt
                "kursa novērtēšana", //lv
                "Евалуација на курсот", //mk
                "Penilaian Kursus", //ms
                "Evalwazzjoni tal-kors", //mt
                "Cursusevaluatie", //nl
                "Kursevaluering", //no
                "Ocena kursu", //pl
                "Avaliação do curso", //pt
                "Evaluarea cursului", //ro
                "Оценка курса", //ru
                "vyhodnotenie kurzu", //sk
                "ocena tečaja", //sl
                "vlerësim i kursit", //sq
                "процена курса", //sr
                "kursutvärdering", //sv
                "Tathmini ya kozi", //sw
                "การประเมินผลหลักสูตร", //th
                "Pagsusuri ng kurso", //tl
                "Ders değerlendirmesi", //tr
                "Оцінка курсу", //uk
                "đánh giá khoa học", //vi
                "课程评估", //zh
            }[language.ordinal ()];
        }
    };

    private static final Text pluralNames = new Text () {
        @Override
        public String render ( Language language ) {
            // Indexed the same way as the singular array, position for position. Some entries,
            // such as those tagged cs, hi, ja, ko and zh, are identical to their singulars, so the
            // rendered text alone cannot tell the two forms apart for those languages.
            return new String [] {
                "Kursussevaluerings", //af
                "የኮርስ ግምገማዎች", //am
                "تقييمات الدورة", //ar
                "Ацэнкі курса", //be
                "оценки на курса", //bg
                "avaluacions del curs", //ca
                "Hodnocení kurzu", //cs
                "Kursusevalueringer", //da
                "Kursbewertungen", //de
                "αξιολογήσεις μαθημάτων", //el
                "course evaluations", //en
                "Evaluaciones del curso", //es
                "kursuste hindamine", //et
                "ارزیابی دوره", //fa
                "kurssin arvioinnit", //fi
                "Évaluations des cours", //fr
                "meastóireachtaí cúrsa", //ga
                "पाठ्यक्रम मूल्यांकन", //hi
                "Procjene tečaja", //hr
                "kurzus értékelések", //hu
                "evaluasi kursus", //in
                "Mat á námskeiði", //is
                "Valutazioni del corso", //it
                "הערכות קורס", //iw
                "コース評価", //ja
                "과정 평가", //ko
                "kursų vertinimai", //lt
                "Kursa novērtējumi", //lv
                "проценки на курсот", //mk
                "penilaian kursus", //ms
                "Evalwazzjonijiet tal-kors", //mt
                "Cursusevaluaties", //nl
                "Kursevalueringer", //no
                "Oceny kursu", //pl
                "Avaliações do curso", //pt
                "evaluări de curs", //ro
                "Оценки курса", //ru
                "hodnotenie kurzov", //sk
                "Ocene tečaja", //sl
                "vlerësimet e kursit", //sq
                "Евалуације курса", //sr
                "kursutvärderingar", //sv
                "Tathmini za kozi", //sw
                "การประเมินหลักสูตร", //th
                "Mga Pagsusuri sa Kurso", //tl
                "Kurs Değerlendirmeleri", //tr
                "Оцінки курсу", //uk
                "Đánh giá khóa học", //vi
                "课程评估", //zh
            }[language.ordinal ()];
        }
    };

    /**
     * Must stay below both Text fields, because static initialization runs top to bottom and
     * fromProvider may read the forms.
     */
    public static final Noun INSTANCE = Noun.fromProvider ( new FeminineCourseEvaluationLabel () );

    @Override
    public Noun.Gender getGender () {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms () {
        return singularNames;
    }

    @Override
    public Text getPluralForms () {
        return pluralNames;
    }

    @Override
    public Noun.SpecialCase getNumber () {
        // Null: no special number case applies.
        return null;
    }
}
