/*
 * Maps each Language constant to its word for days through one switch in textFor, and returns the
 * English word for any constant that has no case of its own. Callers reach it through the shared
 * INSTANCE, and textFor reads no fields, so repeated calls with one language give the same
 * literal.
 */
package app.ui.labels;

import app.core.Language;

public class DaysText extends LocalizedText {
    /**
     * Built once when the class is initialised; since no constructor is declared, the implicit
     * public one still allows further instances to be created.
     */
    public static final DaysText INSTANCE = new DaysText();
    
    @Override
    public String textFor(Language language) {
        // A null language makes this switch throw NullPointerException. Java rejects repeated case
        // labels, so each constant has at most one entry, though one string may serve several: PL
        // and SK both return dni.
        switch (language) {
            case AF: return "dae";
            case SQ: return "ditë";
            case AM: return "ቀናት";
            case AR: return "أيام";
            case BE: return "дзён";
            case BG: return "дни";
            case CA: return "dies";
            case ZH: return "天";
            case HR: return "dana";
            case CS: return "dny";
            case DA: return "dage";
            case NL: return "dagen";
            case ET: return "päeva";
            case TL: return "araw";
            case FI: return "päivää";
            case FR: return "jours";
            case DE: return "Tage";
            case EL: return "ημέρες";
            case IW: return "ימים";
            case HI: return "दिन";
            case HU: return "napok";
            case IS: return "dagar";
            case IN: return "hari-hari";
            case GA: return "laethanta";
            case IT: return "giorni";
            case JA: return "日々";
            case KO: return "일";
            case LV: return "dienas";
            case LT: return "dienų";
            case MK: return "дена";
            case MS: return "hari";
            case MT: return "jiem";
            case NO: return "dager";
            case FA: return "روزها";
            case PL: return "dni";
            case PT: return "dias";
            case RO: return "zi";
            case RU: return "дней";
            case SR: return "дани";
            case SK: return "dni";
            case SL: return "dnevi";
            case ES: return "dias";
            case SW: return "siku";
            case SV: return "dagar";
            case TH: return "วัน";
            case TR: return "günler";
            case UK: return "днів";
            case VI: return "ngày";
            default: return "days";
        }
    }
}
