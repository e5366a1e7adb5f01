/*
 * Provides the word for maximum in each supported language. Callers use the shared INSTANCE and
 * call textFor, a stateless lookup that switches on the Language constant and falls back to
 * English.
 */
package app.ui.labels;

import app.core.Language;

public class MaximumLabel extends LocalizedText {
    /**
     * Shared instance. No constructor is declared, so the implicit public one also permits others,
     * all with identical output.
     */
    public static final MaximumLabel INSTANCE = new MaximumLabel();

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException from the enum switch. Many languages share a
        // spelling; AF, DA, HR, IN, MS, NO and TR all return "maksimum".
        return switch (language) {
            case AF -> "maksimum";
            case AM -> "ከፍተኛ";
            case AR -> "أقصى";
            case BE -> "максімальная";
            case BG -> "максимален";
            case CA -> "màxim";
            case DA -> "maksimum";
            case DE -> "Maximum";
            case EL -> "ανώτατο όριο";
            case ES -> "máximo";
            case ET -> "maksimaalne";
            case FA -> "بیشترین";
            case FI -> "enimmäismäärä";
            case GA -> "uasmhéid";
            case HI -> "ज्यादा से ज्यादा";
            case HR -> "maksimum";
            case HU -> "maximális";
            case IN -> "maksimum";
            case IS -> "Hámarksfjöldi";
            case IT -> "massimo";
            // The IW word is given entirely as Unicode escapes. Java resolves these in the source
            // text, so the returned string holds those characters directly.
            case IW -> "\u05de\u05b7\u05e7\u05e1\u05b4\u05d9\u05de\u05d5\u05bc\u05dd";
            case JA -> "最大";
            case KO -> "최고";
            case LT -> "maksimalus";
            case LV -> "maksimums";
            case MK -> "максималната";
            case MS -> "maksimum";
            case MT -> "massimu";
            case NO -> "maksimum";
            case PL -> "maksymalny";
            case PT -> "máximo";
            case RO -> "maxim";
            case RU -> "максимальная";
            case SL -> "največja";
            case SQ -> "maksimal";
            case SR -> "максимум";
            case SV -> "maximal";
            case SW -> "kiwango cha juu";
            case TH -> "สูงสุด";
            case TL -> "pinakamataas";
            case TR -> "maksimum";
            case UK -> "максимальна";
            case VI -> "tối đa";
            case ZH -> "最大";
            // CS, FR, NL and SK have no arm in this switch, so they share the English fallback
            // with every other unlisted constant.
            default -> "maximum";
        };
    }
}
