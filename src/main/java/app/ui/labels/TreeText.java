/*
 * Maps each Language constant to the word for a tree, or to English for any constant without a
 * case. textFor reads no fields, so the shared INSTANCE answers every call.
 */
package app.ui.labels;

import app.core.Language;

public class TreeText extends app.ui.labels.LocalizedText {

	/**
	 * Built once at class load and reused by all callers.
	 */
	public static final TreeText INSTANCE = new TreeText();

	/**
	 * Protected, so code outside this package uses INSTANCE unless it subclasses.
	 */
	protected TreeText() {
	}

	@Override
	public String textFor(final Language language) {
		// A null language throws NullPointerException from the switch rather than reaching the
		// default.
		switch (language) {
			case AF:
				return "boom";
			case AM:
				return "ዛፍ";
			case AR:
				return "شجرة";
			case BE:
				return "дрэва";
			case BG:
				return "дърво";
			case CA:
				return "arbre";
			case CS:
				return "strom";
			case DA:
				return "træ";
			case DE:
				return "Baum";
			case EL:
				return "δέντρο";
			case ES:
				return "árbol";
			case ET:
				return "puu";
			case FA:
				return "درخت";
			case FI:
				return "puu";
			case FR:
				return "arbre";
			case GA:
				return "crann";
			case HI:
				return "पेड़";
			case HR:
				return "drvo";
			case HU:
				return "fa";
			case IN:
				return "pohon";
			case IS:
				return "tré";
			case IT:
				return "albero";
			case IW:
				return "עץ";
			case JA:
				return "木";
			case KO:
				return "나무";
			case LT:
				return "medis";
			case LV:
				return "koks";
			case MK:
				return "дрво";
			case MS:
				return "pokok";
			case MT:
				return "siġra";
			case NL:
				return "boom";
			case NO:
				return "tre";
			case PL:
				return "drzewo";
			case PT:
				return "árvore";
			case RO:
				return "copac";
			case RU:
				return "дерево";
			case SK:
				return "strom";
			case SL:
				return "drevo";
			case SQ:
				return "pemë";
			case SR:
				return "дрво";
			case SV:
				return "träd";
			case SW:
				return "mti";
			case TH:
				return "ต้นไม้";
			case TL:
				return "puno";
			case TR:
				return "Şema";
			case UK:
				return "дерево";
			case VI:
				return "cây";
			case ZH:
				return "树";
			// Any constant missing from the cases above, including one added to Language later,
			// returns the English word.
			default:
				return "tree";
		}
	}
}
