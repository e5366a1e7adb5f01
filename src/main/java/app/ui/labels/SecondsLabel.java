/*
 * Gives the word for seconds in a Language from one switch in textFor, with English as the
 * fallback and INSTANCE as the shared object. The word is returned alone, without a number.
 * Callers join it to a count themselves, and the same form comes back whatever that count is.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "seconds" label; English is the fallback for any other language.
 */
public class SecondsLabel extends LocalizedText {

    /**
     * Created at class initialization and shared. The class has no fields, so reusing it carries
     * no state.
     */
    public static final SecondsLabel INSTANCE = new SecondsLabel();

    /**
     * Public, yet every instance returns the same strings as INSTANCE.
     */
    public SecondsLabel() {
    }

    @Override
    public String textFor(final Language language) {
        // A null language throws NullPointerException here instead of getting English.
        switch (language) {
            case AF:
                return "sekondes";
            case AR:
                return "ثواني";
            case AM:
                return "ሰከንዶች";
            case BE:
                return "секунд";
            case BG:
                return "секунди";
            case CA:
                return "segon";
            case CS:
                return "sekundy";
            case DA:
                return "sekunder";
            case DE:
                return "Sekunden";
            case EL:
                return "δευτερόλεπτα";
            case ES:
                return "segundos";
            case ET:
                return "sekundit";
            case FA:
                return "ثانیه";
            case FI:
                return "sekuntia";
            case FR:
                return "secondes";
            case GA:
                return "soicind";
            case HI:
                return "सेकंड";
            case HR:
                return "sekundi";
            case HU:
                return "másodperc";
            case IN:
                return "detik";
            case IS:
                return "sekúndur";
            case IT:
                return "secondi";
            case IW:
                return "שניות";
            // JA and ZH return the same single character, but each case keeps its own literal.
            case JA:
                return "秒";
            case KO:
                return "초";
            case LT:
                return "sekundžių";
            case LV:
                return "sekundes";
            case MK:
                return "секунди";
            case MS:
                return "saat";
            case MT:
                return "sekondi";
            case NL:
                return "secondes";
            case NO:
                return "sekunder";
            case PL:
                return "sekundy";
            case PT:
                return "segundos";
            case RO:
                return "secunde";
            case RU:
                return "секунд";
            case SK:
                return "sekundy";
            case SL:
                return "sekund";
            case SQ:
                return "sekonda";
            case SR:
                return "секунде";
            case SV:
                return "sekunder";
            case SW:
                return "sekunde";
            case TH:
                return "วินาที";
            case TL:
                return "segundo";
            case TR:
                // Literals keep their own capitalization, as TR does here, and are returned
                // unchanged.
                return "Saniye";
            case UK:
                return "секунд";
            case VI:
                return "giây";
            case ZH:
                return "秒";
            // Any Language constant not listed above gets English.
            default:
                return "seconds";
        }
    }
}
