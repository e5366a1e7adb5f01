/*
 * Supplies the word for margin in each supported language through a switch on the Language
 * constant, reached through the shared INSTANCE. The method reads no fields, so repeated calls
 * with the same constant return the same string. MS, NO and SW have no case here and go to the
 * default, the English word.
 */
package app.ui.labels;

import app.core.Language;

public class MarginText extends LocalizedText {
    /**
     * The single instance callers are expected to use; it is created during class initialisation,
     * before any caller can read the field.
     */
    public static final MarginText INSTANCE = new MarginText();

    /**
     * Protected, so new instances can come only from this package or from subclasses, which may
     * override textFor to change individual entries.
     */
    protected MarginText() {}

    @Override
    public String textFor(Language language) {
        switch (language) {
            case AF:
                return "marge";
            case AM:
                return "ኅዳግ";
            case AR:
                return "حافة";
            case BE:
                return "запас";
            case BG:
                return "марж";
            case CA:
                return "marge";
            case CS:
                return "okraj";
            case DA:
                return "margen";
            case DE:
                return "Spanne";
            case EL:
                return "περιθώριο";
            case ES:
                return "margen";
            case ET:
                return "marginaal";
            case FA:
                return "لبه";
            case FI:
                return "marginaali";
            case FR:
                return "marge";
            case GA:
                return "corrlach";
            case HI:
                return "हाशिया";
            case HR:
                return "margina";
            case HU:
                return "árrés";
            case IN:
                return "batas";
            case IS:
                return "framlegð";
            case IT:
                return "margine";
            case IW:
                return "שולים";
            case JA:
                return "マージン";
            case KO:
                return "여유";
            case LT:
                return "marža";
            case LV:
                return "robeža";
            case MK:
                return "маргина";
            case MT:
                return "marġini";
            case NL:
                return "marge";
            case PL:
                return "margines";
            case PT:
                return "margem";
            case RO:
                return "margine";
            case RU:
                return "поле";
            case SK:
                return "okraj";
            case SL:
                return "stopnja";
            case SQ:
                return "diferencë";
            case SR:
                return "маргина";
            case SV:
                return "marginal";
            case TH:
                return "ขอบ";
            case TL:
                return "puwang sa paligid";
            case TR:
                return "kenar";
            case UK:
                return "запас";
            case VI:
                return "lề";
            case ZH:
                return "余量";
            // Also the result for any constant not listed above, so the method never returns null;
            // textFor(Language.SW), for example, yields "margin".
            default:
                return "margin";
        }
    }
}
