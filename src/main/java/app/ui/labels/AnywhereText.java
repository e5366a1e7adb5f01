/*
 * Supplies the word "anywhere" in each supported Language for display in the UI. One shared
 * instance, ANYWHERE, is exposed as a constant, and callers get text from it through textFor. Any
 * language without its own case gets the English default.
 */
package app.ui.labels;

import app.core.Language;

public class AnywhereText extends LocalizedText{
    /**
     * Shared instance, created once when the class is initialised; callers use this rather than
     * building their own.
     */
    public static final AnywhereText ANYWHERE = new AnywhereText();

    /**
     * Protected, so only subclasses and code in this package can create more instances.
     */
    protected AnywhereText(){}

    @Override
    public String textFor(Language language){
        // Switching on a null language throws NullPointerException. The default arm only catches
        // constants that have no case below, so listing it first changes nothing.
        return switch(language) {
            default -> "anywhere";

            case AF -> "enige plek";

            case SQ -> "kudo";

            case AM -> "የትም ቦታ";

            case AR -> "في أى مكان";

            case BE -> "недзе";

            case BG -> "навсякъде";

            case CA -> "on sigui";

            case HR -> "bilo gdje";

            case CS -> "kdekoli";

            case DA -> "overalt";

            case NL -> "overal";

            case ET -> "ükskõik kus";

            case FI -> "missä tahansa";

            case FR -> "partout";

            case DE -> "überall";

            case EL -> "οπουδήποτε";

            // Written as Unicode escapes. The compiler turns these into characters before parsing,
            // so the value returned is the same as if the text had been typed out literally.
            case IW -> "\u05d1\u05bc\u05b0\u05db\u05b8\u05dc \u05de\u05b8\u05e7\u05d5\u05b9\u05dd";

            case HI -> "कहीं भी";

            case HU -> "bárhol";

            case IS -> "hvar sem er";

            case IN -> "di mana saja";

            case GA -> "Áit ar bith";

            case IT -> "ovunque";

            case JA -> "どこでも";

            case KO -> "어딘가에";

            case LV -> "jebkur";

            case LT -> "bet kur";

            case MK -> "каде било";

            case MS -> "di mana sahaja";

            case MT -> "kullimkien";

            case NO -> "hvor som helst";

            case FA -> "هر جا";

            case PL -> "gdziekolwiek";

            case PT -> "em qualquer lugar";

            case RO -> "oriunde";

            case RU -> "в любом месте";

            case SR -> "било где";

            case SK -> "kdekoľvek";

            case SL -> "kjerkoli";

            case ES -> "en cualquier lugar";

            case SW -> "Mahali popote";

            case SV -> "var som helst";

            case TL -> "kahit saan";

            case TR -> "herhangi bir yer";

            case TH -> "ทุกที่";

            case UK -> "де завгодно";

            case VI -> "bất cứ nơi nào";

            case ZH -> "任何地方";
        };
    }
}
