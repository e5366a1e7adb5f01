package app.ui.labels;

import app.core.Language;

public class RestrictedAccessText extends LocalizedText {

	public static final RestrictedAccessText INSTANCE = new RestrictedAccessText();

	/**
	 * Protected: outside the package only subclasses can construct one, so overriding textFor for
	 * chosen languages is possible while INSTANCE stays the usual entry point.
	 */
	protected RestrictedAccessText() { super(); }

	@Override
	public String textFor(Language language) {
		// As in any enum switch, a null argument throws NullPointerException here rather than
		// reaching the default branch.
		switch (language) {
			case AF:
				return  "beperkte toegang";
			case AM:
				return  "የተገደበ መዳረሻ";
			case AR:
				return  "وصول محدود";
			case BE:
				return  "абмежаваны доступ";
			case BG:
				return  "ограничен достъп";
			case CA:
				return  "accés limitat";
			case CS:
				return  "omezený přístup";
			case DA:
				return  "begrænset adgang";
			case DE:
				return  "eingeschränkter Zugang";
			case EL:
				return  "περιορισμένη πρόσβαση";
			case ES:
				return  "acceso limitado";
			case ET:
				return  "piiratud ligipääs";
			case FA:
				return  "دسترسی محدود";
			case FI:
				return  "rajoitettu pääsy";
			case FR:
				return  "accès limité";
			case GA:
				return  "rochtain teoranta";
			case HI:
				// The escape in this literal is converted to a character by the compiler, so the
				// string holds that character and not the six-character escape text.
				return  "सीमित पहु\u0901च";
			case HR:
				return  "ograničen pristup";
			case HU:
				return  "korlátozott hozzáférés";
			case IN:
				return  "akses terbatas";
			case IS:
				return  "takmarkaður aðgangur";
			case IT:
				return  "accesso limitato";
			case IW:
				return  "גישה מוגבלת";
			case JA:
				return  "制限付きアクセス";
			case KO:
				return  "제한된 접근";
			case LT:
				return  "ribotas priėjimas";
			case LV:
				return  "ierobežota piekļuve";
			case MK:
				return  "ограничен пристап";
			case MS:
				return  "akses yang terhad";
			case MT:
				return  "aċċess limitat";
			case NL:
				return  "beperkte toegang";
			case NO:
				return  "begrenset tilgang";
			case PL:
				return  "ograniczony dostęp";
			case PT:
				return  "acesso limitado";
			case RO:
				return  "acces limitat";
			case RU:
				return  "ограниченный доступ";
			case SK:
				return  "obmedzený prístup";
			case SL:
				return  "omejen dostop";
			case SQ:
				return  "qasja e kufizuar";
			case SR:
				return  "ограничен приступ";
			case SV:
				return  "begränsad åtkomst";
			case SW:
				return  "upatikanaji mdogo";
			case TH:
				return  "การ จำกัด การเข้าถึง";
			case TL:
				return  "limitadong pag-access";
			case TR:
				return  "Sınırlı erişim";
			case UK:
				return  "обмежений доступ";
			case VI:
				return  "truy cập hạn chế";
			case ZH:
				return  "机会有限";
			// Fallback for every unlisted constant. Its wording is "limited access", not the class
			// name's "restricted", so a search for the displayed English text has to use this
			// phrase.
			default:
				return "limited access";
		}
	}
}
