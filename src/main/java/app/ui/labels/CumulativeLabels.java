/*
 * Gives the word "cumulative" in the user's language. textFor switches over Language constants and
 * returns one literal per case, or the English word for anything unlisted. The class holds no
 * fields besides its shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class CumulativeLabels extends LocalizedText
{
	/**
	 * Single shared object built when the class loads. Reusing it avoids allocating an instance
	 * per lookup.
	 */
	public static final CumulativeLabels INSTANCE = new CumulativeLabels();
	@Override
	public String textFor(final Language language)
	{
		// Lookup is by enum constant, so the order of Language values does not matter here.
		// Passing null throws NullPointerException before any case runs.
		switch (language)
		{
			
		case AF:
			return "kumulatiewe";
		case AM:
			return "ድምር";
		case AR:
			return "تراكمي";
		case BE:
			return "кумулятыўны";
		case BG:
			return "кумулативен";
		case CA:
			return "acumulatiu";
		case CS:
			return "souhrnný";
		case DA:
			return "akkumulerede";
		case DE:
			return "kumulativ";
		case EL:
			return "σωρευτικός";
		case ES:
			return "acumulativo";
		case ET:
			return "kumulatiivne";
		case FA:
			return "انباشته";
		case FI:
			return "kumulatiivinen";
		case FR:
			return "accumulé";
		case GA:
			return "carnach";
		case HI:
			return "संचयी";
		case HR:
			return "kumulativno";
		case HU:
			return "halmozott";
		case IN:
			return "kumulatif";
		case IS:
			return "uppsöfnuð";
		case IT:
			return "cumulativo";
		case IW:
			return "מצטבר";
		case JA:
			return "累積的な";
		case KO:
			return "누적";
		case LT:
			return "kumuliacinis";
		case LV:
			return "kumulatīvā";
		case MK:
			return "кумулативни";
		case MS:
			return "kumulatif";
		case MT:
			return "kumulattiv";
		case NL:
			return "cumulatieve";
		case NO:
			return "kumulative";
		case PL:
			return "łączny";
		case PT:
			return "acumulativo";
		case RO:
			return "cumulativ";
		case RU:
			return "кумулятивный";
		case SK:
			return "súhrnný";
		case SL:
			return "kumulativni";
		case SQ:
			return "grumbullues";
		case SR:
			return "кумулативна";
		case SV:
			return "kumulativ";
		case SW:
			return "nyongeza";
		case TH:
			return "สะสม";
		case TL:
			return "naiipon";
		case TR:
			return "Kümülatif";
		case UK:
			return "кумулятивний";
		case VI:
			return "tích lũy";
		case ZH:
			return "累积的";
		// A Language constant missing from the cases above, such as one added to the enum later,
		// returns this English word rather than failing.
		default:
			return "cumulative";
		}
	}
	
}
