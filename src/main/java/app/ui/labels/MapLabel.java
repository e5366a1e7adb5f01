/*
 * Returns the word for "map" in the requested Language, falling back to the English word for any
 * constant that has no case. The class holds no state. The INSTANCE field is the shared object,
 * though the implicit public constructor lets other code create more instances.
 */
package app.ui.labels;

import app.core.Language;

public class MapLabel extends LocalizedText {
    /**
     * Built during class initialization, so it exists before any caller reads it. Every call on it
     * is a stateless lookup.
     */
    public static final MapLabel INSTANCE = new MapLabel();

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here. Stacked case labels with no return
        // between them fall through to the next return. BE and BG therefore share one word, and
        // CA, CS, ES, PL and PT all get "mapa" from one statement.
        switch (language) {
            case AF:
                return "kaart";
            case AM:
                return "ካርታ";
            case AR:
                return "خريطة";
            case BE:
            case BG:
                return "карта";
            case CA:
            case CS:
            case ES:
            case PL:
            case PT:
                return "mapa";
            case DE:
                return "Karte";
            case DA:
                return "kort";
            case EL:
                return "χάρτης";
            case ET:
                return "kaart";
            case FA:
                return "نقشه";
            case FI:
                return "kartta";
            case FR:
                return "carte";
            case GA:
                return "léarscáil";
            case HI:
                return "नक्शा";
            case HR:
                return "karta";
            case HU:
                return "térkép";
            // IN and MS share one return. textFor(Language.MS) jumps to this label and runs the
            // same return statement as IN.
            case IN:
            case MS:
                return "peta";
            case IS:
                return "Kortið";
            case IT:
                return "carta geografica";
            case IW:
                return "מפת";
            case JA:
                return "地図";
            case KO:
                return "지도";
            case LT:
                return "žemėlapis";
            case LV:
                return "karte";
            case MK:
                return "мапа";
            case MT:
                return "mappa";
            case NL:
                return "kaart";
            case NO:
                return "kart";
            case RO:
                return "hartă";
            case RU:
                return "карта";
            case SK:
                return "mapa";
            case SL:
                return "zemljevid";
            case SQ:
                return "hartë";
            case SR:
                return "мапа";
            case SV:
                return "karta";
            case SW:
                return "ramani";
            case TH:
                return "แผนที่";
            case TL:
                return "mapa";
            case TR:
                return "harita";
            case UK:
                return "карта";
            case VI:
                return "bản đồ";
            case ZH:
                return "地图";
            // Covers every constant not listed above and returns English rather than null.
            default:
                return "map";
        }
    }
}
