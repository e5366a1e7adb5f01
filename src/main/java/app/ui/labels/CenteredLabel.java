/*
 * Maps each Language value to a fixed translation of the word "centered" and falls back to the
 * English word for any value without a case of its own. Callers normally go through the shared
 * INSTANCE and call textFor, which is the class's only behaviour. The class holds no state, so
 * repeated calls with the same language always return the same literal.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the word centered
 * 
 *
 */
public class CenteredLabel extends LocalizedText
{
    /**
     * Shared instance that most callers can use for the lookup. The class has no fields, so one
     * object can serve every caller and every thread without coordination.
     */
    public static final CenteredLabel INSTANCE = new CenteredLabel();
    
    /**
     * Declared protected rather than private, so subclasses and other classes in this package can
     * still create instances besides INSTANCE.
     */
    protected CenteredLabel()
    {
    }
    
    @Override
    public String textFor(Language language)
    {
        // Each case returns straight away, so there is no fall-through and no break is needed. The
        // order of the cases does not affect matching. A null language makes this switch throw a
        // NullPointerException instead of reaching the default branch.
        switch (language)
        {
        case AF:
            return "gesentreer";
        case AM:
            return "ማዕከላዊ";
        case AR:
            return "تركزت";
        case BE:
            return "у цэнтры ўвагі";
        case BG:
            return "центриран";
        case CA:
            return "centrada";
        case CS:
            return "soustředěný";
        case DA:
            return "centreret";
        case DE:
            return "zentriert";
        case EL:
            return "επικεντρωμένος";
        case ES:
            return "centrado";
        case ET:
            return "tsentreeritud";
        case FA:
            return "محور";
        case FI:
            return "keskittynyt";
        case FR:
            return "centré";
        case GA:
            return "ceal";
        case HI:
            return "केंद्रित";
        case HR:
            return "centriran";
        case HU:
            return "központú";
        case IN:
            return "terpusat";
        case IS:
            return "miðju";
        case IT:
            return "centrato";
        case IW:
            return "מְרוּכָּז";
        case JA:
            return "中心";
        case KO:
            return "중심";
        case LT:
            return "centre";
        case LV:
            return "centrēts";
        case MK:
            return "центриран";
        case MS:
            return "berpusat";
        case MT:
            return "iċċentrat";
        case NL:
            return "gecentreerd";
        case NO:
            return "sentrert";
        case PL:
            return "wyśrodkowany";
        case PT:
            return "centrado";
        case RO:
            return "centrat";
        case RU:
            return "центрированный";
        case SK:
            return "zameraný";
        case SL:
            return "osredotočeno";
        case SQ:
            return "i përqendruar";
        case SR:
            return "усредсређен";
        case SV:
            return "centrerad";
        case SW:
            return "katikati";
        case TH:
            return "กึ่งกลาง";
        case TL:
            return "nakasentro";
        case TR:
            return "merkezli";
        case UK:
            return "центральний";
        case VI:
            return "tập trung";
        case ZH:
            return "集中";
        // Reached by every Language constant not listed above. A constant added to the enum
        // without its own case here yields "centered" rather than failing.
        default:
            return "centered";
        }
    }
}
