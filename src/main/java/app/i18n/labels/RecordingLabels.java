/*
 * Offers the word for a recording in each supported language as a Noun stored in the static
 * instance field. Two anonymous Text objects carry singular and plural arrays. Each render call
 * returns the entry whose position equals the Language constant's ordinal. Through the
 * AgreementSource getters, Noun.fromProvider receives those Text objects, a masculine gender and a
 * null SpecialCase, once, when the class initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class RecordingLabels implements AgreementSource {

    /**
     * Singular form. Lookup is positional, so these rows must follow the declaration order of the
     * Language constants exactly.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // A new array is created on every call. Any ordinal of 49 or more is out of range and
            // throws ArrayIndexOutOfBoundsException; a null language throws NullPointerException
            // at ordinal().
            String[] translations = {
                    "opname",         // AF
                    "ቀረፃ",           // AM
                    "تسجيل",         // AR
                    "запіс",          // BE
                    "Запис",          // BG
                    "gravació",       // CA
                    "záznam",         // CS
                    "indspilning",    // DA
                    "Aufzeichnung",   // DE
                    "εγγραφή",        // EL
                    "recording",      // EN
                    "grabación",      // ES
                    "salvestus",      // ET
                    "ضبط",           // FA
                    "äänite",         // FI
                    "enregistrement", // FR
                    "taifeadadh",   // GA
                    "रिकॉर्डिंग",     // HI
                    "snimanje",       // HR
                    "felvétel",       // HU
                    "rekaman",        // IN
                    "upptaka",        // IS
                    "registrazione",  // IT
                    "הקלטה",         // IW
                    "録音",           // JA
                    "녹음",           // KO
                    "Įrašymas",       // LT
                    "ierakstīšana",   // LV
                    "снимање",        // MK
                    "rakaman",        // MS
                    "reġistrazzjoni", // MT
                    "opname",         // NL
                    "innspilling",    // NO
                    "nagranie",       // PL
                    "gravação",       // PT
                    "înregistrare",   // RO
                    "запись",         // RU
                    "nahrávanie",     // SK
                    "snemanje",       // SL
                    "regjistrim",     // SQ
                    "снимање",        // SR
                    "inspelning",     // SV
                    "kurekodi",       // SW
                    "การบันทึก",    // TH
                    "Pag -record",    // TL
                    "kayıt",           // TR
                    "запис",          // UK
                    "ghi âm",         // VI
                    "记录"            // ZH
            };
            // Trace: the Language constant with ordinal 10 reaches the EN row, "recording";
            // ordinal 8, the DE row, returns "Aufzeichnung".
            return translations[language.ordinal()];
        }
    };

    /**
     * Plural form, using the same positional index. Rows such as FA, HI, JA, KO and VI match their
     * singular strings, while the ZH row differs from its singular one.
     */
    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // Its row order must match the singular array, since one ordinal selects from both.
            String[] translations = {
                    "opnames",           // AF
                    "ቅጂዎች",              // AM
                    "التسجيلات",            // AR
                    "запісы",            // BE
                    "записи",            // BG
                    "enregistraments",   // CA
                    "nahrávky",          // CS
                    "Optagelser",        // DA
                    "Aufnahmen",         // DE
                    "ηχογραφήσεις",       // EL
                    "recordings",        // EN
                    "grabaciones",       // ES
                    "salvestused",       // ET
                    "ضبط",            // FA
                    "tallenteet",        // FI
                    "enregistrements",   // FR
                    "taifeadtaí",       // GA
                    "रिकॉर्डिंग",         // HI
                    "snimke",            // HR
                    "felvétel",          // HU
                    "Rekaman",           // IN
                    "upptökur",          // IS
                    "registrazioni",     // IT
                    "הקלטות",           // IW
                    "録音",              // JA
                    "녹음",              // KO
                    "Įrašai",           // LT
                    "ieraksti",          // LV
                    "снимки",           // MK
                    "rakaman",           // MS
                    "reġistrazzjonijiet", // MT
                    "opnames",           // NL
                    "Innspillinger",     // NO
                    "Nagrania",          // PL
                    "gravações",         // PT
                    "înregistrări",      // RO
                    "записи",           // RU
                    "nahrávky",          // SK
                    "Posnetki",          // SL
                    "regjistrime",       // SQ
                    "снимци",            // SR
                    "inspelningar",      // SV
                    "rekodi",            // SW
                    "การบันทึก",      // TH
                    "pag -record",        // TL
                    "kayıtlar",           // TR
                    "записи",            // UK
                    "ghi âm",             // VI
                    "录音"                // ZH
            };
            // Ordinal 10 returns "recordings" here; ordinal 8, the DE row, returns "Aufnahmen"
            // rather than the singular "Aufzeichnung".
            return translations[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // The value does not depend on language, so each language shares this gender.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        // Hands back the class-wide Text rather than a fresh object.
        return singular;
    }

    @Override
    public Text getPluralForms() {
        // Returns the single static plural Text shared by all instances.
        return plural;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No SpecialCase applies, so null is returned on every call.
        return null;
    }

    /**
     * Declared last so that static initialization, which runs top to bottom, has already set
     * singular and plural before fromProvider sees this new RecordingLabels.
     */
    public static final Noun instance = Noun.fromProvider(new RecordingLabels());

}
