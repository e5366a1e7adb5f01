/*
 * Supplies the plural word for minutes in each supported Language through a single switch in
 * textFor, with English as the fallback. One eagerly built INSTANCE is shared. The class keeps no
 * state, so the output depends only on the language passed in.
 */
package app.ui.labels;

import app.core.Language;

public class MinutesLabel extends LocalizedText {
    /**
     * Shared instance; the implicit public constructor still allows new instances, and they behave
     * the same.
     */
    public final static MinutesLabel INSTANCE = new MinutesLabel();

    @Override
    public String textFor(Language lang) {
        // Passing null throws NullPointerException from the switch itself. Each case returns, so
        // the order of the cases does not affect the result.
        switch (lang) {
            case AF:
                return "minute";
            case AM:
                return "ደቂቃዎች";
            case AR:
                return "الدقائق";
            case BE:
                return "хвілін";
            case BG:
                return "минути";
            case CA:
                return "acta";
            case CS:
                return "minut";
            case DA:
                return "minutter";
            case DE:
                return "Minuten";
            case EL:
                return "λεπτά";
            case ES:
                return "minutos";
            case ET:
                return "minutit";
            case FA:
                return "دقایق";
            case FI:
                return "minuutit";
            // No FR case sits between FI and GA, so an FR argument reaches the default branch and
            // yields "minutes".
            case GA:
                return "nóiméad";
            case HI:
                return "मिनट";
            case HR:
                return "minuta";
            case HU:
                return "percek";
            case IN:
                return "menit";
            case IS:
                return "mínútur";
            case IT:
                return "minuti";
            case IW:
                return "דקות";
            case JA:
                return "分";
            case KO:
                return "분";
            case LT:
                return "protokolas";
            case LV:
                return "protokols";
            case MK:
                return "минути";
            case MS:
                return "minit";
            case MT:
                return "minuti";
            case NL:
                return "minuten";
            case NO:
                return "minutter";
            case PL:
                return "minuty";
            case PT:
                return "minutos";
            case RO:
                return "minute";
            case RU:
                return "минут";
            case SK:
                return "minúty";
            case SL:
                return "minut";
            case SQ:
                return "minuta";
            case SR:
                return "минута";
            case SV:
                return "minuter";
            case SW:
                return "dakika";
            case TH:
                return "นาที";
            case TL:
                return "minuto";
            case TR:
                return "Dakikalar";
            case UK:
                return "хвилин";
            case VI:
                return "từ phút";
            case ZH:
                return "分钟";
            // Fallback for every constant without its own case. The string is English regardless
            // of which unlisted language was asked for.
            default:
                return "minutes";
        }
    }
}
