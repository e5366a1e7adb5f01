/*
 * Returns the "call" label for a given Language. A switch maps each listed constant to a fixed
 * string, and every other constant falls back to English.
 */
package app.ui.labels;

import app.core.Language;

public class CallLabels extends LocalizedText
{
	/**
	 * Stateless shared instance. Because the constructor below is protected, code outside this
	 * package and its subclasses can only reach the class through this field.
	 */
	public static final CallLabels INSTANCE = new CallLabels();
	/**
	 * Protected, so only classes in this package and subclasses can create further instances.
	 */
	protected CallLabels()
	{
	}
	
	@Override
	public String textFor(final Language language)
	{
		// Matching is by constant, not by position. A null argument throws NullPointerException
		// here.
		switch (language)
		{
			
		case AF:
			return "oproep";
		case AM:
			return "ጥሪ";
		case AR:
			return "يتصل";
		case BE:
			return "выклік";
		case BG:
			return "обади се";
		case CA:
			return "anomenada";
		case CS:
			return "volání";
		case DA:
			return "opkald";
		case DE:
			return "Anruf";
		case EL:
			return "κλήση";
		case ES:
			return "llamada";
		case ET:
			return "helistama";
		case FA:
			return "زنگ زدن";
		case FI:
			return "puhelu";
		case FR:
			return "appeler";
		case GA:
			return "glaoch";
		case HI:
			return "कॉल";
		case HR:
			return "poziv";
		case HU:
			return "hívás";
		case IN:
			return "panggilan";
		case IS:
			return "kalla";
		case IT:
			return "chiamata";
		case IW:
			// Written as Unicode escapes, which the compiler resolves, so the result is an
			// ordinary String like the other cases.
			return "\u05e9\u05c2\u05b4\u05d9\u05d7\u05b8\u05d4";
		case JA:
			return "コール";
		case KO:
			return "요구";
		case LT:
			return "kvietimas";
		case LV:
			return "izsaukums";
		case MK:
			return "повик";
		case MS:
			return "panggilan";
		case MT:
			return "sejħa";
		case NL:
			return "bellen";
		case NO:
			return "anrop";
		case PL:
			return "połączenie";
		case PT:
			return "ligar";
		case RO:
			return "apel";
		case RU:
			return "вызов";
		case SK:
			return "volanie";
		case SL:
			return "klic";
		case SQ:
			return "thirrje";
		case SR:
			return "позив";
		case SV:
			return "ring upp";
		case SW:
			return "wito";
		case TH:
			return "โทร";
		case TL:
			return "tawag";
		case TR:
			return "aramak";
		case UK:
			return "виклик";
		case VI:
			return "gọi";
		case ZH:
			return "称呼";
		// Fallback for every constant that lacks a case above.
		default:
			return "call";
		}
	}
	
}
