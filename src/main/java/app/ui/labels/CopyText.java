/*
 * Gives the label text for copying in the requested Language, reached through the shared INSTANCE.
 * textFor selects a constant string by language and keeps no state.
 */
package app.ui.labels;

import app.core.Language;

public class CopyText extends LocalizedText {

	/**
	 * The implicit public constructor still allows other instances, which act the same as this
	 * one.
	 */
	public static final CopyText INSTANCE = new CopyText();

	@Override
	public String textFor(Language language)
	{
		// A null language throws NullPointerException. Each branch returns, so none falls into the
		// next.
		switch (language)
		{
		case BG:
			return "Копиране";
		case HR:
			return "Kopiraj";
		case CS:
			return "Kopírovat";
		case DA:
			return "Kopiér";
		case NL:
			return "kopiëren";
		case ET:
			return "Kopeeri";
		case FI:
			return "Kopioi";
		case FR:
			return "copier";
		case DE:
			return "kopieren";
		case EL:
			return "Αντιγραφή";
		case HU:
			return "Másolás";
		case IS:
			return "Afrita";
		case GA:
			return "Cóipeáil";
		case IT:
			return "Copia";
		case LV:
			return "Kopēt";
		case LT:
			return "Kopijuoti";
		case MT:
			return "kopja";
		case NO:
			return "Kopier";
		case PL:
			return "Kopiuj";
		case PT:
			return "Copiar";
		case RO:
			return "Copiază";
		case SK:
			return "Kopírovať";
		case SL:
			return "Kopiraj";
		case ES:
			return "Copiar";
		case SV:
			return "Kopiera";
		case TR:
			return "Kopyala";
		case VI:
			return "Sao chép";
		case IW:
			return "העתק";
		case MK:
			return "Копирај";
		case SQ:
			return "Kopjo";
		case SR:
			return "Копирај";
		case UK:
			return "Копіюв";
		case RU:
			return "Копировать";
			

		// Separate cases can return identical text: CA, ES and PT all give "Copiar", and HR and SL
		// both give "Kopiraj". Removing one of these cases would send that language to the English
		// default rather than to its neighbour.
		case CA:
			return "Copiar";

		case AM:
			return "ግላባጭ";
		case AR:
			return "نسخ";
		case BE:
			return "Капіяваць";
		case HI:
			return "\u092a\u094d\u0930\u0924\u093f\u0932\u093f\u092a\u093f \u092c\u0928\u093e\u090f\u0902";
		case IN:
			return "Salin";
		case JA:
			return "コピー";
		case KO:
			return "복사";
		case AF:
			return "Kopieer";
		case FA:
			return "کپی";
		case MS:
			return "Salin";
		case SW:
			return "Nakala";
		case ZH:
			return "复制";
		case TL:
			return "Kopyahin";
		case TH:
			return "คัดลอก";

		// Any constant without a case above gets lower-case "copy".
		default:
			return "copy";
		}

	}

}
