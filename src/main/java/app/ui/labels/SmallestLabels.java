package app.ui.labels;

import app.core.Language;

/**
 * One label per Language, picked by the constant's ordinal rather than by name.
 */
public class SmallestLabels extends LocalizedText {

    public static final SmallestLabels INSTANCE = new SmallestLabels();

    @Override
    public String textFor(final Language language) {
        // Entries must stay in Language declaration order, because entry k answers the constant
        // whose ordinal is k. EN is the eleventh entry, index 10. An ordinal beyond these 49
        // entries throws ArrayIndexOutOfBoundsException. A reordered enum returns another
        // language's word without any error.
        final String smallestLabel[] = {
                "kleinste",         // AF
                "ትንሹ",         // AM
                "أصغر",      // AR
                "самы маленькі",   // BE
                "най -малки",       // BG
                "més petit",     // CA
                "nejmenší",      // CS
                "mindste",       // DA
                "kleinste",      // DE
                "μικρότερος",    // EL
                "smallest",      // EN
                "pequeñísimo",   // ES
                "väikseim",      // ET
                "کوچکترین",   // FA
                "pienin",        // FI
                "le plus petit", // FR
                "is lú",         // GA
                "सबसे छोटा",  // HI
                "najmanji",      // HR
                "legkisebb",     // HU
                "terkecil",      // IN
                "minnsta",       // IS
                "più piccolo",   // IT
                "הקטן ביותר",    // IW
                "最小",          // JA
                "가장 작은",     // KO
                "mažiausias",    // LT
                "mazākais",      // LV
                "најмал",     // MK
                "terkecil",      // MS
                "l-iżgħar",      // MT
                "kleinste",      // NL
                "minste",        // NO
                "najmniejsze",   // PL
                "Menor",         // PT
                "cel mai mic",   // RO
                "наименьший",    // RU
                "najmenší",      // SK
                "najmanjši",     // SL
                "më i vogël",    // SQ
                "најмањи",     // SR
                "minsta",        // SV
                "ndogo",         // SW
                "เล็กที่สุด",    // TH
                "pinakamaliit",  // TL
                "en küçük",      // TR
                "найменший",     // UK
                "nhỏ nhất",      // VI
                "最小",        // ZH
        };

        // A null language throws NullPointerException here.
        return smallestLabel[language.ordinal()];
    }
}
