/*
 * Holds one noun's singular and plural wording for each Language, with a fixed gender, behind the
 * AgreementSource interface. Both wordings are anonymous Text objects that index a string array by
 * the Language constant's ordinal on every render call. The static instance field turns one
 * DoctorTerms object into a Noun via Noun.fromProvider.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class DoctorTerms implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "dokter", "ሐኪም", "طبيب", "доктар", "лекар", "metge", "doktor", "læge", "Arzt", "γιατρός", "doctor", "doctor", "arst", "پزشک", "lääkäri", "médecin", "coill", "चिकित्सक", "liječnik", "orvos", "dokter", "Læknir", "medico", "דוֹקטוֹר", "医者", "의사", "gydytojas", "ārsts", "лекар", "doktor", "tabib", "arts", "doktor", "lekarz", "doutor", "doctor", "врач", "lekár", "zdravnik", "mjekoj", "лекар", "läkare", "Daktari", "หมอ", "DOKTOR", "doktor", "лікар", "bác sĩ", "医生",
            };
            // A fresh array is built on each call, and the ordinal picks the entry, so ordinal 2
            // returns the third string; an ordinal beyond the array's end throws
            // ArrayIndexOutOfBoundsException.
            return vals[language.ordinal()];
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "dokters", "ሐኪሞች", "الأطباء", "лекары", "лекари", "metges", "lékaři", "Læger", "Ärzte", "γιατροί", "doctors", "doctores", "arstid", "پزشک", "lääkärit", "médecins", "dochtúirí", "डॉक्टरों", "liječnici", "orvosok", "Dokter", "Læknar", "medici", "רופאים", "医師", "의사들", "Gydytojai", "ārsti", "лекари", "doktor", "tobba", "artsen", "Leger", "lekarze", "médicos", "medici", "врачи", "lekári", "zdravniki", "mjekë", "лекари", "läkare", "Madaktari", "แพทย์", "mga doktor", "doktor", "лікарі", "nhiêu bác sĩ", "医生",
            };
            // Same ordinal rule as the singular array, so an added Language constant needs an
            // entry appended at its position in both arrays.
            return vals[language.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // One gender for all languages, whatever the Language.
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
     * Static fields initialize top to bottom, so singular and plural are non-null before this line
     * passes the new object to Noun.fromProvider.
     */
    public static final Noun instance = Noun.fromProvider(new DoctorTerms());

    @Override
    public SpecialCase getNumber() {
        // Returns null, so no SpecialCase is reported for this noun.
        return null;
    }
}
