/*
 * Gives the noun used as a name label in each language through a switch on Language, marks it
 * masculine, and shares one Noun built from this provider. It supplies no plural forms and no
 * special number.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class NameTerms implements AgreementSource {

	private final static Text labels = new Text() {
		@Override
		public String render(Language l) {
			// A switch keyed by constant does not depend on the enum's declaration order, unlike
			// an ordinal-indexed array. A null Language throws NullPointerException when the
			// switch evaluates it.
			switch (l) {
			case AF:
				return "naam";
			case AM:
				return "ስም";
			case AR:
				return "اسم";
			case BE:
				return "імя";
			case BG:
				return "име";
			case CA:
				return "nom";
			case CS:
				return "název";
			case DA:
				return "navn";
			case DE:
				return "Name";
			case EL:
				return "όνομα";
			case ES:
				return "nombre";
			case ET:
				return "nimi";
			case FA:
				return "نام";
			case FI:
				return "nimi";
			case FR:
				return "nom";
			case GA:
				return "ainm";
			case HI:
				return "नाम";
			case HR:
				return "ime";
			case HU:
				return "név";
			case IN:
				return "nama";
			case IS:
				return "nafn";
			case IT:
				return "nome";
			case IW:
				return "שם";
			case JA:
				return "名前";
			case KO:
				return "이름";
			case LT:
				return "pavadinimas";
			case LV:
				return "nosaukums";
			case MK:
				return "име";
			case MS:
				return "nama";
			case MT:
				return "isem";
			case NL:
				return "naam";
			case NO:
				return "navn";
			case PL:
				return "nazwa";
			case PT:
				return "nome";
			case RO:
				return "nume";
			case RU:
				return "имя";
			case SK:
				return "názov";
			case SL:
				return "ime";
			case SQ:
				return "emër";
			case SR:
				return "име";
			case SV:
				return "namn";
			case SW:
				return "jina";
			case TH:
				return "ชื่อ";
			case TL:
				return "pangalan";
			case TR:
				return "isim";
			case UK:
				return "ім'я";
			case VI:
				return "tên";
			case ZH:
				return "名";
			}
			// Reached by any constant without its own case, EN included, because the switch has no
			// default branch.
			return "name";
		}
	};

	/**
	 * Created once when the class initializes; labels is declared earlier, so it is already set
	 * before this line runs.
	 */
	public final static Noun INSTANCE = Noun.fromProvider(new NameTerms());

	@Override
	public Gender getGender() {
		return Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return labels;
	}

	@Override
	public Text getPluralForms() {
		return null;
	}

	@Override
	public SpecialCase getNumber() {
		return null;
	}

}
