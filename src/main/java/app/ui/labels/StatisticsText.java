/*
 * Produces the word "statistics" for a Language by switching over the enum and returning a fixed
 * literal, through one shared instance that holds no state.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: statistics
 */
public class StatisticsText extends LocalizedText
{
    /**
     * Single instance created during class initialization. Reuse it rather than constructing new
     * ones, since each new one would behave identically.
     */
    public static final StatisticsText INSTANCE = new StatisticsText();

    /**
     * The result can be several words, as for SQ and VI, so callers sizing a label should not
     * assume a single token. A null language throws NullPointerException from the switch.
     */
    @Override
    public String textFor(final Language language)
    {
        switch (language)
        {
            case AF:
                return "statistieke";
            case AM:
                return "ስታቲስቲክስ";
            case AR:
                return "الإحصاء";
            case BE:
                return "статыстыка";
            case BG:
                return "статистика";
            // CA and ES return the same spelling from separate labels, so either can be changed
            // without touching the other.
            case CA:
                return "estadística";
            case CS:
                return "statistika";
            case DA:
                return "statistik";
            case DE:
                return "Statistiken";
            case EL:
                return "στατιστική";
            case ES:
                return "estadística";
            case ET:
                return "statistika";
            case FA:
                return "آمار";
            case FI:
                return "tilasto";
            case FR:
                return "statistiques";
            case GA:
                return "staitisticí";
            case HI:
                return "आंकड़े";
            case HR:
                return "statistika";
            case HU:
                return "statisztika";
            case IN:
                return "statistika";
            case IS:
                return "tölfræði";
            case IT:
                return "statistica";
            case IW:
                return "סטָטִיסטִיקָה";
            case JA:
                return "統計";
            case KO:
                return "통계";
            case LT:
                return "statistika";
            case LV:
                return "statistika";
            case MK:
                return "статистика";
            case MS:
                return "statistik";
            case MT:
                return "istatistika";
            case NL:
                return "statistieken";
            case NO:
                return "statistikk";
            case PL:
                return "statystyka";
            case PT:
                return "estatisticas";
            case RO:
                return "statistici";
            case RU:
                return "статистика";
            case SK:
                return "štatistika";
            case SL:
                return "statistika";
            case SQ:
                return "të dhëna statistikore";
            case SR:
                return "статистика";
            case SV:
                return "statistik";
            case SW:
                return "takwimu";
            // TH is followed directly by TR, so TL has no case and falls to default.
            case TH:
                return "สถิติ";
            case TR:
                return "istatistik";
            case UK:
                return "статистика";
            case VI:
                return "số liệu thống kê";
            case ZH:
                return "统计";
            // Default is grouped with EN, so TL and any Language constant not listed above return
            // "statistics".
            default:
            case EN:
                return "statistics";
        }
    }
}
