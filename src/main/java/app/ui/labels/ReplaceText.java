package app.ui.labels;

import app.core.Language;

public class ReplaceText extends LocalizedText {

	/**
	 * Single shared object built at class initialization. The implicit public constructor still
	 * allows other instances, which behave the same.
	 */
	public static final ReplaceText INSTANCE = new ReplaceText();

	@Override
	public String textFor(Language language) {
		switch (language) {
			case AF:
				return  "Vervang";
			case AM:
				return  "ተካ";
			case AR:
				return  "استبدال";
			case BE:
				return  "замяшчаць";
			case BG:
				return  "Замяна";
			case CA:
				return  "Vols substituir";
			case CS:
				return  "Nahradit";
			case DA:
				return  "Erstat";
			case DE:
				return  "ersetzen";
			case EL:
				return  "Αντικατάσταση";
			case ES:
				return  "Sustituir";
			case ET:
				return  "Asenda";
			case FA:
				return  "جایگزین شود";
			case FI:
				return  "Korvaa";
			case FR:
				return  "remplacer";
			case GA:
				return  "ionad";
			case HI:
				return  "बदलें";
			case HR:
				return  "Zamijeni";
			case HU:
				return  "Csere";
			case IN:
				return  "Ganti";
			case IS:
				return  "Skipta út";
			case IT:
				return  "Sostituisci";
			case IW:
				return  "החלף";
			case JA:
				return  "置換";
			case KO:
				return  "바꾸기";
			case LT:
				return  "Pakeisti";
			case LV:
				return  "Aizstāt";
			case MK:
				return  "Замени";
			// Returns the same text as the IN case. The two are kept separately, so both must be
			// edited together to stay equal.
			case MS:
				return  "Ganti";
			case MT:
				return  "jissostitwixxu";
			case NL:
				return  "Vervangen";
			case NO:
				return  "erstatte";
			case PL:
				return  "Zastąp";
			case PT:
				return  "Substituir";
			case RO:
				// The escape becomes a character at compile time, so the returned string never
				// contains the backslash sequence.
				return  "Înlocui\u021bi";
			case RU:
				return  "Заменить";
			case SK:
				return  "Nahradiť";
			case SL:
				return  "Zamenjaj";
			case SQ:
				return  "Zëvendëso";
			case SR:
				return  "Замени";
			case SV:
				return  "Ersätt";
			case SW:
				return  "Badilisha";
			case TH:
				return  "แทนที่";
			case TL:
				return  "Palitan";
			case TR:
				return  "Değiştir";
			case UK:
				return  "Замінити";
			case VI:
				return  "Thay thế";
			case ZH:
				return  "替换";
			// Unlike most translated entries above, which begin with a capital letter, the English
			// fallback is lower-case.
			default:
				return "replace";
		}
	}
}
