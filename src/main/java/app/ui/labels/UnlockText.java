/*
 * Maps a Language to the word "unlock" through a switch that returns fixed literals, served by one
 * shared instance with no state; languages it does not list get the English word.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: unlock
 */
public class UnlockText extends LocalizedText
{
    /**
     * Created once at class initialization. Since the class keeps no fields, this object can serve
     * every caller.
     */
    public static final UnlockText INSTANCE = new UnlockText();

    /**
     * Each call does one enum switch and returns a literal, allocating nothing. A null language
     * throws NullPointerException from the switch.
     */
    @Override
    public String textFor(final Language language)
    {
        switch (language)
        {
            case AF:
                return "ontsluit";
            case AM:
                return "ለመክፈት";
            case AR:
                return "فتح";
            case BE:
                return "адмкнуць";
            case BG:
                return "отключвам";
            case CA:
                return "descobrir";
            case CS:
                return "odemknout";
            case DA:
                return "låse op";
            case DE:
                return "entsperren";
            case EL:
                return "ξεκλειδώσετε";
            case ES:
                return "desbloquear";
            case ET:
                return "avama";
            case FA:
                return "باز کردن قفل";
            case FI:
                return "avata";
            case FR:
                return "déverrouiller";
            case GA:
                return "dhíghlasáil";
            case HI:
                return "अनलॉक";
            case HR:
                return "otključati";
            case HU:
                return "kinyit";
            case IN:
                return "membuka kunci";
            case IS:
                return "opna";
            case IT:
                return "sbloccare";
            case IW:
                return "לפתוח";
            case JA:
                return "アンロック";
            case KO:
                return "잠금을 해제";
            case LT:
                return "atrakinti";
            case LV:
                return "atslēgt";
            case MK:
                return "отклучите";
            // IN and MS return the same "membuka kunci" from separate labels, so editing one
            // leaves the other unchanged.
            case MS:
                return "membuka kunci";
            case MT:
                return "nisfruttaw";
            case NL:
                return "ontgrendelen";
            case NO:
                return "låse opp";
            case PL:
                return "odblokować";
            case PT:
                return "destravar";
            case RO:
                return "Deblochează";
            case RU:
                return "отпереть";
            case SK:
                return "odomknúť";
            case SL:
                return "odklepanje";
            case SQ:
                return "hap";
            case SR:
                return "откључати";
            case SV:
                return "låsa";
            case SW:
                return "kufungua";
            // No TL case sits between TH and TR, so TL reaches default.
            case TH:
                return "ปลดล็อค";
            case TR:
                return "Kilidi Aç";
            case UK:
                return "відімкнути";
            case VI:
                return "mở khóa";
            case ZH:
                return "解锁";
            // Default shares EN's return, so TL and any other Language constant without a case get
            // "unlock".
            default:
            case EN:
                return "unlock";
        }
    }
}
