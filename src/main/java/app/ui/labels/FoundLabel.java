/*
 * Maps each Language value to a fixed translation of the word "found" and falls back to English
 * for any value without a case. The shared INSTANCE exposes textFor, which reads nothing but its
 * argument, so results are stable across calls and threads. Some entries are several words long,
 * for example the FA and HI strings, so callers should treat the result as a whole phrase rather
 * than as a single token.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the word found
 * 
 *
 */
public class FoundLabel extends LocalizedText
{
    /**
     * Shared, stateless instance, so there is no need to create new objects for each lookup.
     */
    public static final FoundLabel INSTANCE = new FoundLabel();
    
    /**
     * The protected constructor keeps creation open to subclasses and classes in this package,
     * while other code must use INSTANCE.
     */
    protected FoundLabel()
    {
    }
    
    @Override
    public String textFor(Language language)
    {
        // Every case returns a literal directly, so adding a case needs no break. A null argument
        // makes the switch throw a NullPointerException instead of returning the default.
        switch (language)
        {
        case AF:
            return "gevind";
        case AM:
            return "አልተገኙም";
        case AR:
            return "وجدت";
        case BE:
            return "знойдзены";
        case BG:
            return "намерено";
        case CA:
            return "trobat";
        case CS:
            return "nalezeno";
        case DA:
            return "fundet";
        case DE:
            return "gefunden";
        case EL:
            return "βρέθηκαν";
        case ES:
            return "encontró";
        case ET:
            return "avastatud";
        case FA:
            return "پیدا شده";
        case FI:
            return "löydetty";
        case FR:
            return "trouvés";
        case GA:
            return "fuarthas";
        case HI:
            return "मिल गया";
        case HR:
            return "pronađeno";
        case HU:
            return "megtalált";
        case IN:
            return "ditemukan";
        case IS:
            return "fundið";
        case IT:
            return "trovato";
        case IW:
            return "מצאתי";
        case JA:
            return "ました";
        case KO:
            return "녹이다";
        case LT:
            return "rasti";
        case LV:
            return "atrasts";
        case MK:
            return "пронајден";
        case MS:
            return "mendapati";
        case MT:
            return "misjuba";
        case NL:
            return "gevonden";
        case NO:
            return "funnet";
        case PL:
            return "znaleziony";
        case PT:
            return "encontrado";
        case RO:
            return "găsite";
        case RU:
            return "найденный";
        case SK:
            return "nájdených";
        case SL:
            return "najdenih";
        case SQ:
            return "gjetur";
        case SR:
            return "нашао";
        case SV:
            return "hittades";
        case SW:
            return "kupatikana";
        case TH:
            return "พบ";
        case TL:
            return "natagpuan";
        case TR:
            return "bulundu";
        case UK:
            return "знайдений";
        case VI:
            return "tìm";
        case ZH:
            return "成立";
        // Any Language constant without its own case, including ones added to the enum later, ends
        // up here and gets "found".
        default:
            return "found";
        }
    }
    
}
