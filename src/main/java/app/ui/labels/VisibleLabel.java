/*
 * Gives the word for "visible" per Language constant by overriding textFor from LocalizedText, and
 * offers one shared INSTANCE. A switch returns one fixed string for each listed constant.
 * Constants not listed, which here include CA, ES and FR, receive the English default.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A label that displays 'visible'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class VisibleLabel extends LocalizedText {

    /**
     * Created once when the class initialises. The implicit public constructor permits other
     * instances, each returning the same text, since the class declares no fields of its own.
     */
    public static final VisibleLabel INSTANCE = new VisibleLabel();

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // Switching on a null language throws NullPointerException. Every listed case returns at
        // once, so there is no fall-through, and the order in which cases are listed (AR before
        // AM) does not change matching.
        switch (language) {
            case AF:
                return "sigbaar";
            case AR:
                return "مرئي";
            case AM:
                return "የሚታይ";
            case BE:
                return "бачны";
            case BG:
                return "видим";
            case CS:
                return "viditelný";
            case DA:
                return "synlig";
            case DE:
                return "sichtbar";
            case EL:
                return "ορατός";
            case ET:
                return "nähtav";
            case FA:
                return "قابل رویت";
            case FI:
                return "näkyvä";
            case GA:
                return "le feiceáil";
            case HI:
                return "दिखाई";
            case HR:
                return "vidljiv";
            case HU:
                return "látható";
            case IN:
                return "terlihat";
            case IS:
                return "sýnileg";
            case IT:
                return "visibile";
            case IW:
                return "גלוי";
            case JA:
                return "目に見えます";
            case KO:
                return "명백한";
            case LT:
                return "matomas";
            case LV:
                return "redzams";
            case MK:
                return "видлив";
            case MS:
                return "yang boleh dilihat";
            case MT:
                return "viżibbli";
            case NL:
                return "zichtbaar";
            case NO:
                return "synlig";
            case PL:
                return "widoczny";
            case PT:
                return "visível";
            case RO:
                return "vizibil";
            case RU:
                return "видимый";
            case SK:
                return "viditeľný";
            case SL:
                return "vidni";
            case SQ:
                return "i dukshëm";
            case SR:
                return "видљив";
            case SV:
                return "synlig";
            case SW:
                return "inayoonekana";
            case TH:
                return "มองเห็นได้";
            case TL:
                return "nakikita";
            case TR:
                return "gözle görülür";
            case UK:
                return "видимий";
            case VI:
                return "có thể nhìn thấy";
            case ZH:
                return "可见";
            // Any constant without a case above, including CA, ES and FR in this class, ends here
            // and yields the lower-case English word.
            default:
                return "visible";
        }
    }

}
