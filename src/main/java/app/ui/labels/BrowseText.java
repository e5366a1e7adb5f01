/*
 * Turns a Language value into the label text for browsing, through the shared INSTANCE and its
 * textFor method. Each call only picks a string literal by language, with no stored state.
 */
package app.ui.labels;

import app.core.Language;

public class BrowseText extends LocalizedText {
	
	public static final BrowseText INSTANCE = new BrowseText();
	
	/**
	 * Protected, so only code in this package or a subclass can build another instance; everyone
	 * else uses INSTANCE.
	 */
	protected BrowseText() {}

	@Override
	public String textFor(Language language) {
		// A null language throws NullPointerException here. Every case returns directly, so there
		// is no fall-through.
		switch( language ) {
		case BG:
			return "Преглед";
		case HR:
			return "pretra\u017eivati";
		case CS:
			return "Procházet";
		case DA:
			return "Gennemse";
		case NL:
			return "Bladeren";
		case ET:
			return "Sirvi";
		case FI:
			return "Selaa";
		case FR:
			return "parcourir";
		case DE:
			return "Durchsuche";
		case EL:
			return "Ξεφυλλίζω";
		case HU:
			return "Böngészés";
		case IS:
			return "Fletta";
		case GA:
			return "Brabhsáil";
		case IT:
			return "percorrere";
		case LV:
			return "Pārlūkot";
		case LT:
			return "Žmonės";
		case MT:
			return "jibbraw\u017cjaw";
		case NO:
			return "Bla";
		case PL:
			return "Przeglądaj";
		case PT:
			return "percorrer";
		case RO:
			return "Naviga";
		case SK:
			return "Prehliadať";
		case SL:
			return "Prebrskaj";
		case ES:
			return "recorrer";
		case SV:
			return "Bläddra";
		case TR:
			return "Araştır";
		case VI:
			return "Duyệt";
		case IW:
			// Unicode escapes are resolved by the compiler, so this string behaves the same as
			// literal text.
			return "\u05dc\u05b0\u05d3\u05b7\u05e4\u05d3\u05b5\u05e3";
		case MK:
			return "тука";
		case SQ:
			return "Shfleto";
		case SR:
			return "бровсе";
		case UK:
			return "Перегляд";
		case RU:
			return "Просматривать";
				
			
		case CA:
			return "navegar";
		case AM:
			return "አስስ";
		case AR:
			return "تصفح";
		case BE:
			return "прагляд";
		case HI:
			return "\u092c\u094d\u0930\u093e\u0909\u091c\u093c";
		case IN:
			return "Telusuri";
		case JA:
			return "ブラウズ";
		case KO:
			return "검색";
		case AF:
			return "Snuffel";
		case FA:
			return "مرور کردن";
		case MS:
			return "Bebas";
		case SW:
			return "Kuvinjari";
		case ZH:
			return "浏览";
		case TL:
			return "Mag-browse";
		case TH:
			return "หมวด";
			
		// Reached for any constant that has no case above, giving lower-case English.
		default:
			return "browse";
		}
	}

}
