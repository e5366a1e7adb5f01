/*
 * Returns the word "least" in the requested language as a literal string, falling back to English
 * for any Language constant without a case. It follows the same shared-instance, stateless-lookup
 * shape as the other label classes.
 */
package app.ui.labels;

import app.core.Language;

public class Least extends LocalizedText
{
    /**
     * Shared instance created at class initialisation. With no declared constructor, the implicit
     * public one still lets callers make more.
     */
    public static final Least instance = new Least();

	@Override
	public String textFor( Language language ) {
		// A null language throws NullPointerException here, because Java cannot switch on a null
		// enum.
		switch( language ) {
		case AF: return "minste";
        case AM: return "ቢያንስ";
        case AR: return "الأقل";
        case BE: return "як мінімум";
        case BG: return "най-малко";
        case CA: return "menys";
        case CS: return "nejméně";
        case DA: return "mindst";
        case DE: return "am wenigsten";
        case EL: return "ελάχιστα";
        case ES: return "menos";
        case ET: return "kõige vähem";
        case FA: return "کمترین";
        case FI: return "vähiten";
        case FR: return "le moins";
        case GA: return "ar a laghad";
        case HI: return "कम से कम";
        case HR: return "najmanje";
        case HU: return "legkevésbé";
        case IN: return "paling sedikit";
        case IS: return "amk";
        case IT: return "meno";
        case IW: return "הכי פחות";
        case JA: return "最低";
        case KO: return "가장 작은";
        case LT: return "mažiausiai";
        case LV: return "vismaz";
        case MK: return "најмалку";
        case MS: return "kurangnya";
        case MT: return "inqas";
        case NL: return "minst";
        case NO: return "minst";
        case PL: return "najmniej";
        case PT: return "mínimo";
        case RO: return "cel mai pu\u0163in";
        case RU: return "наименее";
        case SK: return "najmenej";
        case SL: return "vsaj";
        case SQ: return "më pak";
        case SR: return "најмање";
        case SV: return "minst";
        case SW: return "angalau";
        case TH: return "น้อยที่สุด";
        case TL: return "pinakamaliit";
        case TR: return "en az";
        case UK: return "як мінімум";
        case VI: return "ít nhất";
        case ZH: return "最小";
        // Any unlisted constant gets the English word, so the result is never null.
        default: return "least";
		}
	}

}
