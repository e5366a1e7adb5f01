/*
 * Returns the word for "day" in the requested language by switching on the Language constant,
 * falling back to English for any constant without a case; callers share the one INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "day" label.
 */
public class DayLabel extends LocalizedText {

    /**
     * Shared instance; textFor reads no fields, so this one object can answer for every language.
     */
    public static final DayLabel INSTANCE = new DayLabel();

    @Override
    public String textFor(Language language) {
        // Switching on a null enum throws NullPointerException before any case is tried, so
        // callers must pass a non-null language.
        return switch (language) {
            case AF -> "dag";        case AM -> "ቀን";          case AR -> "يوم";
            case BE -> "дзень";      case BG -> "ден";         case CA -> "dia";
            case CS -> "den";        case DA -> "dag";         case DE -> "Tag";
            case EL -> "ημέρα";
            case ES -> "día";        case ET -> "päev";        case FA -> "روز";
            case FI -> "päivä";      case FR -> "jour";        case GA -> "lá";
            case HI -> "दिन";        case HR -> "dan";         case HU -> "nap";
            case IN -> "hari";       case IS -> "dagur";       case IT -> "giorno";
            case IW -> "\u05d9\u05b0\u05d5\u05b9\u05dd";       case JA -> "日";          case KO -> "일";
            case LT -> "diena";      case LV -> "diena";       case MK -> "ден";
            case MS -> "hari";       case MT -> "jum";         case NL -> "dag";
            case NO -> "dag";        case PL -> "dzień";       case PT -> "dia";
            case RO -> "zi";         case RU -> "день";        case SK -> "deň";
            case SL -> "dan";        case SQ -> "ditë";        case SR -> "дан";
            case SV -> "dag";        case SW -> "siku";        case TH -> "วัน";
            case TL -> "araw";       case TR -> "gün";         case UK -> "день";
            case VI -> "ngày";       case ZH -> "天";
            // Reached by any constant without a case above, including constants added to Language
            // later, which compile and return "day".
            default -> "day";
        };
    }
}
