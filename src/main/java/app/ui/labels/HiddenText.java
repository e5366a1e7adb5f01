/*
 * Returns the word "hidden" in the requested Language as a literal chosen by a switch, through one
 * shared instance whose protected constructor limits who can create more.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: hidden
 */
public class HiddenText extends LocalizedText
{
    /**
     * Holds the only instance that code outside the package, other than subclasses, can obtain.
     * The class has no state, so every caller can use this one object.
     */
    public static final HiddenText INSTANCE = new HiddenText();

    /**
     * Being protected, this constructor can be reached only from the same package and from
     * subclasses, which may override textFor to change individual words.
     */
    protected HiddenText() { }

    /**
     * Resolves the word in one switch with no fallback chain beyond default. Passing null throws
     * NullPointerException from the switch statement.
     */
    @Override
    public String textFor(final Language language)
    {
        switch (language)
        {
            case AF:
                return "verborge";
            case AM:
                return "ተደብቋል";
            case AR:
                return "مخفي";
            case BE:
                return "схаваны";
            case BG:
                return "скрит";
            case CA:
                return "ocult";
            // CS and SK are grouped and both return "skrytý" from a single return. Separate them
            // before giving either its own wording.
            case CS:
            case SK:
                return "skrytý";
            case DA:
                return "skjult";
            case DE:
                return "versteckt";
            case EL:
                return "κεκρυμμένος";
            case ES:
                return "oculto";
            case ET:
                return "peidetud";
            case FA:
                return "پنهان";
            case FI:
                return "kätketty";
            case FR:
                return "caché";
            case GA:
                return "bhfolach";
            case HI:
                return "छिपा हुआ";
            case HR:
                return "skriven";
            case HU:
                return "rejtett";
            case IN:
                return "tersembunyi";
            case IS:
                return "falið";
            case IT:
                return "nascosto";
            case IW:
                return "חבוי";
            case JA:
                return "隠されました";
            case KO:
                return "숨겨진";
            case LT:
                return "paslėptas";
            case LV:
                return "paslēpts";
            case MK:
                return "скриени";
            case MS:
                return "tersembunyi";
            case MT:
                return "moħbija";
            case NL:
                return "verborgen";
            case NO:
                return "skjult";
            case PL:
                return "ukryty";
            case PT:
                return "escondido";
            case RO:
                return "ascuns";
            case RU:
                return "скрытый";
            case SL:
                return "skrita";
            case SQ:
                return "fshehur";
            case SR:
                return "сакривен";
            case SV:
                return "dold";
            case SW:
                return "siri";
            case TH:
                return "ซ่อนเร้น";
            case TL:
                return "nakatago";
            case TR:
                return "gizli";
            case UK:
                return "прихований";
            case VI:
                return "giấu";
            case ZH:
                return "隐";
            // Default shares the EN return, so a Language constant with no case here yields
            // "hidden". MS and IN show that two constants can also return the same word without
            // sharing a label.
            default:
            case EN:
                return "hidden";
        }
    }
}
