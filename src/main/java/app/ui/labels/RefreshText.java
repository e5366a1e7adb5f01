/*
 * Maps a Language to the label for a refresh action through one switch expression, reached through
 * the shared stateless INSTANCE. There is no case for MS, SV or TL, so those constants, like any
 * other unlisted one, return the English word.
 */
package app.ui.labels;

import app.core.Language;

public class RefreshText extends LocalizedText {
    public static final RefreshText INSTANCE = new RefreshText();
    @Override public String textFor(Language language) {
        // Arrow cases return directly with no fall-through. A null language makes the switch throw
        // NullPointerException before any case is chosen.
        return switch (language) {
            case AF -> "verfris";
            case AM -> "አዝናና";
            case AR -> "تحديث";
            case BE -> "абнаўленне";
            case BG -> "опресняване";
            case CA -> "actualització";
            case CS -> "Obnovit";
            case DA -> "Opdater";
            case DE -> "aktualisieren";
            case EL -> "φρεσκάρω";
            case ES -> "refrescar";
            case ET -> "värskendama";
            case FA -> "تازه کردن";
            case FI -> "virkistää";
            case FR -> "rafraîchir";
            case GA -> "athnuachan";
            case HI -> "ताज़ा करना";
            case HR -> "osvježiti";
            case HU -> "Frissítés";
            case IN -> "menyegarkan";
            case IS -> "hressa";
            case IT -> "ricaricare";
            case IW -> "רענון";
            case JA -> "リフレッシュ";
            case KO -> "새롭게 하다";
            case LT -> "atnaujinti";
            case LV -> "atjaunot";
            case MK -> "освежување";
            case MT -> "jġedded";
            case NL -> "verversen";
            case NO -> "forfriske";
            case PL -> "odświeżać";
            case PT -> "refrescar";
            case RO -> "Reîmprospătare";
            case RU -> "обновление";
            case SK -> "Obnoviť";
            case SL -> "osvežitev";
            case SQ -> "freskoj";
            case SR -> "Освјежи";
            case SW -> "furahisha";
            case TH -> "รีเฟรช";
            case TR -> "yenileme";
            case UK -> "оновлення";
            case VI -> "Làm tươi";
            case ZH -> "刷新";
            // Reached for English and for every constant missing above; for example, SV returns
            // refresh rather than a Swedish word.
            default -> "refresh"; // English default
        };
    }
}
