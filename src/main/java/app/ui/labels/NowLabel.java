/*
 * Returns the word for "now" in each supported Language by overriding textFor from LocalizedText,
 * and offers one shared INSTANCE. Cases are listed in alphabetical order of the constant names,
 * from AF to ZH. Any constant that is not listed falls back to the English word.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A label that displays 'now'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class NowLabel extends LocalizedText {

    /**
     * Created once at class initialisation. The implicit public constructor still allows other
     * instances, but they return the same strings, since the class declares no fields of its own.
     */
    public static final NowLabel INSTANCE = new NowLabel();

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here. Each case returns directly, so no case
        // falls through, and adding a constant means adding one case/return pair.
        switch (language) {
            case AF:
                return "nou";
            case AM:
                return "አሁን";
            case AR:
                return "الآن";
            case BE:
                return "у цяперашні час";
            case BG:
                return "сега";
            case CA:
                return "ara";
            case CS:
                return "nyní";
            case DA:
                return "nu";
            case DE:
                return "jetzt";
            case EL:
                return "τώρα";
            case ES:
                return "Ahora";
            case ET:
                return "nüüd";
            case FA:
                return "اکنون";
            case FI:
                return "nyt";
            case FR:
                return "maintenant";
            case GA:
                return "anois";
            case HI:
                return "अब";
            case HR:
                return "sada";
            case HU:
                return "most";
            case IN:
                return "sekarang";
            case IS:
                return "nú";
            case IT:
                return "adesso";
            case IW:
                return "עכשיו";
            case JA:
                return "今";
            case KO:
                return "지금";
            case LT:
                return "dabar";
            case LV:
                return "tagad";
            case MK:
                return "сега";
            case MS:
                return "sekarang";
            case MT:
                return "issa";
            case NL:
                return "nu";
            case NO:
                return "nå";
            case PL:
                return "teraz";
            case PT:
                return "agora";
            case RO:
                return "acum";
            case RU:
                // RU and UK return multi-word phrases rather than a single word, so callers that
                // size a control for a short word should allow for longer text.
                return "в настоящее время";
            case SK:
                return "teraz";
            case SL:
                return "zdaj";
            case SQ:
                return "tani";
            case SR:
                return "сада";
            case SV:
                return "nu";
            case SW:
                return "sasa";
            case TH:
                return "ตอนนี้";
            case TL:
                return "ngayon";
            case TR:
                return "şimdi";
            case UK:
                return "в даний час";
            case VI:
                return "hiện nay";
            case ZH:
                return "现在";
            // Reached by any Language constant not listed above, giving the English word in lower
            // case.
            default:
                return "now";
        }
    }

}
