/*
 * Maps each Language constant to a word meaning equal, for use wherever this label is shown.
 * Callers reach it through the shared INSTANCE and call textFor, which only reads its argument,
 * keeps no state and falls back to English.
 */
package app.ui.labels;

import app.core.Language;

public class EqualLabel extends LocalizedText {
    /**
     * The one instance this class creates itself. Code outside the package that is not a subclass
     * cannot call the constructor, so it obtains the label here.
     */
    public static final EqualLabel INSTANCE = new EqualLabel();

    /**
     * Protected, so only subclasses and classes in app.ui.labels can create further instances. A
     * subclass can override textFor to change some words while keeping this type.
     */
    protected EqualLabel() {
    }

    @Override
    public String textFor(Language language) {
        // A null language makes the enum switch throw NullPointerException. Several languages
        // share a word; CA, ES and PT each return "igual".
        return switch (language) {
            case AF -> "gelyk";
            case AM -> "እኩል";
            case AR -> "متساوي";
            case BE -> "роўны";
            case BG -> "равни";
            case CA -> "igual";
            case CS -> "rovnat se";
            case DA -> "lige";
            case DE -> "gleich";
            case EL -> "ίσος";
            case ES -> "igual";
            case ET -> "võrdne";
            case FA -> "برابر";
            case FI -> "yhtä suuri";
            case FR -> "égal";
            case GA -> "cothrom";
            case HI -> "बराबर";
            case HR -> "jednak";
            case HU -> "egyenlő";
            case IN -> "setara";
            case IS -> "jafnt";
            case IT -> "pari";
            case IW -> "שווה";
            case JA -> "同等";
            case KO -> "동일한";
            case LT -> "lygus";
            case LV -> "vienāds";
            case MK -> "еднаква";
            case MS -> "sama";
            case MT -> "ugwali";
            case NL -> "gelijkwaardig";
            case NO -> "lik";
            case PL -> "równy";
            case PT -> "igual";
            case RO -> "egal";
            case RU -> "равный";
            case SK -> "rovnaký";
            case SL -> "enako";
            case SQ -> "i barabartë";
            case SR -> "равноправан";
            case SV -> "likvärdig";
            case SW -> "sawa";
            case TH -> "เท่ากัน";
            case TL -> "pantay";
            case TR -> "eşit";
            case UK -> "рівний";
            case VI -> "bình đẳng";
            case ZH -> "平等的";
            // Reached by every constant not named above and returns the English word.
            default -> "equal";
        };
    }
}
