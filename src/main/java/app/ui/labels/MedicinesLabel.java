package app.ui.labels;

import app.core.Language;

/**
 * A label that displays a translation of 'medicines'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class MedicinesLabel extends LocalizedText {

    /**
     * Shared instance. The class holds no state, so one instance serves every caller.
     */
    public static final MedicinesLabel INSTANCE = new MedicinesLabel();

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // Looked up by Language ordinal: entry i belongs to the constant declared at position i,
        // so EN must stay at index 10 and ZH at 48. The trailing comments record that pairing but
        // are not checked.
        String[] labels = {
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
            "药物", // ZH
        };
        // A null language throws NullPointerException. An ordinal of 49 or more throws
        // ArrayIndexOutOfBoundsException. The array is recreated on each call.
        return labels[language.ordinal()];
    }
}
