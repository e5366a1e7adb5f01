/*
 * Returns "overfilled" in the requested Language. textFor switches over a fixed set of language
 * cases and returns the English word for every language without one. Callers use the shared
 * INSTANCE, which keeps no state.
 */
package app.ui.labels;

import app.core.Language;

public class OverfilledLabel extends LocalizedText
{
    /**
     * Shared instance. The class holds no instance fields, so one object serves all lookups.
     */
    public static final OverfilledLabel INSTANCE = new OverfilledLabel();

    @Override
    public String textFor (Language language)
    {
        // Cases return immediately and never fall through. A null language makes this switch throw
        // NullPointerException.
        switch (language) {
            case AF: return "oorvol";
            case AM: return "ክፍሉም";
            case AR: return "مملوء";
            case BE: return "перапоўнена";
            case BG: return "препълнен";
            case CA: return "sobreompliment";
            case CS: return "přeplněný";
            case DA: return "overfyldes";
            case DE: return "überfüllt";
            case EL: return "υπερφορτωμένα";
            case ES: return "sobrellenado";
            case ET: return "ületäitunud";
            case FA: return "سرشار";
            case FI: return "ylitäytetty";
            case FR: return "trop rempli";
            case HR: return "prepunjen";
            case HU: return "túltöltött";
            case IT: return "troppo pieno";
            case IW: return "יתר על המידה";
            case JA: return "過剰充填";
            case KO: return "수량이 초과";
            case LT: return "perpildytas";
            case LV: return "pārpildīt";
            case MK: return "преполн";
            case MS: return "terlalu penuh";
            case NL: return "te vol";
            case NO: return "fylt";
            case PL: return "przepełniony";
            case PT: return "sobrecarregada";
            case RO: return "Supraumplere";
            case RU: return "переполнена";
            case SK: return "preplnený";
            case SL: return "prenapolnjena";
            case SQ: return "stërmbushur";
            case SR: return "препуњен";
            case SV: return "överfylld";
            case TH: return "ที่ได้เติมจนล้น";
            case UK: return "переповнена";
            case ZH: return "溢出";
        }

        // Taken by any language absent from the switch. For example, textFor(GA) matches no case
        // above and returns "overfilled".
        return  "overfilled";
    }
}
