/*
 * Returns the word for "locked" in the requested language, with the English word as the fallback
 * for languages not listed. Callers use the shared INSTANCE and its textFor override of
 * LocalizedText. No constructor is declared, so Java supplies a public one. Results depend only on
 * the argument, and nothing is cached or changed between calls.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Label to indicate a locked state.
 */

public class LockedLabel extends LocalizedText {

	/**
	 * Generates singleton object
	 */

    public static final LockedLabel INSTANCE = new LockedLabel();

    /**
     * Obtains a localised label for the given locale
     *
     * @param language the locale for which the label is required
     * @return the localised label for the locale
     */

    @Override
    public String textFor(final Language language) {
        // Switching on a null Language throws NullPointerException, so callers must supply a real
        // constant.
        switch (language) {
            // Each case returns immediately, which means the order of cases does not matter; for
            // example, textFor(Language.IT) yields "bloccato".
            case ZH:
                return "已锁定";
            case HI:
                return "बंद";
            case ES:
                return "bloqueado";
            case FR:
                return "verrouillé";
            case AR:
                return "مقفل";
            case PT:
                return "trancado";
            case RU:
                return "запертый";
            case JA:
                return "ロック";
            case DE:
                return "gesperrt";
            case KO:
                return "고정";
            case FA:
                return "قفل شده";
            // IN and MS return identical text but keep separate cases, so changing one does not
            // affect the other.
            case IN:
                return "terkunci";
            case TR:
                return "kilitli";
            case VI:
                return "khóa lại";
            case AM:
                return "ተቆልፏል";
            case CA:
                return "bloquejada";
            case DA:
                return "Låst";
            case BG:
                return "заключен";
            case NO:
                return "låst";
            case FI:
                return "kiinni";
            case HU:
                return "zárt";
            case MS:
                return "terkunci";
            case EL:
                return "κλειδωμένο";
            case SV:
                return "låst";
            case CS:
                return "zamčený";
            case SW:
                return "imefungwa";
            case TL:
                return "nakakandado";
            case AF:
                return "gesluit";
            case BE:
                return "зачынены";
            case ET:
                return "lukus";
            case GA:
                return "faoi ghlas";
            case HR:
                return "zaključan";
            case IS:
                return "læst";
            case IT:
                return "bloccato";
            case IW:
                return "נעול";
            case LT:
                return "užrakintas";
            case LV:
                return "bloķēta";
            case MK:
                return "заклучен";
            case MT:
                return "msakkra";
            case NL:
                return "op slot";
            case PL:
                return "zablokowany";
            case RO:
                return "blocat";
            case SK:
                return "zamknutý";
            case SL:
                return "zaklenjen";
            case SQ:
                return "i bllokuar";
            case SR:
                return "закључан";
            case TH:
                return "ล็อค";
            case UK:
                return "замкнений";
            // Every Language constant not handled above, including any added to the enum later,
            // gets the English word in lower case.
            default:
                return "locked";
        }
    }
}
