/*
 * Returns the word "other" for the requested language as a fixed literal, falling back to English
 * for any constant without its own case. Callers reach it through the shared static instance, and
 * textFor holds no state between calls.
 */
package app.ui.labels;

import app.core.Language;

public class Other extends LocalizedText
{
    /**
     * Built once at class initialisation. The implicit public constructor still allows separate
     * instances.
     */
    public static final Other instance = new Other();

	@Override
	public String textFor( Language language ) {
		// A null language causes NullPointerException from this enum switch, so the default branch
		// does not cover null.
		switch( language ) {
		case AF: return "ander";
        case AM: return "ሌላ";
        case AR: return "آخر";
        case BE: return "іншы";
        case BG: return "друг";
        case CA: return "altre";
        case CS: return "jiný";
        case DA: return "Andet";
        case DE: return "andere";
        case EL: return "άλλα";
        case ES: return "otro";
        case ET: return "muu";
        case FA: return "دیگر";
        case FI: return "muut";
        case FR: return "autre";
        case GA: return "eile";
        case HI: return "अन्य";
        case HR: return "drugo";
        case HU: return "más";
        case IN: return "lain";
        case IS: return "annað";
        case IT: return "altro";
        case IW: return "\u05d0\u05b7\u05d7\u05b5\u05e8";
        case JA: return "他の";
        case KO: return "다른";
        case LT: return "kitas";
        case LV: return "cits";
        case MK: return "други";
        case MS: return "lain";
        case MT: return "oħra";
        case NL: return "anders";
        case NO: return "annen";
        case PL: return "inny";
        case PT: return "outros";
        case RO: return "alte";
        case RU: return "Другие";
        case SK: return "ostatné";
        case SL: return "druga";
        case SQ: return "tjetër";
        case SR: return "други";
        case SV: return "andra";
        case SW: return "nyingine";
        case TH: return "อื่น ๆ";
        case TL: return "iba";
        case TR: return "diğer";
        case UK: return "інший";
        case VI: return "khác";
        case ZH: return "其他";
        // Any constant not matched above receives the English word, keeping the result non-null.
        default: return "other";
		}
	}

}
