/*
 * Returns the word for hours in the requested language by matching the Language constant in a
 * switch, and falls back to the English word when no case matches; the class holds no state and is
 * used through INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class HoursLabel extends LocalizedText {
    /**
     * Shared stateless instance for callers that need this label.
     */
    public static final HoursLabel INSTANCE = new HoursLabel();

    @Override
    public String textFor(Language language) {
        // Cases are not in declaration order, and the texts are not unique per constant: DA and NO
        // both yield "timer", while IN gives "jam" and MS gives "Jam", which differ only in case.
        // A null argument throws NullPointerException here.
        return switch (language) {
            case AF -> "ure";
            case AR -> "ساعات";
            case DA -> "timer";
            case DE -> "Stunden";
            case ES -> "horas";
            case FR -> "heures";
            case HI -> "घंटे";
            case IT -> "ore";
            case JA -> "時間";
            case KO -> "시간";
            case NL -> "uren";
            case NO -> "timer";
            case PT -> "horas";
            case RU -> "часов";
            case SV -> "timmar";
            case SW -> "saa";
            case VI -> "giờ";
            case ZH -> "小时";
            case FI -> "tuntia";
            case PL -> "godziny";
            case EL -> "ώρες";
            case CS -> "hodiny";
            case RO -> "ore";
            case HU -> "órák";
            case BE -> "гадзін";
            case BG -> "часа";
            case UK -> "годин";
            case SR -> "сати";
            case HR -> "sati";
            case SL -> "ure";
            case MK -> "часа";
            case LT -> "valandos";
            case LV -> "stundas";
            case ET -> "tööaeg";
            case SK -> "hodiny";
            case GA -> "uaireanta";
            case SQ -> "orë";
            case CA -> "hores";
            case IS -> "klukkustundir";
            case MT -> "sigħat";
            case TH -> "ชั่วโมง";
            case TR -> "saatler";
            case IN -> "jam";
            case TL -> "oras";
            case MS -> "Jam";
            case IW -> "שעות";
            case AM -> "ሰዓቶች";
            case FA -> "ساعت ها";
            // Any constant without a case above gets "hours".
            default -> "hours";
        };
    }
}
