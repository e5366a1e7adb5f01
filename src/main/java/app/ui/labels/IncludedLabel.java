/*
 * Maps a Language value to the word for "included" in that language, and falls back to English for
 * any language without a case of its own. Callers reach it through one shared static instance and
 * the textFor override from LocalizedText.
 */
package app.ui.labels;

import app.core.Language;

public class IncludedLabel extends LocalizedText {

    /**
     * Created when the class is initialized, so it exists before any caller reads it.
     */
    public static final IncludedLabel instance = new IncludedLabel();

    /**
     * Protected, so code outside the package can create further instances only by subclassing; the
     * static field is the usual way in.
     */
    protected IncludedLabel() { }

    @Override public String textFor(Language language) {
        // A null language makes this enum switch throw NullPointerException rather than reach the
        // default. IN and MS are separate cases that return the same literal.
        return switch (language) {
            case BE -> "уключаючы";
            case BG -> "включени";
            case CA -> "inclòs";
            case CS -> "zahrnuta";
            case DA -> "inkluderet";
            case DE -> "inbegriffen";
            case EL -> "περιλαμβάνεται";
            case ES -> "incluido";
            case ET -> "lisatud";
            case FI -> "mukana";
            case FR -> "inclus";
            case HR -> "uključen";
            case HU -> "beleértve";
            case IS -> "innifalinn";
            case IT -> "incluso";
            case LT -> "įskaitant";
            case LV -> "iekļauts";
            case MK -> "вклучени";
            case MS -> "termasuk";
            case MT -> "inklużi";
            case NL -> "opgenomen";
            case NO -> "inkludert";
            case PL -> "w zestawie";
            case PT -> "incluído";
            case RO -> "inclus";
            case RU -> "включен";
            case SK -> "zahrnutý";
            case SL -> "vključeno";
            case SQ -> "Përfundoni";
            case SR -> "укључен";
            case SV -> "ingick";
            case UK -> "включений";

            case AF -> "ingesluit";
            case AM -> "ተካትቷል";
            case AR -> "وشملت";
            case FA -> "مشمول";
            case GA -> "san san áireamh";
            case HI -> "शामिल";
            case IN -> "termasuk";
            case IW -> "כלול";
            case JA -> "含まれています";
            case KO -> "포함";
            case SW -> "pamoja";
            case TH -> "รวมอยู่ด้วย";
            case TL -> "kasama";
            case TR -> "dahil";
            case VI -> "Bao gồm";
            case ZH -> "包括";

            // Any constant without its own case lands here, including constants added to Language
            // later, so the result is never null.
            default -> "included";
        };
    }
}
