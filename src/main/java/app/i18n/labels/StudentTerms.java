/*
 * Supplies a noun's singular and plural wording for each Language and a fixed gender, through the
 * AgreementSource interface. The two wordings are anonymous Text objects; render builds a string
 * array and indexes it with the Language constant's ordinal. The static instance field wraps a
 * StudentTerms object into a Noun via Noun.fromProvider, and callers use that Noun for the forms.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class StudentTerms implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "student", "ተማሪ", "طالب", "студэнт", "студент", "estudiant", "student", "studerende", "Student", "μαθητης σχολειου", "student", "alumno", "tudeng", "دانشجو", "opiskelija", "étudiant", "dalta", "विद्यार्थी", "student", "diák", "murid", "nemandi", "alunno", "סטוּדֶנט", "学生", "학생", "studentas", "students", "студент", "pelajar", "student", "student", "student", "student", "estudante", "student", "студент", "študent", "študent", "student", "ученик", "studerande", "mwanafunzi", "นักเรียน", "mag-aaral", "öğrenci", "студент", "học sinh", "学生",
            };
            // The ordinal is used directly as the index, so ordinal 1 returns the second string;
            // an ordinal beyond the array length throws ArrayIndexOutOfBoundsException and a null
            // language throws NullPointerException.
            return vals[language.ordinal()];
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "studente", "ተማሪዎች", "طلاب", "студэнты", "студенти", "estudiants", "Studenti", "studerende", "Studenten", "Φοιτητές", "students", "estudiantes", "õpilased", "دانش آموزان", "opiskelijat", "étudiants", "daltai", "छात्र", "Studenti", "diákok", "Siswa", "nemendur", "studenti", "סטודנטים", "学生", "재학생", "studentai", "studenti", "студенти", "pelajar", "studenti", "studenten", "studenter", "studenci", "alunos", "elevi", "студенты", "študent", "študenti", "studentë", "студенти", "elever", "wanafunzi", "นักเรียน", "mga mag -aaral", "öğrenciler", "студенти", "sinh viên", "学生",
            };
            // Follows the singular array's order position for position, because the same ordinal
            // indexes both.
            return vals[language.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // One gender is returned no matter which language is rendered.
        return Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singular;
    }

    @Override
    public Text getPluralForms() {
        return plural;
    }

    /**
     * Static fields initialize in textual order, so keeping this below singular and plural means
     * getForms and getPluralForms return non-null Text while Noun.fromProvider handles the object.
     */
    public static final Noun instance = Noun.fromProvider(new StudentTerms());

    @Override
    public SpecialCase getNumber() {
        // Returning null reports no SpecialCase for this noun.
        return null;
    }
}
