/*
 * Returns the "numerical" label for a Language from one switch in textFor, with INSTANCE as a
 * shared object. Each listed language maps to a fixed literal, and every other constant, EN
 * included, to the English word.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A {@link LocalizedText} for the "Numerical" label
 */
public class NumericalLabel extends LocalizedText {
	
	/**
	 * The unique instance of this class
	 */
	public static final NumericalLabel INSTANCE = new NumericalLabel(); 

	/**
	 * Calling with null throws NullPointerException at the switch, because an enum switch reads
	 * its argument before choosing a case.
	 */
	@Override
	public String textFor(Language language) {
		switch (language) {
		case AF:
			return "numeriese";
		case AM:
			return "የቁጥር";
		case AR:
			return "عددي";
		case BE:
			return "колькасны";
		case BG:
			return "числен";
		case CA:
			return "numèric";
		case CS:
			return "číselný";
		case DA:
			return "numerisk";
		case DE:
			return "numerisch";
		case EL:
			return "αριθμητικός";
		case ES:
			return "numérico";
		case ET:
			return "numbriline";
		case FA:
			return "عددی";
		case FI:
			return "numeerinen";
		case FR:
			return "numérique";
		case GA:
			return "uimhriúla";
		case HI:
			return "संख्यात्मक";
		case HR:
			return "numerički";
		case HU:
			return "számszerű";
		case IN:
			return "menurut angka";
		case IS:
			return "tölulegar";
		case IT:
			return "numerico";
		case IW:
			return "\u05de\u05b4\u05e1\u05e4\u05bc\u05b8\u05e8\u05b4\u05d9";
		case JA:
			return "数の";
		case KO:
			return "수치";
		case LT:
			return "skaitmeninis";
		case LV:
			return "skaitliskais";
		case MK:
			return "нумеричка";
		case MS:
			return "berangka";
		case MT:
			return "numeriku";
		case NL:
			return "numeriek";
		case NO:
			return "numerisk";
		case PL:
			return "liczbowy";
		case PT:
			return "numérico";
		case RO:
			return "numeric";
		case RU:
			return "численный";
		case SK:
			return "číselný";
		case SL:
			return "numerično";
		case SQ:
			return "numerik";
		case SR:
			return "нумерички";
		case SV:
			return "numerisk";
		case SW:
			return "namba";
		case TH:
			return "เชิงตัวเลข";
		case TL:
			return "sa numero";
		case TR:
			return "sayısal";
		case UK:
			return "чисельний";
		case VI:
			return "bằng số";
		case ZH:
			return "数字的";
		// default and case EN share one return, so any Language constant without its own case
		// yields "numerical" rather than null.
		default:
		case EN:
			return "numerical";
		}
	}
}
