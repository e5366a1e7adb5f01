/*
 * Returns the "exact match" label in a given Language through one switch in textFor, with a shared
 * instance kept in INSTANCE. Each listed language maps to a fixed string literal. Every other
 * constant, EN included, gets the English text, so a non-null argument never yields null.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A {@link LocalizedText} for the "Exact match" label
 */
public class ExactMatchLabel extends LocalizedText {
	
	/**
	 * The unique instance of this class
	 */
	public static final ExactMatchLabel INSTANCE = new ExactMatchLabel();

	/**
	 * Protected rather than private, so subclasses and other classes in this package can still
	 * create instances besides INSTANCE.
	 */
	protected ExactMatchLabel() {
		
	}

	/**
	 * A null language throws NullPointerException, because a switch over an enum reads its
	 * argument before any case is chosen and no case handles null.
	 */
	@Override
	public String textFor(Language language) {
		switch (language) {
		case AF:
			return "Presiese wedstryd";
		case AM:
			return "ትክክለኛ ግጥሚያ";
		case AR:
			return "تطابق تام";
		case BE:
			return "Дакладны матч";
		case BG:
			return "точно съвпадение";
		case CA:
			return "partit exacte";
		case CS:
			return "přesná shoda";
		case DA:
			return "nøjagtigt match";
		case DE:
			return "genaue Übereinstimmung";
		case EL:
			return "ακρίβεια";
		case ES:
			return "coincidencia exacta";
		case ET:
			return "täpne vaste";
		case FA:
			return "مطابقت کامل";
		case FI:
			return "tarkka ottelu";
		case FR:
			return "correspondance exacte";
		case GA:
			return "cluiche cruinn";
		case HI:
			return "सटीक मिलान";
		case HR:
			return "točno podudaranje";
		case HU:
			return "pontos mérkőzés";
		case IN:
			return "benar-benar cocok";
		case IS:
			return "Nákvæm samsvöran";
		case IT:
			return "corrispondenza esatta";
		case IW:
			return "התאמה מדויקת";
		case JA:
			return "完全に一致";
		case KO:
			return "정확히 일치";
		case LT:
			return "tikslus atitikimas";
		case LV:
			return "precīza atbilstība";
		case MK:
			return "точен натпревар";
		case MS:
			return "Perlawanan tepat";
		case MT:
			return "taqbila eżatta";
		case NL:
			return "exacte overeenkomst";
		case NO:
			return "nøyaktig treff";
		case PL:
			return "dokładne dopasowanie";
		case PT:
			return "Combinação exata";
		case RO:
			return "potrivire perfecta";
		case RU:
			return "точное совпадение";
		case SK:
			return "presná zhoda";
		case SL:
			return "natančno ujemanje";
		case SQ:
			return "ndeshje e saktë";
		case SR:
			return "Тачан меч";
		case SV:
			return "exakt matchning";
		case SW:
			return "mechi halisi";
		case TH:
			return "คู่ที่เหมาะสม";
		case TL:
			return "eksaktong tugma";
		case TR:
			return "tam eşleşme";
		case UK:
			return "точна відповідність";
		case VI:
			return "kết hợp chuẩn xác";
		case ZH:
			return "完全符合";
		// default shares its statement with case EN, so any Language constant not listed above
		// falls through to the English string instead of failing or returning null.
		default:
		case EN:
			return "exact match";
		}
	}
}
