/*
 * Returns a fixed label string for a Language constant from one switch in textFor. EN has no case,
 * so it shares the English fallback with any other constant that is not listed. There is no
 * instance state, so INSTANCE and new instances give identical results.
 */
package app.ui.labels;

import app.core.Language;

public class CalculateLabel extends LocalizedText {

    /**
     * Created once, when the class initializes. Because textFor reads nothing but its argument,
     * this one object can be shared by all callers.
     */
    public static final CalculateLabel INSTANCE = new CalculateLabel();

    public CalculateLabel() {
    }

    /**
     * Always returns a non-null literal. Passing null throws NullPointerException at the switch,
     * since an enum switch dereferences its operand.
     */
    @Override
    public String textFor(Language language) {
        // Cases are independent returns with no fall-through, so adding a constant means adding
        // one more case anywhere in the block. A constant may appear only once, or the class will
        // not compile.
        switch (language) {
            case AF:
                return "bereken";
            case AM:
                // Escaped literals such as this one are turned into characters before parsing, so
                // the source file's encoding does not change the returned text.
                return "\u12a0\u1230\u1260";
            case AR:
                return "\u062D\u0633\u0627\u0628";
            case BE:
                return "\u043F\u0430\u0434\u043B\u0456\u0447\u0432\u0430\u0446\u044C";
            case BG:
                return "\u0438\u0437\u0447\u0438\u0441\u043B\u0438";
            case CA:
                return "calcular";
            case CS:
                return "vypo\u010D\u00EDtat";
            case DA:
                return "Beregn";
            case DE:
                return "berechnen";
            case EL:
                return "\u03C5\u03C0\u03BF\u03BB\u03BF\u03B3\u03AF\u03B6\u03C9";
            // CA, ES and PT return equal literals. Each still needs its own case label, because a
            // constant without one falls through to the fallback.
            case ES:
                return "calcular";
            case ET:
                return "arvutama";
            case FA:
                return "\u0645\u062D\u0627\u0633\u0628\u0647";
            case FI:
                return "laskea";
            case FR:
                return "calculer";
            case GA:
                return "r\u00EDomh";
            case HI:
                return "\u0917\u0923\u0928\u093E";
            case HR:
                return "izra\u010Dunati";
            case HU:
                return "kisz\u00E1m\u00EDtja";
            case IS:
                return "reikna";
            case IN:
                return "menghitung";
            case IT:
                return "calcolare";
            case IW:
                return "\u05DC\u05D7\u05E9\u05D1";
            case JA:
                return "\u8A08\u7B97\u3057\u307E\u3059";
            case KO:
                return "\uACC4\uC0B0\uD558\uB2E4";
            case LT:
                return "apskai\u010Diuoti";
            case LV:
                return "apr\u0113\u0137in\u0101t";
            case MK:
                return "\u043F\u0440\u0435\u0441\u043C\u0435\u0442\u0443\u0432\u0430\u045A\u0435";
            case MS:
                return "mengira";
            case MT:
                return "jikkalkolaw";
            case NL:
                return "berekenen";
            case NO:
                return "regne ut";
            case PL:
                return "oblicza\u0107";
            case PT:
                return "calcular";
            case RO:
                return "calculati";
            case RU:
                return "\u043F\u043E\u0434\u0441\u0447\u0438\u0442\u044B\u0432\u0430\u0442\u044C";
            case SK:
                return "vypo\u010D\u00EDta\u0165";
            case SL:
                return "izra\u010Dun";
            case SQ:
                return "llogarit";
            case SR:
                return "\u0438\u0437\u0440\u0430\u0447\u0443\u043D\u0430\u0442\u0438";
            case SV:
                return "Ber\u00E4kna";
            case SW:
                return "mahesabu";
            case TH:
                return "\u0E04\u0E33\u0E19\u0E27\u0E13";
            case TL:
                return "kalkulahin";
            case TR:
                return "hesaplamak";
            case UK:
                return "\u043F\u0456\u0434\u0440\u0430\u0445\u043E\u0432\u0443\u0432\u0430\u0442\u0438";
            case VI:
                return "t\u00EDnh to\u00E1n";
            case ZH:
                return "\u8BA1\u7B97";
        }
        // Reached for EN and for any constant without a case above. The result is this lowercase
        // English word.
        return "calculate";
    }
}
