/*
 * Gives the word for "new" in the requested language and falls back to English when the language
 * has no case. Callers use the shared INSTANCE and its textFor override of LocalizedText. With no
 * declared constructor, Java supplies a public no-argument one. Every call simply returns a string
 * constant for the given language.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Label to indicate a new item.
 */

public class NewLabel extends LocalizedText {

	/**
	 * Generates singleton object
	 */

    public static final NewLabel INSTANCE = new NewLabel();

    /**
     * Obtains a localised label for the given locale
     *
     * @param language the locale for which the label is required
     * @return the localised label for the locale
     */

    @Override
    public String textFor(final Language language) {
        // A null language raises NullPointerException from this enum switch rather than returning
        // the English default.
        switch (language) {
            // Each branch returns at once, so there is no fall-through and reordering the cases is
            // harmless; for example, textFor(Language.SW) returns "mpya".
            case ZH:
                return "新";
            case HI:
                return "नया";
            case ES:
                return "nuevo";
            case FR:
                return "nouveau";
            case AR:
                return "الجديد";
            case PT:
                return "novo";
            case RU:
                return "новый";
            case JA:
                return "新しい";
            case DE:
                return "neu";
            case KO:
                return "새로운";
            case FA:
                return "جدید";
            case IN:
                return "baru";
            case TR:
                return "yeni";
            case VI:
                return "Mới";
            case AM:
                return "አዲስ";
            case CA:
                return "nou";
            // DA, NO and SV all give "ny" through separate cases, so any one of them can be
            // changed alone.
            case DA:
                return "ny";
            case BG:
                return "нов";
            case NO:
                return "ny";
            case FI:
                return "uusi";
            case HU:
                return "új";
            case MS:
                return "baru";
            case EL:
                return "νέος";
            case SV:
                return "ny";
            case CS:
                return "nový";
            case SW:
                return "mpya";
            case TL:
                return "bago";
            case AF:
                return "nuwe";
            case BE:
                return "новы";
            case ET:
                return "uus";
            case GA:
                return "nua";
            case HR:
                return "novi";
            case IS:
                return "ný";
            case IT:
                return "nuovo";
            case IW:
                return "חָדָשׁ";
            case LT:
                return "naujas";
            case LV:
                return "jauns";
            case MK:
                return "нови";
            case MT:
                return "ġdid";
            case NL:
                return "nieuw";
            case PL:
                return "nowy";
            case RO:
                return "nou";
            case SK:
                return "nový";
            case SL:
                return "novo";
            case SQ:
                return "i ri";
            case SR:
                return "нови";
            case TH:
                return "ใหม่";
            case UK:
                return "новий";
            // Unlisted Language constants reach this branch and get the English word in lower
            // case.
            default:
                return "new";
        }
    }
}
