package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Translations for the noun {@code medicine}.
 */
public class MedicineWords implements AgreementSource {

    /**
     * Singular forms indexed by Language.ordinal(). Entry order must follow the enum's declaration
     * order exactly, with one entry per constant; the trailing comments name the intended
     * language. Inserting or reordering a constant shifts every later word by one slot.
     */
    private static final Text medicineNames = new Text() {
        @Override
        public String render(Language language) {
            // The array is rebuilt on every call. With 49 entries, ordinals 0 to 48 are valid, and
            // ordinal 10 is the entry marked EN. A larger ordinal throws
            // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
            return new String[]{
                    "medisyne", // AF
                    "መድሃኒት", // AM
                    "الدواء", // AR
                    "лекі", // BE
                    "лекарство", // BG
                    "medicament", // CA
                    "lék", // CS
                    "medicin", // DA
                    "Medizin", // DE
                    "φάρμακο", // EL
                    "medicine", // EN
                    "medicamento", // ES
                    "ravim", // ET
                    "دارو", // FA
                    "lääke", // FI
                    "médecine", // FR
                    "cógas", // GA
                    "दवा", // HI
                    "lijek", // HR
                    "gyógyszer", // HU
                    "obat", // IN
                    "lyf", // IS
                    "medicinale", // IT
                    "תרופה", // IW
                    "薬", // JA
                    "약", // KO
                    "vaistas", // LT
                    "medicīna", // LV
                    "лек", // MK
                    "ubat", // MS
                    "mediċina", // MT
                    "geneesmiddel", // NL
                    "medisin", // NO
                    "medycyna", // PL
                    "medicamento", // PT
                    "medicament", // RO
                    "лекарство", // RU
                    "liek", // SK
                    "zdravilo", // SL
                    "bar", // SQ
                    "лек", // SR
                    "medicin", // SV
                    "dawa", // SW
                    "ยา", // TH
                    "gamot", // TL
                    "ilaç", // TR
                    "ліки", // UK
                    "thuốc", // VI
                    "药品" // ZH
            }[language.ordinal()];
        }
    };

    /**
     * Plural forms, indexed the same way. This table must keep the same length and order as
     * medicineNames. Some entries equal the singular, for example BE, IS, JA, KO, SW and TH.
     */
    private static final Text medicinePluralNames = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                    "medisynes", // AF
                    "መድሃኒቶች", // AM
                    "الأدوية", // AR
                    "лекі", // BE
                    "лекарства", // BG
                    "medicaments", // CA
                    "léky", // CS
                    "lægemidler", // DA
                    "Medikamente", // DE
                    "φάρμακα", // EL
                    "medicines", // EN
                    "medicamentos", // ES
                    "ravimid", // ET
                    "داروها", // FA
                    "lääkkeet", // FI
                    "médicaments", // FR
                    "cógais", // GA
                    "दवाइयाँ", // HI
                    "lijekovi", // HR
                    "gyógyszerek", // HU
                    "obat", // IN
                    "lyf", // IS
                    "medicinali", // IT
                    "תרופות", // IW
                    "薬", // JA
                    "약", // KO
                    "vaistai", // LT
                    "zāles", // LV
                    "лекови", // MK
                    "ubat-ubatan", // MS
                    "mediċini", // MT
                    "geneesmiddelen", // NL
                    "medisiner", // NO
                    "leki", // PL
                    "medicação", // PT
                    "medicamente", // RO
                    "лекарства", // RU
                    "lieky", // SK
                    "zdravila", // SL
                    "barna", // SQ
                    "лекови", // SR
                    "mediciner", // SV
                    "dawa", // SW
                    "ยา", // TH
                    "mga gamot", // TL
                    "ilaçlar", // TR
                    "препарати", // UK
                    "các loại thuốc", // VI
                    "药物" // ZH
            }[language.ordinal()];
        }
    };

    /**
     * Declared after both tables, so they are set before Noun.fromProvider runs during class
     * initialization.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new MedicineWords());

    @Override
    public Noun.Gender getGender() {
        // One fixed gender, used for every language.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is set.
        return null;
    }

    @Override
    public Text getForms() {
        return medicineNames;
    }

    @Override
    public Text getPluralForms() {
        // Unlike some other nouns here, this one supplies a full plural table.
        return medicinePluralNames;
    }
}
