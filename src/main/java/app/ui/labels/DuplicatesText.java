/*
 * Supplies the label text for duplicates in a given Language, reached through the shared INSTANCE.
 * textFor returns a constant string per language and holds no state, so repeated calls with the
 * same language return equal text.
 */
package app.ui.labels;

import app.core.Language;

public class DuplicatesText extends LocalizedText {

	/**
	 * The implicit public constructor allows more instances, but they cannot differ from this one.
	 */
	public static final DuplicatesText INSTANCE = new DuplicatesText();

	@Override
	public String textFor(Language language)
	{
		// Switching on null throws NullPointerException. Each case returns immediately, so no case
		// falls through.
		switch (language)
		{
		case BG:
			return "дубликати";
		case HR:
			return "duplikati";
		case CS:
			return "duplikáty";
		case DA:
			return "dubletter";
		case NL:
			return "duplicaten";
		case ET:
			return "duplikaadid";
		case FI:
			return "kaksoiskappaleet";
		case FR:
			return "doublons";
		case DE:
			return "Duplikate";
		case EL:
			return "διπλότυπα";
		case HU:
			return "ismétlődések";
		case IS:
			return "tvítekningar";
		case GA:
			return "dúblaigh";
		case IT:
			return "duplicati";
		case LV:
			return "dublikāti";
		case LT:
			return "dublikatai";
		case MT:
			return "duplikati";
		case NO:
			return "duplikater";
		case PL:
			return "duplikaty";
		case PT:
			return "duplicatas";
		case RO:
			return "duplicate";
		case SK:
			return "duplikáty";
		case SL:
			return "dvojnikov";
		case ES:
			return "duplicados";
		case SV:
			return "dubbletter";
		case TR:
			return "çiftleri";
		case VI:
			return "bản sao";
		case IW:
			return "כפילויות";
		case MK:
			return "дупликати";
		case SQ:
			return "kopje identike";
		case SR:
			return "дупликати";
		case UK:
			return "дублікати";
		case RU:
			return "дубликаты";

		// Some languages share a word: HR and MT both return "duplikati", and MK and SR both
		// return "дупликати". Each still has its own case, because a missing case would yield the
		// English default.
		case CA:
			return "duplicats";

		case AM:
			return "የተባዙትን";
		case AR:
			return "التكرارات";
		case BE:
			return "дублікаты";
		case HI:
			return "\u0921\u0941\u092a\u094d\u0932\u093f\u0915\u0947\u091f";
		case IN:
			return "duplikat";
		case JA:
			return "重複";
		case KO:
			return "중복";
		case AF:
			return "duplikate";
		case FA:
			return "تکراری";
		case MS:
			return "pendua";
		case SW:
			return "marudio";
		case ZH:
			return "重复";
		case TL:
			return "duplikado";
		case TH:
			return "ที่ซ้ำกัน";

		// Fallback for any constant with no case above: lower-case English "duplicates".
		default:
			return "duplicates";

		}

	}

}
