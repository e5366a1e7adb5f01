/*
 * Supplies the word for an expanded state in each Language. One shared ExpandLabel answers textFor
 * by switching on the enum constant and returning a fixed string, with English used for every
 * constant that has no case of its own.
 */
package app.ui.labels;

import app.core.Language;

public class ExpandLabel extends LocalizedText {

    /**
     * Built once when the class is initialized and shared by all callers. The class declares no
     * fields, so sharing the object shares no state.
     */
    public static final ExpandLabel INSTANCE = new ExpandLabel();

    /**
     * Being protected, this constructor lets only subclasses and code in app.ui.labels make more
     * instances, so outside code goes through INSTANCE.
     */
    protected ExpandLabel() {
    }

    @Override
    public String textFor(Language language) {
        // A switch on an enum with no case null throws NullPointerException when language is null.
        // Every other value lands on exactly one branch.
        return switch (language) {
            case ZH -> "扩大";
            case JA -> "拡大";
            case FR -> "élargi";
            case HI -> "विस्तार";
            case ES -> "expandido";
            case AM -> "ተዘርግቷል";
            case AR -> "موسع";
            case PT -> "expandido";
            case RU -> "расширенный";
            case DE -> "erweitert";
            case KO -> "확장";
            case VI -> "mở rộng";
            case TR -> "genişletilmiş";
            case IT -> "ampliato";
            case TH -> "ขยาย";
            case PL -> "rozszerzony";
            case UK -> "розширений";
            case RO -> "extins";
            case NL -> "uitgebreid";
            case IN -> "diperluas";
            case SV -> "expanderade";
            case SK -> "rozšírený";
            case FI -> "laajennettu";
            case IW -> "מורחב";
            case NO -> "utvidet";
            case MS -> "berkembang";
            case CS -> "rozšířený";
            case BG -> "разширен";
            case LT -> "išplėstas";
            case MT -> "estiża";
            case FA -> "منبسط";
            case SL -> "razširil";
            case LV -> "paplašināts";
            case DA -> "udvidet";
            case TL -> "pinalaki";
            case ET -> "laiendatud";
            case SW -> "kupanua";
            case GA -> "leathnaithe";
            case BE -> "пашыраны";
            case EL -> "επεκταθεί";
            case HR -> "proširen";
            case SR -> "проширен";
            case HU -> "kiterjesztett";
            case SQ -> "zgjeruar";
            case MK -> "прошири";
            case AF -> "uitgebrei";
            case CA -> "expandit";
            case IS -> "stækkað";
            // Catches every Language constant not listed above, including any added to the enum
            // later, so new constants still compile and get the English word.
            default -> "expanded";
        };
    }

}
