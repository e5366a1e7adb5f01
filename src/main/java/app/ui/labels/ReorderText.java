/*
 * Gives the reorder label for the requested Language, or the English word for any constant lacking
 * a case; textFor reads no state, so the shared INSTANCE serves all callers.
 */
package app.ui.labels;

import app.core.Language;

public class ReorderText extends app.ui.labels.LocalizedText {

	/**
	 * The class declares no constructor, so Java supplies a public no-argument one and any code
	 * can make more instances; INSTANCE is the shared one created at class load.
	 */
	public static final ReorderText INSTANCE = new ReorderText();

	@Override
	public String textFor(final Language language) {
		// A null language throws NullPointerException from this switch.
		switch (language) {
			case AF:
				return "rangskik";
			case AM:
				return "ለመደርደር";
			case AR:
				return "إعادة ترتيب";
			case BE:
				return "змяніць парадак";
			case BG:
				return "пренареждане";
			case CA:
				return "reordenar";
			case CS:
				return "změnit pořadí";
			case DA:
				return "genbestille";
			case DE:
				return "umordnen";
			case EL:
				return "παραγγέλλω πάλι";
			case ES:
				return "reordenar";
			case ET:
				return "reorganiseerima";
			case FA:
				return "دوباره مرتب کردن";
			case FI:
				return "järjestää uudelleen";
			case FR:
				return "réorganiser";
			case GA:
				return "atheagar";
			case HI:
				return "पुन: व्यवस्थित";
			case HR:
				return "preuredili";
			case HU:
				return "átrendezése";
			case IN:
				return "menyusun ulang";
			case IS:
				return "endurraða";
			case IT:
				return "riordinare";
			case IW:
				return "להזמין מחדש";
			case JA:
				return "並べ替え";
			case KO:
				return "순서";
			case LT:
				return "pertvarkyti";
			case LV:
				return "pārkārtot";
			case MK:
				return "Пренареждане";
			case MS:
				return "menyusun semula";
			case MT:
				return "ordni mill-ġdid";
			case NL:
				return "herschikken";
			case NO:
				return "omorganisere";
			case PL:
				return "uporządkować";
			case PT:
				return "reordenar";
			case RO:
				return "reordona";
			case RU:
				return "Изменение порядка";
			case SK:
				return "poradie";
			case SL:
				return "vrstni red";
			// SQ returns its own capitalised string instead of taking the lowercase default, so
			// the two texts are not equal as strings.
			case SQ:
				return "Reorder";
			case SR:
				return "поново наручити";
			case SV:
				return "ordna om";
			case SW:
				return "Panga tena";
			case TH:
				return "สั่งใหม่";
			case TL:
				return "muling isaayos";
			case TR:
				return "yeniden düzenlemek";
			case UK:
				return "змінити порядок";
			case VI:
				return "sắp xếp lại";
			case ZH:
				return "重新排序";
			// Any constant without a case above, such as one added to Language later, gets this
			// English word.
			default:
				return "reorder";
		}
	}

}
