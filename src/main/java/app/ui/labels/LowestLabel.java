/*
 * Returns the word for "lowest" in the requested Language, and falls back to English when a
 * language has no case of its own. It is used through one static instance and the textFor override
 * of LocalizedText.
 */
package app.ui.labels;

import app.core.Language;

public class LowestLabel extends LocalizedText {

    /**
     * No constructor is declared, so Java supplies a public no-argument one and callers may create
     * more instances besides this shared one; every instance returns the same text.
     */
    public static final LowestLabel instance = new LowestLabel();

    @Override public String textFor(Language language) {
        // Cases are matched by enum constant, so their order and the blank-line grouping have no
        // effect on the result. A null language throws NullPointerException.
        return switch (language) {
            case BE -> "найнізкі";
            case BG -> "най-ниската";
            case CA -> "més baixa";
            case CS -> "Nejnižší";
            case DA -> "laveste";
            case DE -> "tiefste";
            case EL -> "χαμηλότερο";
            case ES -> "más bajo";
            case ET -> "madalaim";
            case FI -> "alin";
            case FR -> "plus bas";
            case HR -> "najniža";
            case HU -> "legalacsonyabb";
            case IN -> "termurah";
            case IS -> "lægsta";
            case IT -> "minore";
            case LT -> "žemiausia";
            case LV -> "zemākais";
            case MK -> "најниска";
            case MS -> "rendah";
            case MT -> "aktar baxx";
            case NL -> "laagste";
            case NO -> "lavest";
            case PL -> "najniższy";
            case PT -> "menor";
            case RO -> "cel mai mic";
            case RU -> "низший";
            case SK -> "najnižšiu";
            case SL -> "najnižja";
            case SQ -> "më të ulët";
            case SR -> "најнижи";
            case SV -> "lägst";
            case UK -> "нижчий";

            case AF -> "laagste";
            case AM -> "ዝቅተኛ";
            case AR -> "أدنى";
            case FA -> "پایین ترین";
            case GA -> "is ísle";
            case HI -> "सबसे कम";
            case IW -> "הנמוך ביותר";
            case JA -> "最低";
            case KO -> "가장 낮은";
            case SW -> "chini";
            case TH -> "ต่ำที่สุด";
            case TL -> "pinakamababa";
            case TR -> "en düşük";
            case VI -> "thấp nhất";
            case ZH -> "最低";

            // Reached by every constant not listed above, which keeps the switch expression
            // exhaustive even if Language grows.
            default -> "lowest";
        };
    }
}
