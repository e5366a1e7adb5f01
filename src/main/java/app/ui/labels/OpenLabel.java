/*
 * Renders the word for open in a requested Language by switching over the constants and returning
 * a fixed literal, defaulting to English. Unlike its neighbours it implements the Text interface
 * directly and exposes render instead of textFor, so it can be passed wherever a Text is expected.
 * A single eager INSTANCE is shared and no state is held.
 */
package app.ui.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * Implements Text by supplying render; it declares no constructor of its own, so the implicit
 * public one applies.
 */
public class OpenLabel implements Text {

    /**
     * Shared instance; the class holds no fields, so every instance renders the same strings.
     */
    public final static OpenLabel INSTANCE = new OpenLabel();

    @Override
    public String render(Language language) {
        // A null language throws NullPointerException at the switch. Every case returns, so the
        // blank lines between cases are only spacing.
        switch (language) {
            case AF:
                return "oop";

            case AM:
                return "ክፈት";

            case AR:
                return "افتح";

            case BE:
                return "адкрыты";

            case BG:
                return "отворен";

            case CA:
                return "obert";

            case CS:
                return "otevřeno";

            case DA:
                return "åben";

            case DE:
                return "öffnen";

            case EL:
                return "\u0386\u03bd\u03bf\u03b9\u03be\u03b5";

            case ES:
                return "abierto";

            case ET:
                return "avatud";

            case FA:
                return "باز کن";

            case FI:
                return "avata";

            case FR:
                return "ouvrir";

            case GA:
                return "oscailte";

            case HI:
                return "खुला";

            case HR:
                return "otvoren";

            case HU:
                return "nyisd ki";

            case IN:
                return "Buka";

            case IS:
                return "opinn";

            case IT:
                return "Aperto";

            case IW:
                return "\u05dc\u05b4\u05e4\u05b0\u05ea\u05d5\u05b9\u05d7\u05b7";

            case JA:
                return "開いた";

            case KO:
                return "열다";

            case LT:
                return "atviras";

            case LV:
                return "atvērts";

            case MK:
                return "отворен";

            case MS:
                return "buka";

            case MT:
                return "miftuħa";

            // No NL case precedes NO, so an NL argument falls through to the default and renders
            // "open".
            case NO:
                return "åpen";

            case PL:
                return "otwarty";

            case PT:
                return "aberto";

            case RO:
                return "deschis";

            case RU:
                return "открытый";

            case SK:
                return "otvorený";

            case SL:
                return "odprto";

            case SQ:
                return "hapur";

            case SR:
                return "отворен";

            case SV:
                return "öppen";

            case SW:
                return "wazi";

            case TH:
                return "เปิด";

            case TL:
                return "bukas";

            case TR:
                return "açık";

            case UK:
                return "ВІДЧИНЕНО";

            case VI:
                return "mở";

            case ZH:
                return "打开";

            // Used for every Language constant without its own case.
            default:
                return "open";
        }
    }

}
