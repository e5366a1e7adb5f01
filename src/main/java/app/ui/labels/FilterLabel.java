/*
 * Picks a filter label for a Language constant from one switch in textFor, returning the English
 * fallback for anything not listed. Many constants handled by the other labels here have no case,
 * so they fall back too. The class keeps no per-instance state.
 */
package app.ui.labels;

import app.core.Language;

public class FilterLabel extends LocalizedText {

    /**
     * Shared instance created at class initialization. It answers the same as any newly
     * constructed one.
     */
    public static final FilterLabel INSTANCE = new FilterLabel();

    public FilterLabel() {
    }

    /**
     * Always yields a non-null literal. A null argument throws NullPointerException when the
     * switch dereferences it.
     */
    @Override
    public String textFor(Language language) {
        // AF, DA, ET, IN, NL, NO, SK, SL, SW, TL and EN have no case here. For each of them the
        // method returns the fallback "filter". Cases return directly, so their order does not
        // matter.
        switch (language) {
            case AM:
                return "\u121b\u1323\u122a\u12eb";
            case AR:
                return "\u0645\u0646\u0642\u064A";
            case BE:
                return "\u0444\u0456\u043B\u044C\u0442\u0440";
            case BG:
                return "\u0444\u0438\u043B\u0442\u044A\u0440";
            case CA:
                // CA, FR and TR return the same literal, and CS and PL share another. MK and SR
                // use identical escape sequences.
                return "filtre";
            case CS:
                return "filtr";
            case DE:
                return "Filter";
            case EL:
                return "\u03C6\u03AF\u03BB\u03C4\u03C1\u03BF";
            case ES:
                return "filtrar";
            case FA:
                return "\u0635\u0627\u0641\u06CC";
            case FI:
                return "suodattaa";
            case FR:
                return "filtre";
            case GA:
                return "scagaire";
            case HI:
                return "\u092B\u093F\u0932\u094D\u091F\u0930";
            case HR:
                return "filtar";
            case HU:
                return "sz\u0171r\u0151";
            case IS:
                return "s\u00EDa";
            case IT:
                return "filtro";
            case IW:
                return "\u05DE\u05E1\u05E0\u05DF";
            case JA:
                return "\u30D5\u30A3\u30EB\u30BF";
            case KO:
                return "\uD544\uD130";
            case LT:
                return "filtras";
            case LV:
                return "filtrs";
            case MK:
                return "\u0444\u0438\u043B\u0442\u0435\u0440";
            case MS:
                return "penapis";
            case MT:
                return "filtru";
            case PL:
                return "filtr";
            case PT:
                return "filtro";
            case RO:
                return "filtru";
            case RU:
                return "\u0444\u0438\u043B\u044C\u0442\u0440";
            case SQ:
                return "filt\u00EBr";
            case SR:
                return "\u0444\u0438\u043B\u0442\u0435\u0440";
            case SV:
                return "filtrera";
            case TH:
                return "\u0E01\u0E23\u0E2D\u0E07";
            case TR:
                return "filtre";
            case UK:
                return "\u0444\u0456\u043B\u044C\u0442\u0440";
            case VI:
                return "l\u1ECDc";
            case ZH:
                return "\u8FC7\u6EE4";
        }
        // Returned for every constant missing from the switch, for example NL or EN.
        return "filter";
    }

}
