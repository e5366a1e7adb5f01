/*
 * Looks up the word for "previous" in a given Language and returns the English "previous" for any
 * constant that is not listed. The class is stateless. Callers use the lowercase instance field,
 * and the implicit public constructor also allows new instances.
 */
package app.ui.labels;

import app.core.Language;

public class PreviousLabel extends LocalizedText {
    /**
     * Named instance in lowercase like ExamplesHint, not INSTANCE as on MapLabel, NoLabel and
     * SearchLabel. References must match this spelling.
     */
    public static final PreviousLabel instance = new PreviousLabel();

    @Override
    public String textFor(Language language) {
        // Switching on a null language throws NullPointerException. Every other constant either
        // hits a case that returns at once or drops to the default.
        switch (language) {
            case AF:
                return "vorige";
            case AM:
                return "ቀዳሚው";
            case AR:
                return "سابق";
            case BE:
                return "папярэдні";
            case BG:
                return "предишен";
            // Four stacked labels share one return. textFor(Language.RO) jumps to the RO label,
            // falls through to the return below and yields "anterior", just as CA, ES and PT do.
            case CA:
            case ES:
            case PT:
            case RO:
                return "anterior";
            case CS:
                return "předchozí";
            case DA:
                return "Tidligere";
            case DE:
                return "Vorige";
            case EL:
                return "προηγούμενος";
            case ET:
                return "eelmine";
            case FA:
                return "قبلی";
            case FI:
                return "Edellinen";
            case FR:
                return "précédent";
            case GA:
                return "siar";
            case HI:
                return "पिछला";
            case HR:
                return "prijašnji";
            case HU:
                return "előző";
            case IN:
                return "sebelumnya";
            case IS:
                return "fyrri";
            case IT:
                return "precedente";
            case IW:
                return "קודם";
            case JA:
                return "前";
            case KO:
                return "너무 이른";
            case LT:
                return "ankstesnis";
            case LV:
                return "iepriekšējā";
            case MK:
                return "претходниот";
            case MS:
                return "sebelum";
            case MT:
                return "preċedenti";
            case NL:
                return "voorgaand";
            case NO:
                return "tidligere";
            case PL:
                return "poprzedni";
            case RU:
                return "предыдущий";
            case SK:
                return "predchádzajúca";
            case SL:
                return "prejšnja";
            case SQ:
                return "i mëparshëm";
            case SR:
                return "Претходна";
            case SV:
                return "tidigare";
            case SW:
                return "uliopita";
            case TH:
                return "ก่อน";
            case TL:
                return "nakaraan";
            case TR:
                return "önceki";
            case UK:
                return "Попередній";
            case VI:
                return "Trước";
            case ZH:
                return "以前";
            // Fallback for constants without a case, so the result is never null.
            default:
                return "previous";
        }
    }

}
