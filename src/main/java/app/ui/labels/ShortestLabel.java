/*
 * Looks up the word for shortest in a requested Language, with one fixed literal per case in
 * textFor and English for anything unlisted. It follows the same shape as the sibling label
 * classes: an eager shared INSTANCE and a stateless switch. Equal arguments therefore always give
 * the same string.
 */
package app.ui.labels;

import app.core.Language;

public class ShortestLabel extends LocalizedText {
    /**
     * Shared instance; the implicit public constructor leaves other instances possible, and they
     * would return the same text.
     */
    public final static ShortestLabel INSTANCE = new ShortestLabel();

    @Override
    public String textFor(Language lang) {
        // A null lang raises NullPointerException at the switch. Duplicate case labels are
        // rejected at compile time, so each listed language maps to one literal.
        switch (lang) {
            case AF:
                return "kortste";
            case AM:
                return "አጭሩ";
            case AR:
                return "أقصر";
            case BE:
                return "самы кароткі";
            case BG:
                return "\u043a\u0440\u0430\u0442\u043a\u0438\u044f";
            case CA:
                return "més curt";
            case CS:
                return "nejkratší";
            case DA:
                return "korteste";
            case DE:
                return "kürzeste";
            case EL:
                return "συντομότερο";
            case ES:
                return "más corto";
            case ET:
                return "lühim";
            case FA:
                return "کوتاه ترین";
            case FI:
                return "lyhin";
            case FR:
                return "plus court";
            case GA:
                return "giorra";
            case HI:
                return "कम से कम";
            case HR:
                return "najkraći";
            case HU:
                return "legrövidebb";
            case IN:
                return "terpendek";
            case IS:
                return "stystu";
            case IT:
                return "più breve";
            case IW:
                return "קצר ביותר";
            case JA:
                return "最短";
            case KO:
                return "짧은";
            case LT:
                return "trumpiausias";
            case LV:
                return "vis\u012bs\u0101kais";
            case MK:
                return "најкраткиот";
            case MS:
                return "singkat";
            case MT:
                return "iqsar";
            case NL:
                return "kortste";
            case NO:
                return "kortest";
            case PL:
                return "najkrótsza";
            case PT:
                return "mais curto";
            case RO:
                return "cel mai scurt";
            case RU:
                return "самый короткий";
            case SK:
                return "najkratšia";
            case SL:
                return "najkrajša";
            case SQ:
                return "më të shkurtër";
            case SR:
                return "најкраћи";
            case SV:
                return "kortaste";
            case SW:
                return "fupi";
            case TH:
                return "ที่สั้นที่สุด";
            case TL:
                return "pinakamaikling";
            case TR:
                return "en kısa";
            case UK:
                return "найкоротший";
            case VI:
                return "ngắn nhất";
            case ZH:
                return "最短";
            // Returned for every constant without its own case.
            default:
                return "shortest";
        }
    }
}
