/*
 * Produces the plural word for months in the requested Language, falling back to English, through
 * a switch held in a stateless singleton. It has a case for the same constants as the length
 * label.
 */
package app.ui.labels;

import app.core.Language;

public class MonthsLabel extends LocalizedText {

    /**
     * This is the shared instance. With no declared constructor, the implicit public one also lets
     * callers build their own.
     */
    public static final MonthsLabel instance = new MonthsLabel();

    @Override
    public String textFor(Language language) {
        // Cases return immediately, so reordering them changes nothing. A null language makes the
        // switch throw NullPointerException.
        switch (language) {
            case FR: return "mois";
            case DE: return "Monate";
            case ES: return "meses";
            case PT: return "meses";
            case RU: return "месяцы";
            case AR: return "الشهور";
            case IT: return "mesi";
            case NL: return "maanden";
            case KO: return "달";
            case FI: return "kuukaudet";
            case EL: return "μήνες";
            case MT: return "xhur";
            case PL: return "miesięcy";
            case UK: return "місяці";
            case SL: return "mesecev";
            case AF: return "maande";
            case AM: return "ወራት";
            case CS: return "měsíce";
            case SQ: return "muaj";
            case HR: return "mjeseci";
            case RO: return "luni";
            case FA: return "ماه ها";
            case BG: return "месеца";
            case HU: return "hónap";
            case SR: return "месеци";
            case DA: return "måneder";
            case SV: return "månader";
            case TR: return "Aylar";
            case JA: return "ヶ月";
            case TH: return "เดือน";
            case LT: return "mėnesių";
            case MS: return "bulan";
            case GA: return "míonna";
            case MK: return "месеци";
            case NO: return "måneder";
            case LV: return "mēnešiem";
            case VI: return "tháng";
            case CA: return "mesos";
            case IS: return "mánuðum";
            case BE: return "месяцы";
            // IN returns the same text as MS, and BE the same as RU. Shared strings like these
            // still need separate cases.
            case IN: return "bulan";
            case TL: return "buwan";
            case SW: return "miezi";
            case HI: return "महीने";
            case SK: return "mesiaca";
            case ZH: return "个月";
            case ET: return "kuud";
            case IW: return "חודשים";
            // Any constant without a case above gets this English plural.
            default: return "months";
        }
    }

}
