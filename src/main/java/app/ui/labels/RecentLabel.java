/*
 * Returns the word for "recent" in the requested language, chosen by a switch on the Language
 * constant in textFor with English as the fallback. The protected constructor leaves INSTANCE as
 * the normal way to reach it.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Suppresses IDE spell-check warnings on the translated strings.
 */
@SuppressWarnings("SpellCheckingInspection")
public class RecentLabel extends LocalizedText {

    /**
     * Shared instance, created when the class is initialized.
     */
    public static final RecentLabel INSTANCE = new RecentLabel();

	/**
	 * Protected, so outside this package only subclasses can instantiate the class.
	 */
	protected RecentLabel() {}



    /**
     * CA and NL have no case here and fall through to the default "recent". A null language throws
     * NullPointerException at the switch.
     */
    @Override public String textFor(Language language) {
        switch (language) {
            case AF: return "onlangse";
            case AM: return "የቅርብ ጊዜ";
            case AR: return "الأخيرة";
            case BE: return "апошні";
            case BG: return "скорошен";
            case CS: return "nedávný";
            case DA: return "Nylig";
            case DE: return "Kürzlich";
            case EL: return "Πρόσφατος";
            case ES: return "Reciente";
            case ET: return "hiljutine";
            case FA: return "اخیر";
            case FI: return "viimeaikainen";
            case FR: return "récents";
            case GA: return "déanaí";
            case HI: return "हाल का";
            case HR: return "nedavni";
            case HU: return "Friss";
            case IN: return "Baru";
            case IS: return "Nýleg";
            case IT: return "Recente";
            case IW: return "לאחרונה";
            case JA: return "最近";
            case KO: return "충적세";
            case LT: return "naujas";
            case LV: return "nesens";
            case MK: return "неодамнешните";
            case MS: return "baru-baru ini";
            case MT: return "reċenti";
            case NO: return "Nylig";
            case PL: return "Niedawny";
            case PT: return "Recente";
            case RO: return "Recent";
            case RU: return "последний";
            case SK: return "nedávny";
            case SL: return "nedavni";
            case SQ: return "i fundit";
            case SR: return "Скорашњи";
            case SV: return "Nyligen";
            case SW: return "Hivi karibuni";
            case TH: return "เมื่อเร็ว ๆ นี้";
            case TL: return "kamakailan lamang";
            case TR: return "Son";
            case UK: return "останній";
            case VI: return "mới đây";
            case ZH: return "最近";
            // Keeps the method total, so some string is returned for any constant passed.
            default: return "recent";
        }
    }

}
