/*
 * Returns the word for color in the requested Language, falling back to English for constants the
 * switch does not name. The shared INSTANCE holds no state.
 */
package app.ui.labels;

import app.core.Language;

public class ColorText extends app.ui.labels.LocalizedText {

	public static final ColorText INSTANCE = new ColorText();

	/**
	 * Protected, so code outside this package reaches the text through INSTANCE unless it
	 * subclasses.
	 */
	protected ColorText() {
	}

	@Override
	public String textFor(final Language language) {
		// Passing null throws NullPointerException here rather than reaching the default.
		switch (language) {
			case AF:
				return "kleur";
			case AM:
				return "ቀለም";
			case AR:
				return "اللون";
			case BE:
				return "колер";
			case BG:
				return "цвят";
			// CA and ES have no case in this switch, so both reach the default and get the English
			// word.
			case CS:
				return "barva";
			case DA:
				return "farve";
			case DE:
				return "Farbe";
			case EL:
				return "χρώμα";
			case ET:
				return "värv";
			case FA:
				return "رنگ";
			case FI:
				return "väri";
			case FR:
				return "couleur";
			case GA:
				return "dath";
			case HI:
				return "रंग";
			case HR:
				return "boja";
			case HU:
				return "szín";
			case IN:
				return "warna";
			case IS:
				return "lit";
			case IT:
				return "colore";
			case IW:
				return "צֶבַע";
			case JA:
				return "色";
			case KO:
				return "색깔";
			case LT:
				return "spalva";
			case LV:
				return "krāsa";
			case MK:
				return "Боја";
			case MS:
				return "warna";
			case MT:
				return "Kulur";
			case NL:
				return "kleur";
			case NO:
				return "farge";
			case PL:
				return "kolor";
			case PT:
				return "cor";
			case RO:
				return "culoare";
			case RU:
				return "цвет";
			case SK:
				return "farba";
			case SL:
				return "Barva";
			case SQ:
				return "ngjyrë";
			case SR:
				return "боја";
			case SV:
				return "Färg";
			case SW:
				return "rangi";
			case TH:
				return "สี";
			case TL:
				return "kulay";
			case TR:
				return "renk";
			case UK:
				return "колір";
			case VI:
				return "màu sắc";
			case ZH:
				return "颜色";
			// Taken by CA, ES and every other unnamed constant.
			default:
				return "color";
		}
	}

}
