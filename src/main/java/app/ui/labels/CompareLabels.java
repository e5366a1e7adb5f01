package app.ui.labels;

import app.core.Language;

/**
 * Labels are indexed by Language ordinal. Unlike the switch-based label classes, there is no
 * English fallback.
 */
public class CompareLabels extends LocalizedText {

    public static final CompareLabels INSTANCE = new CompareLabels();

    @Override
    public String textFor(final Language language) {
        final String compareLabel[] = {
                "vergelyk",         // AF
                "አወዳድር",          // AM
                "قارن",             // AR
                "параўнаць",        // BE
                "сравнение",        // BG
                "comparar",         // CA
                "porovnat",         // CS
                "sammenligne",      // DA
                "vergleichen",      // DE
                "συγκρίνω",         // EL
                "compare",          // EN
                "comparar",         // ES
                "võrdlema",         // ET
                "\u0645\u0642\u0627\u064a\u0633\u0647 \u0643\u0631\u062f\u0646",      // FA
                "vertailla",        // FI
                "comparer",         // FR
                "a chur i gcomparáid",  // GA
                "तुलना",            // HI
                "usporediti",       // HR
                "hasonlítsa össze", // HU
                "membandingkan",    // IN
                "bera",             // IS
                "confrontare",      // IT
                "\u05dc\u05b0\u05d4\u05b7\u05e9\u05c1\u05b0\u05d5\u05d5\u05b9\u05ea",     // IW
                "比較します",          // JA
                "비교",            // KO
                "palyginti",        // LT
                "salīdzināt",       // LV
                "споредба на",      // MK
                "bandingkan",       // MS
                "iqabblu",          // MT
                "vergelijken",      // NL
                "sammenligne",      // NO
                "porównać",         // PL
                "comparar",         // PT
                "Compară",          // RO
                "сравнить",         // RU
                "porovnať",         // SK
                "primerjate",       // SL
                "krahasim",         // SQ
                "упоредити",        // SR
                "jämföra",          // SV
                "kulinganisha",     // SW
                "เปรียบเทียบ",      // TH
                "ihambing",         // TL
                "karşılaştırmak",   // TR
                "порівняти",        // UK
                "so sánh",          // VI
                "比较",            // ZH
        };

        // A null language throws NullPointerException.
        return compareLabel[language.ordinal()];
    }
}
