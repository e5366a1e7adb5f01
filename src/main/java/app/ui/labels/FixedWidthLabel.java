/*
 * Returns the fixed width caption for a given Language by matching the constant in a switch
 * expression and returning its literal. INSTANCE gives callers one shared object to query. The
 * method reads no fields and has no side effects within this class.
 */
package app.ui.labels;

import app.core.Language;

public class FixedWidthLabel extends LocalizedText {

    /**
     * Created during class initialization. More instances remain possible through the implicit
     * public constructor.
     */
    public static final FixedWidthLabel INSTANCE = new FixedWidthLabel();

    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException from the switch before any string is chosen.
        return switch (language) {
            case AF -> "vaste wydte";
            case AM -> "ቋሚ ስፋት";
            case AR -> "عرض ثابت";
            case BE -> "фіксаваная шырыня";
            case BG -> "фиксирана ширина";
            case CA -> "amplada fixa";
            case CS -> "pevná šířka";
            case DA -> "fast bredde";
            case DE -> "feste Breite";
            case EL -> "σταθερό πλάτος";
            case ES -> "ancho fijo";
            case ET -> "fikseeritud laiusega";
            // FA returns the same text as AR above. The two cases are independent literals, so
            // each must be edited on its own.
            case FA -> "عرض ثابت";
            case FI -> "kiinteä leveys";
            case FR -> "largeur fixe";
            case GA -> "leithead seasta";
            case HI -> "निश्चित चौड़ाई";
            case HR -> "fiksna širina";
            case HU -> "fix szélességű";
            case IN -> "lebar tetap";
            case IS -> "Jafnbreitt";
            case IT -> "larghezza fissa";
            case IW -> "רוחב קבוע";
            case JA -> "固定幅";
            case KO -> "고정 폭";
            case LT -> "fiksuoto plotis";
            case LV -> "fiksēts platums";
            case MK -> "фиксна ширина";
            // MS repeats the IN value "lebar tetap". Changing one of them does not affect the
            // other.
            case MS -> "lebar tetap";
            case MT -> "wisa fissa";
            case NL -> "vaste breedte";
            case NO -> "fast bredde";
            case PL -> "stałej szerokości";
            case PT -> "Largura fixa";
            case RO -> "lățime fixă";
            case RU -> "фиксированная ширина";
            case SK -> "pevnou šírkou";
            case SL -> "fiksno širino";
            case SQ -> "gjerësi fikse";
            case SR -> "фиксна ширина";
            case SV -> "fast bredd";
            case SW -> "fasta upana";
            case TH -> "ความกว้างคงที่";
            case TL -> "nakapirming lapad";
            case TR -> "sabit genişlik";
            case UK -> "фіксована ширина";
            case VI -> "chiều rộng cố định";
            case ZH -> "固定宽度";
            // Any Language constant without a case, including values added later, gets this
            // English text.
            default -> "fixed width";
        };
    }
}
