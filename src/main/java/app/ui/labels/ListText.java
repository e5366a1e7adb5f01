/*
 * Maps each Language to the word "list" by returning a literal picked in a switch, through one
 * shared instance. A protected constructor keeps code outside the package, other than subclasses,
 * from making other instances.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: list
 */
public class ListText extends LocalizedText
{
    /**
     * Single shared instance, created at class initialization. The class holds no fields, so this
     * object can be reused for every lookup.
     */
    public static final ListText INSTANCE = new ListText();

    /**
     * Nothing needs initializing, since textFor reads only its argument; the protected modifier is
     * the part that matters here.
     */
    protected ListText() { }

    /**
     * Strings are returned exactly as written, with no case adjustment: PT gives "Lista" and SL
     * gives "Seznam", while ES gives "lista" and CS gives "seznam". Callers who want uniform
     * casing have to change the text after the call.
     */
    @Override
    public String textFor(final Language language)
    {
        // A null language throws NullPointerException here, before any case is compared.
        switch (language)
        {
            case AF:
                return "lys";
            case AM:
                return "ዝርዝር";
            case AR:
                return "قائمة";
            case BE:
                return "спіс";
            case BG:
                return "списък";
            case CA:
                return "llista";
            case CS:
                return "seznam";
            case DA:
                return "liste";
            case DE:
                return "Liste";
            case EL:
                return "λίστα";
            case ES:
                return "lista";
            case ET:
                return "nimekiri";
            case FA:
                return "فهرست";
            case FI:
                return "lista";
            case FR:
                return "liste";
            case GA:
                return "liosta";
            case HI:
                return "सूची";
            case HR:
                return "popis";
            case HU:
                return "lista";
            case IN:
                return "daftar";
            case IS:
                return "listi";
            case IT:
                return "elenco";
            case IW:
                return "רשימה";
            case JA:
                return "リスト";
            case KO:
                return "명부";
            case LT:
                return "sąrašas";
            case LV:
                return "saraksts";
            case MK:
                return "листа";
            case MS:
                return "senarai";
            case MT:
                return "lista";
            case NL:
                return "lijst";
            case NO:
                return "liste";
            case PL:
                return "lista";
            case PT:
                return "Lista";
            case RO:
                return "listă";
            case RU:
                return "список";
            case SK:
                return "zoznam";
            case SL:
                return "Seznam";
            case SQ:
                return "listë";
            case SR:
                return "листа";
            case SV:
                return "lista";
            case SW:
                return "orodha";
            case TH:
                return "รายการ";
            case TL:
                return "listahan";
            case TR:
                return "liste";
            case UK:
                return "список";
            case VI:
                return "danh sách";
            case ZH:
                return "名单";
            // Every Language constant not named above lands on this default, which shares the EN
            // return and yields "list".
            default:
            case EN:
                return "list";
        }
    }
}
