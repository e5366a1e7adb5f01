/*
 * Maps a Language value to the word for "end", with the English word for any value lacking its own
 * arm; LocalizedText callers use the shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class EndLabel extends LocalizedText {
    /**
     * Stateless shared instance; the result depends only on the language argument.
     */
    public static final EndLabel INSTANCE = new EndLabel();

    @Override
    public String textFor(Language language) {
        // Several languages return the same string, e.g. CA, ES and PT all give "final" and IN and
        // MS both give "akhir", so the output alone does not identify the language.
        return switch (language) {
            case DE -> "Ende";
            case AF -> "einde";
            case AM -> "መጨረሻ";
            case AR -> "نهاية";
            case BE -> "канец";
            case BG -> "край";
            case CA -> "final";
            case CS -> "konec";
            case DA -> "ende";
            case EL -> "τέλος";
            case ES -> "final";
            case ET -> "lõpp";
            case FA -> "پایان";
            case FI -> "pää";
            case FR -> "fin";
            case GA -> "deireadh";
            case HI -> "अंत";
            case HR -> "kraj";
            case HU -> "vég";
            case IN -> "akhir";
            case IS -> "enda";
            case IT -> "fine";
            case IW -> "סוף";
            case JA -> "終了";
            case KO -> "끝";
            case LT -> "pabaiga";
            case LV -> "beigas";
            case MK -> "крајот";
            case MS -> "akhir";
            case MT -> "aħħar";
            case NL -> "einde";
            case PL -> "koniec";
            case PT -> "final";
            case RO -> "capăt";
            case RU -> "конец";
            case SK -> "koniec";
            case SL -> "konec";
            case SQ -> "fund";
            case SR -> "крај";
            case SV -> "änden";
            case SW -> "mwisho";
            case TH -> "ปลาย";
            case TL -> "katapusan";
            case TR -> "Son";
            case UK -> "кінець";
            case VI -> "chấm dứt";
            case ZH -> "结束";
            // Fallback for unmatched constants; a null argument throws NullPointerException in the
            // switch instead.
            default -> "end";
        };
    }
}
