/*
 * Defines a feminine noun for a quantity: its singular form comes from a per-language switch,
 * while its plural form exists only in English. A single shared Noun wraps this provider and is
 * built once at class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class QuantityTerms implements AgreementSource {

	private final static Text singular = new Text() {
		@Override
		public String render(Language l) {
			// Each listed constant returns its own word; constants with no case, including EN,
			// leave the switch and get the English fallback below.
			switch (l) {
			case AF:
				return "hoeveelheid";
			case AM:
				return "ብዛት";
			case AR:
				return "كمية";
			case BE:
				return "колькасць";
			case BG:
				return "количество";
			case CA:
				return "quantitat";
			case CS:
				return "Množství";
			case DA:
				return "antal";
			case DE:
				return "menge";
			case EL:
				return "ποσότητα";
			case ES:
				return "cantidad";
			case ET:
				return "kogus";
			case FA:
				return "مقدار";
			case FI:
				return "määrä";
			case FR:
				return "quantité";
			case GA:
				return "cainníocht";
			case HI:
				return "मात्रा";
			case HR:
				return "količina";
			case HU:
				return "Mennyiség";
			case IN:
				return "kuantitas";
			case IS:
				return "magn";
			case IT:
				return "quantità";
			case IW:
				return "\u05db\u05bc\u05b7\u05de\u05d5\u05bc\u05ea";
			case JA:
				return "量";
			case KO:
				return "수량";
			case LT:
				return "kiekis";
			case LV:
				return "daudzums";
			case MK:
				return "квантитет";
			case MS:
				return "kuantiti";
			case MT:
				return "kwantità";
			case NL:
				return "aantal stuks";
			case NO:
				return "mengde";
			case PL:
				return "Ilość";
			case PT:
				return "quantidade";
			case RO:
				return "cantitate";
			case RU:
				return "количество";
			case SK:
				return "množstvo";
			case SL:
				return "količina";
			case SQ:
				return "sasi";
			case SR:
				return "количина";
			case SV:
				return "kvantitet";
			case SW:
				return "wingi";
			case TH:
				return "ปริมาณ";
			case TL:
				return "dami";
			case TR:
				return "miktar";
			case UK:
				return "кількість";
			case VI:
				return "số lượng";
			case ZH:
				return "数量";
			}
			return "quantity";
		}
	};

	/**
	 * Only EN yields a word; for every other Language this render returns null, so a plural form
	 * is available for English alone.
	 */
	private final static Text pluralOnlyEnglish = new Text() {
		@Override
		public String render(Language l) {
			switch (l) {
			case EN:
				return "quantities";
			}
			return null;
		}
	};

	/**
	 * Built after singular and pluralOnlyEnglish have been set, because static fields initialize
	 * in textual order.
	 */
	public final static Noun INSTANCE = Noun.fromProvider(new QuantityTerms());

	@Override
	public Gender getGender() {
		// The same gender applies to every language, since the method does not take a Language.
		return Gender.FEMININE;
	}

	@Override
	public Text getForms() {
		return singular;
	}

	@Override
	public Text getPluralForms() {
		return pluralOnlyEnglish;
	}

	@Override
	public SpecialCase getNumber() {
		// Returns no SpecialCase, so only the gender and the two Text objects describe this noun.
		return null;
	}

}
