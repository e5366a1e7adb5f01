/*
 * Gives the "invert selection" label for a Language by looking it up in a single switch inside
 * textFor, with INSTANCE as a ready shared object. Each listed language returns a fixed literal.
 * Every other constant, and EN, returns the English text.
 */
package app.ui.labels;

import app.core.Language;

/**
 * The labels for "Invert selection"
 */
public class InvertSelectionLabel extends LocalizedText {
	
	/**
	 * The single instance of this class
	 */
	public static final InvertSelectionLabel INSTANCE = new InvertSelectionLabel();

	/**
	 * The result is the literal exactly as written, including its mixed capitalization, so callers
	 * that need a uniform case must adjust it themselves. A null language throws
	 * NullPointerException at the switch.
	 */
	@Override
	public String textFor(Language language) {
		// Each case ends in a return, so control leaves the method at the first matching label and
		// no later case is reached.
		switch (language) {
		case AF:
			return "Omgekeerde seleksie";
		case AM:
			return "ከተዛመደው";
		case AR:
			return "اختيار المقلوب";
		case BE:
			return "выбар інвертаваць";
		case BG:
			return "Обръщане на избора";
		case CA:
			return "Inverteix la selecció";
		case CS:
			return "Obrátit výběr";
		case DA:
			return "udvælgelse invertsukker";
		case DE:
			return "Auswahl umkehren";
		case EL:
			return "Αντιστροφή της επιλογής";
		case ES:
			return "invertir selección";
		case ET:
			return "Pahupidi";
		case FA:
			return "انتخاب معکوس";
		case FI:
			return "Käänteinen valinta";
		case FR:
			return "inverser la sélection";
		case GA:
			return "roghnú inbhéartaithe";
		case HI:
			return "चयन को उल्टा करें";
		case HR:
			return "izbor invertni";
		case HU:
			return "fordított kijelölés";
		case IN:
			return "pilihan sebaliknya";
		case IS:
			return "nema valið";
		case IT:
			return "inverti selezione";
		case IW:
			return "בחירה הפוך";
		case JA:
			return "反転選択";
		case KO:
			return "반전 선택";
		case LT:
			return "Vartymo pasirinkimas";
		case LV:
			return "apgāzt atlase";
		case MK:
			return "Обратен избор";
		case MS:
			return "pilihan invert";
		case MT:
			return "għażla invertit";
		case NL:
			return "selectie omkeren";
		case NO:
			return "Inverter";
		case PL:
			return "Odwróć wybór";
		case PT:
			return "seleção invertida";
		case RO:
			return "inverseaza selectia";
		case RU:
			return "Инвертируйте";
		case SK:
			return "obrátiť výber";
		case SL:
			return "izbor invertnega";
		case SQ:
			return "përzgjedhja anasjell";
		case SR:
			return "Обрни селекцију";
		case SV:
			return "invert urval";
		case SW:
			return "Geuza uteuzi";
		case TH:
			return "เลือกกลับ";
		case TL:
			return "saliwain seleksyon";
		case TR:
			return "zıt seçim";
		case UK:
			return "вибір инвертировать";
		case VI:
			return "lựa chọn đối nghịch";
		case ZH:
			return "反选";
		// default sits just above case EN and shares its return, so any constant without its own
		// case gets "invert selection".
		default:
		case EN:
			return "invert selection";
		}
	}
}
