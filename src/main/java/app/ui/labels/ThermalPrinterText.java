/*
 * Returns the name of a thermal printer in the requested Language, choosing the string with one
 * switch expression and falling back to English for constants without a case. Callers use the
 * shared stateless INSTANCE, so repeated calls with the same language always give the same string.
 */
package app.ui.labels;

import app.core.Language;

public class ThermalPrinterText extends LocalizedText {
    /**
     * Shared instance. The class has no fields, so extra instances made through the implicit
     * public constructor behave identically.
     */
    public static final ThermalPrinterText INSTANCE = new ThermalPrinterText();
    @Override public String textFor(Language language) {
        // Each arrow case yields its literal with no fall-through. Passing null throws
        // NullPointerException from the switch instead of returning the default.
        return switch (language) {
            case AF -> "termiese drukker";
            case AM -> "አማቂ አታሚ";
            case AR -> "طابعة حرارية";
            case BE -> "термопринтер";
            case BG -> "термичен принтер";
            case CA -> "impressora tèrmica";
            case CS -> "termální tiskárna";
            case DA -> "termisk printer";
            case DE -> "Thermodrucker";
            case EL -> "θερμικός εκτυπωτής";
            case ES -> "Impresora térmica";
            case ET -> "termoprinter";
            case FA -> "چاپگر حرارتی";
            case FI -> "lämpökirjoitin";
            case FR -> "imprimante thermique";
            case GA -> "printéir teirmeach";
            case HI -> "थर्मल प्रिंटर";
            case HR -> "termalni pisač";
            case HU -> "hőnyomtató";
            case IN -> "printer thermal";
            case IS -> "hitaprentari";
            case IT -> "stampante termica";
            case IW -> "מדפסת תרמית";
            case JA -> "サーマルプリンタ";
            case KO -> "열 프린터";
            case LT -> "terminis spausdintuvas";
            case LV -> "termoprinteris";
            case MK -> "термички печатач";
            case MS -> "pencetak haba";
            case MT -> "printer termali";
            case NL -> "thermische printer";
            case NO -> "termisk skriver";
            case PL -> "drukarka termiczna";
            case PT -> "impressora térmica";
            case RO -> "imprimantă termică";
            case RU -> "термопринтер";
            case SK -> "termálna tlačiareň";
            case SL -> "termični tiskalnik";
            case SQ -> "printer termik";
            case SR -> "термални штампач";
            case SV -> "termoskrivare";
            case SW -> "printer mafuta";
            case TH -> "เครื่องพิมพ์ความร้อน";
            case TL -> "thermal Printer";
            case TR -> "termal yazıcı";
            case UK -> "термопринтер";
            case VI -> "máy in nhiệt";
            case ZH -> "热敏打印机";
            // Covers any Language value not listed, including constants added later, so the switch
            // compiles without listing every case.
            default -> "thermal printer";
        };
    }
}
