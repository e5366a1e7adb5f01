/*
 * Gives the label text for a duration in each listed language through one switch in textFor.
 * Unlisted constants, EN among them, receive the English fallback. The class stores nothing per
 * instance, so the shared INSTANCE and freshly constructed objects behave identically.
 */
package app.ui.labels;

import app.core.Language;

public class DurationLabel extends LocalizedText {

    /**
     * Created once, during class initialization. It is safe to reuse across callers, since textFor
     * depends only on its argument.
     */
    public static final DurationLabel INSTANCE = new DurationLabel();

    public DurationLabel() {
    }

    /**
     * Returns a non-null literal for every non-null constant. A null argument throws
     * NullPointerException at the switch, because Java dereferences the enum to choose a case.
     */
    @Override
    public String textFor(Language language) {
        // No case falls through, so cases can be reordered without changing results. A duplicate
        // case label for one constant is a compile error.
        switch (language) {
            case AF:
                return "duur";
            case AM:
                return "\u122d\u12dd\u1218\u1275";
            case AR:
                // This escaped literal contains a plain space between two escaped runs, so the
                // returned label has two words. The FA, CS and VI entries are also multi-word.
                return "\u0627\u0644\u0645\u062F\u0629 \u0627\u0644\u0632\u0645\u0646\u064A\u0629";
            case BE:
                // Escape sequences are resolved by the compiler before parsing, so these literals
                // come out the same under any source encoding.
                return "\u043F\u0440\u0430\u0446\u044F\u0433\u043B\u0430\u0441\u0446\u044C";
            case BG:
                return "\u043F\u0440\u043E\u0434\u044A\u043B\u0436\u0438\u0442\u0435\u043B\u043D\u043E\u0441\u0442";
            case CA:
                return "durada";
            case CS:
                return "doba trv\u00E1n\u00ED";
            case DA:
                return "varighed";
            case DE:
                return "Dauer";
            case EL:
                return "\u03B4\u03B9\u03AC\u03C1\u03BA\u03B5\u03B9\u03B1";
            case ES:
                return "duraci\u00F3n";
            case ET:
                return "kestus";
            case FA:
                return "\u0645\u062F\u062A \u0632\u0645\u0627\u0646";
            case FI:
                return "kesto";
            case FR:
                return "dur\u00E9e";
            case GA:
                return "r\u00E9";
            case HI:
                return "\u0905\u0935\u0927\u093F";
            case HR:
                return "trajanje";
            case HU:
                return "tartam";
            case IS:
                return "lengd";
            case IN:
                return "lamanya";
            case IT:
                return "durata";
            case IW:
                return "\u05DE\u05B6\u05E9\u05C1\u05B6\u05DA";
            case JA:
                return "\u671F\u9593";
            case KO:
                return "\uC9C0\uC18D";
            case LT:
                return "trukm\u0117";
            case LV:
                return "ilgums";
            case MK:
                return "\u0432\u0440\u0435\u043C\u0435\u0442\u0440\u0430\u0435\u045A\u0435\u0442\u043E";
            case MS:
                return "tempoh";
            case MT:
                return "tul";
            case NL:
                return "looptijd";
            case NO:
                return "varighet";
            case PL:
                return "Trwanie";
            case PT:
                return "dura\u00E7\u00E3o";
            case RO:
                return "durat\u0103";
            case RU:
                return "\u043F\u0440\u043E\u0434\u043E\u043B\u0436\u0438\u0442\u0435\u043B\u044C\u043D\u043E\u0441\u0442\u044C";
            case SK:
                return "trvanie";
            case SL:
                // HR and SL return the same literal. Both still need a case of their own, because
                // an unlisted constant falls to the fallback instead.
                return "trajanje";
            case SQ:
                return "koh\u00EBzgjatje";
            case SR:
                return "\u0442\u0440\u0430\u0458\u0430\u045A\u0435";
            case SV:
                return "varaktighet";
            case SW:
                return "muda";
            case TH:
                return "\u0E23\u0E30\u0E22\u0E30\u0E40\u0E27\u0E25\u0E32";
            case TL:
                return "tagal";
            case TR:
                return "s\u00FCre";
            case UK:
                return "\u0442\u0440\u0438\u0432\u0430\u043B\u0456\u0441\u0442\u044C";
            case VI:
                return "th\u1EDDi gian";
            case ZH:
                return "\u6301\u7EED\u65F6\u95F4";
        }
        // Reached only when the constant has no case above, which includes EN. The result is the
        // lowercase English word.
        return "duration";
    }
}
