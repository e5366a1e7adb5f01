/*
 * Maps a Language value to the label text for adding all items. Callers reach it through the
 * shared INSTANCE and pass a Language to textFor, which returns a fixed string literal. No state
 * is read or changed, so one instance serves every caller.
 */
package app.ui.labels;

import app.core.Language;

public class AddAllText extends LocalizedText {

	/**
	 * Shared instance. The class keeps Java's implicit public constructor, so more instances can
	 * be made, but they all behave the same because nothing is stored per instance.
	 */
	public static final AddAllText INSTANCE = new AddAllText();

	@Override
	public String textFor(Language language)
	{
		// Switching on a null language throws NullPointerException before any case runs. Each case
		// returns at once, so one language never falls through to the next.
		switch (language)
		{
		case BG:
			return "добави Всички";
		case HR:
			return "Dodaj Sve";
		case CS:
			return "přidat vše";
		case DA:
			return "tilføje alle";
		case NL:
			return "voeg alles toe";
		case ET:
			return "lisada kõik";
		case FI:
			return "lisää kaikki";
		case FR:
			return "ajouter tout";
		case DE:
			return "alle hinzufügen";
		case EL:
			return "προσθήκη όλων";
		case HU:
			return "az összes hozzáadása";
		case IS:
			return "bæta allt";
		case GA:
			return "cuir ar fad";
		case IT:
			return "Aggiungi tutto";
		case LV:
			return "pievienot visus";
		case LT:
			return "Pridėti viską";
		case MT:
			return "żid kollha";
		case NO:
			return "Legg til alle";
		case PL:
			// The compiler turns the escape into its character, so this returns the same string as
			// if the letter were typed directly.
			return "doda\u0107 wszystko";
		case PT:
			return "adicionar todos";
		case RO:
			return "adaugă totul";
		case SK:
			return "pridať všetko";
		case SL:
			return "dodaj vse";
		case ES:
			return "añadir todo";
		case SV:
			return "Lägg till alla";
		case TR:
			return "hepsini ekle";
		case VI:
			return "thêm tất cả";
		case IW:
			return "הוסף הכל";
		case MK:
			return "додадете сите";
		case SQ:
			return "shtoni të gjithë";
		case SR:
			return "адд све";
		case UK:
			return "додати всі";
		case RU:
			return "добавить все";
		case CA:
			return "afegir tots";
		case AM:
			return "ሁሉንም አክል";
		case AR:
			return "إضافة كافة";
		case BE:
			return "дадаць усе";
		case HI:
			return "\u0938\u092d\u0940 \u0915\u094b \u091c\u094b\u0921\u093c\u094b";
		case IN:
			return "menambahkan semua";
		case JA:
			return "全て追加する";
		case KO:
			return "모든 추가";
		case AF:
			return "voeg al";
		case FA:
			return "اضافه کردن تمام";
		case MS:
			return "menambah semua";
		case SW:
			return "kuongeza kila";
		case ZH:
			return "全部添加";
		case TL:
			return "idagdag ang lahat";
		case TH:
			return "เพิ่มทั้งหมด";

		// Any constant without its own case gets lower-case English. Other strings come back
		// exactly as written, with no case change: IT gives capitalised "Aggiungi tutto" while FR
		// gives lower-case "ajouter tout".
		default:
			return "add all";

		}

	}

}
