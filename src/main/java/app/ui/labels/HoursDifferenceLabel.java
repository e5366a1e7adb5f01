/*
 * Gives the phrase for "hours difference" in the requested language and uses an English phrase for
 * any language without a case. The single shared object is exposed as INSTANCE, and the protected
 * constructor keeps new instances to this package and to subclasses. textFor overrides the
 * LocalizedText method and returns a constant for its argument without storing anything.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Label of hours difference text.
 */

public class HoursDifferenceLabel extends LocalizedText {

	/**
	 * Generates singleton object
	 */

    public static final HoursDifferenceLabel INSTANCE = new HoursDifferenceLabel();

    /**
	 * Prevents instantiation by others
	 */

    protected HoursDifferenceLabel() {
        // to prevent instantiation
    }

    /**
     * Obtains a localised label for the given locale
     *
     * @param language the locale for which the label is required
     * @return the localised label for the locale
     */

    @Override
    public String textFor(final Language language) {
        // The argument must be non-null, because a switch on a null enum reference throws
        // NullPointerException instead of choosing the default.
        switch (language) {
            // Every branch returns directly, so there is no fall-through between languages; for
            // example, textFor(Language.FR) gives "décalage horaire" and textFor(Language.JA)
            // gives "時間差".
            case ZH:
                return "小时差异";
            case HI:
                return "घंटे का अंतर";
            case ES:
                return "horas de diferencia";
            case FR:
                return "décalage horaire";
            case AR:
                return "ساعة فارق";
            case PT:
                return "horas de diferença";
            case RU:
                return "разница часов";
            case JA:
                return "時間差";
            case DE:
                return "Stunden Differenz";
            case KO:
                return "시간 차이";
            case FA:
                return "تفاوت ساعت";
            case IN:
                return "perbedaan jam";
            case TR:
                return "Saat Farkı";
            case VI:
                return "giờ chênh lệch";
            case AM:
                return "ሰዓቶች ልዩነት";
            case CA:
                return "hores de diferència";
            case DA:
                return "timers forskel";
            case BG:
                return "часа разлика";
            // NO and DA have separate cases with different text, so each can be edited on its own.
            case NO:
                return "timer forskjell";
            case FI:
                return "tuntia ero";
            case HU:
                return "óra különbség";
            case MS:
                return "perbezaan jam";
            case EL:
                return "διαφορά ώρες";
            case SV:
                return "timmar skillnad";
            case CS:
                return "rozdíl hodin";
            case SW:
                return "masaa tofauti";
            case TL:
                return "oras pagkakaiba";
            case AF:
                return "uur verskil";
            case BE:
                return "розніца гадзін";
            case ET:
                return "tundi erinevus";
            case GA:
                return "uaireanta difríocht";
            case HR:
                return "sati je razlika";
            case IS:
                return "tímar mismunur";
            case IT:
                return "ore di differenza";
            case IW:
                return "הבדל שעות";
            case LT:
                return "valandos skirtumo";
            case LV:
                return "stundas atšķirība";
            case MK:
                return "часа разлика";
            case MT:
                return "sigħat differenza";
            case NL:
                return "uur verschil";
            case PL:
                return "różnica godzin";
            case RO:
                return "diferența de ore";
            case SK:
                return "rozdiel hodín";
            case SL:
                return "ur razlike";
            case SQ:
                return "orë dallim";
            case SR:
                return "razlika сати";
            case TH:
                return "ความแตกต่างชั่วโมง";
            case UK:
                return "різниця годин";
            // Constants with no case, such as any added to Language later, receive the English
            // phrase in lower case.
            default:
                return "hours difference";
        }
    }
}
