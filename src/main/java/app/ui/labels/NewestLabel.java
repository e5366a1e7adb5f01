/*
 * Turns a Language constant into the label text for newest, using a switch with one case per
 * handled language and English as the default. Callers use the stateless shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class NewestLabel extends LocalizedText {
    /**
     * Shared instance; the class has no fields, so one object serves all callers.
     */
    public static final NewestLabel INSTANCE = new NewestLabel();

    @Override
    public String textFor(Language language) {
        // Capitalisation differs between cases: PL gives "Najnowszy" while DE gives "neueste", so
        // a caller that needs a fixed case must adjust the text itself. IN and MS both return
        // "terbaru". A null language throws NullPointerException.
        return switch (language) {
            case AF -> "nuutste";
            case AR -> "أحدث";
            case DA -> "nyeste";
            case DE -> "neueste";
            case ES -> "más nuevo";
            case FR -> "plus récent";
            case HI -> "नवीनतम";
            case IT -> "più recente";
            case JA -> "最新";
            case KO -> "최신";
            case NL -> "nieuwste";
            case NO -> "nyeste";
            case PT -> "o mais novo";
            case RU -> "новейший";
            case SV -> "nyaste";
            case SW -> "mpya zaidi";
            case VI -> "mới nhất";
            case ZH -> "最新";
            case FI -> "uusin";
            case PL -> "Najnowszy";
            case EL -> "Το νεότερο";
            case CS -> "Nejnovější";
            case RO -> "cele mai noi";
            case HU -> "legújabb";
            case BE -> "найноўшы";
            case BG -> "Най-новият";
            case UK -> "новітній";
            case SR -> "најновији";
            case HR -> "najnoviji";
            case SL -> "najnovejše";
            case MK -> "најновиот";
            case LT -> "Naujausias";
            case LV -> "jaunākais";
            case ET -> "uusim";
            case SK -> "najnovším";
            case GA -> "is nua";
            case MS -> "terbaru";
            case FA -> "جدید ترین";
            case TL -> "pinakabago";
            case TH -> "ใหม่ล่าสุด";
            case TR -> "en yeni";
            case IN -> "terbaru";
            case SQ -> "ri";
            case MT -> "aktar ġodda";
            case AM -> "አዲስ";
            case IW -> "החדש ביותר";
            case CA -> "el més nou";
            case IS -> "nýjasta";
            // Fallback for constants without a case, returning "newest".
            default -> "newest";
        };
    }
}
