/*
 * Returns the word for "display" in the requested language, or the English word when the language
 * has no entry of its own. Callers use the shared INSTANCE and its textFor override of
 * LocalizedText. The protected constructor keeps new instances to this package and to subclasses.
 * Each call depends only on its argument, because nothing is stored between calls.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Label for display.
 */

public class DisplayLabel extends LocalizedText {

	/**
	 * Generates singleton object
	 */

    public static final DisplayLabel INSTANCE = new DisplayLabel();

    /**
	 * Prevents instantiation by others
	 */

    protected DisplayLabel() {
        // to prevent instantiation
    }

    /**
     * Obtains a localised label for the given locale
     *
     * @param language the locale for which the label is required
     * @return the localised label for the locale
     */

    @Override
    public String textFor(final Language language) {
        // A null language makes this enum switch throw NullPointerException, so no fallback text
        // is returned in that case.
        switch (language) {
            // Each case is a direct return, so adding or reordering cases cannot change what
            // another language receives; for example, textFor(Language.JA) returns "表示".
            case ZH:
                return "显示";
            case HI:
                return "प्रदर्शन";
            case ES:
                return "monitor";
            case FR:
                return "affichage";
            case AR:
                return "عرض";
            case PT:
                return "exibição";
            case RU:
                return "дисплей";
            case JA:
                return "表示";
            case DE:
                return "Anzeige";
            case KO:
                return "디스플레이";
            case FA:
                return "نمایش دادن";
            case IN:
                return "pameran";
            case TR:
                return "Görüntüle";
            case VI:
                return "trưng bày";
            case AM:
                return "ማሳያ";
            case CA:
                return "visualització";
            case DA:
                return "Skærm";
            case BG:
                return "показ";
            case NO:
                return "vise";
            case FI:
                return "näyttö";
            case HU:
                return "kijelző";
            case MS:
                return "paparan";
            case EL:
                return "απεικόνιση";
            case SV:
                return "visa";
            case CS:
                return "Zobrazit";
            case SW:
                return "kuonyesha";
            case SR:
                return "приказ";
            case HR:
                return "prikaz";
            case SK:
                return "zobraziť";
            case MK:
                return "дисплеј";
            case RO:
                return "afişa";
            case LT:
                return "displėjus";
            case LV:
                return "displejs";
            case NL:
                return "bekijkt";
            case IS:
                return "sýna";
            case BE:
                return "дысплей";
            case UK:
                return "дисплей";
            case SQ:
                return "ekran";
            case SL:
                return "zaslon";
            case AF:
                return "vertoning";
            case GA:
                return "taispeáint";
            case ET:
                return "kuva";
            case IT:
                return "Visualizzazione";
            case IW:
                return "לְהַצִיג";
            case MT:
                return "wiri";
            case PL:
                return "pokaz";
            case TH:
                return "แสดง";
            // TL has no case in this switch, so TL and any other unlisted language receive this
            // lower-case English word.
            default:
                return "display";
        }
    }
}
