/*
 * Maps a Language value to a fixed label for the filled state. Each listed constant gets its own
 * literal string, and any other constant gets an English fallback. Callers reach it through the
 * shared INSTANCE and call textFor. It holds no state, so calls need no particular order and can
 * be repeated freely.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Subclass of LocalizedText whose only override is textFor; it declares no fields, so every
 * instance answers identically.
 */
public class FilledText extends LocalizedText {

    /**
     * Shared instance so callers need not construct their own; nothing here stops further
     * instances from being made, and they would behave the same.
     */
    public static final FilledText INSTANCE = new FilledText();

    /**
     * Resolves the label with a single switch: textFor(Language.DE) yields "ausgefüllt" and
     * textFor(Language.JA) yields "塗りつぶし". A null argument makes the switch throw
     * NullPointerException instead of reaching the default.
     */
    @Override
    public String textFor(Language language) {
        switch (language) {

            // Case order does not matter, since each constant maps to exactly one literal and a
            // constant listed twice would not compile.
            case SQ:
                return "i mbushur";
            case AF:
                return "gevul";
            case AM:
                return "ወደተሞላው";
            case AR:
                return "معبأ";
            case BE:
                return "запоўнены";
            case BG:
                return "с примес";
            case CA:
                return "ple";
            case ZH:
                return "填充";
            case HR:
                return "ispunjen";
            case CS:
                return "naplněné";
            case DA:
                return "fyldt op";
            case NL:
                return "ingevuld";
            case ET:
                return "täidetud";
            case TL:
                return "puno";
            case FI:
                return "täynnä";
            case FR:
                return "rempli";
            case DE:
                return "ausgefüllt";
            case EL:
                return "γέματο";
            case IW:
                return "מְמוּלָא";
            case HI:
                return "भर ग्या";
            case HU:
                return "megtöltött";
            case IS:
                return "fyllt";
            case IN:
                return "terisi";
            case GA:
                return "líonadh";
            case IT:
                return "pieno";
            case JA:
                return "塗りつぶし";
            case KO:
                return "채우는";
            case LV:
                return "aizpildīta";
            case LT:
                return "pripildytas";
            case MK:
                return "пополнети";
            case MS:
                return "diisi";
            case MT:
                return "mimlija";
            case NO:
                return "fylt";
            case FA:
                return "توپر";
            case PL:
                return "wypełniony";
            case PT:
                return "preenchidas";
            case RO:
                return "umplut";
            case RU:
                return "заполненный";
            case SR:
                return "попуњен";
            case SK:
                return "naplnené";
            case SL:
                return "polnjeni";
            case ES:
                return "completo";
            case SW:
                return "kujazwa";
            case SV:
                return "fylld";
            case TH:
                return "เต็มไปด้วย";
            case TR:
                return "Koyu";
            case UK:
                return "заповнений";
            case VI:
                return "thỏa mản";

            // Any Language constant without its own case above lands here and gets the English
            // text.
            default:
                return "filled";
        }
    }
}
