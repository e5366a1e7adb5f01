package app.ui.labels;

import app.core.Language;

public class PageBreakText extends LocalizedText {

	public static final PageBreakText INSTANCE = new PageBreakText();

	/**
	 * Protected rather than public: outside this package only subclasses can call it, and such a
	 * subclass could override textFor for some languages while keeping the rest.
	 */
	protected PageBreakText() { super(); }

	@Override
	public String textFor(Language language) {
		// A null language makes this switch throw NullPointerException before any case is tried.
		switch (language) {
			case AF:
				return  "bladsy breek";
			case AM:
				return  "ገጽ መግቻዎች";
			case AR:
				return  "فواصل الصفحة";
			case BE:
				// The compiler turns these Unicode escapes into characters before parsing, so the
				// stored string holds those characters rather than the backslash text.
				return  "парывы \u200b\u200bстаронак";
			case BG:
				return  "разделители на страници";
			case CA:
				return  "salts de pàgina";
			case CS:
				return  "konce stránek";
			// DA and NO return equal strings from separate cases, so a change to one has to be
			// repeated in the other to keep them matching.
			case DA:
				return  "sideskift";
			case DE:
				return  "Seitenumbrüche";
			case EL:
				return  "αλλαγές σελίδας";
			case ES:
				return  "saltos de página";
			case ET:
				return  "lehepiirid";
			case FA:
				return  "پرش به صفحه";
			case FI:
				return  "sivunvaihtoja";
			case FR:
				return  "sauts de page";
			case GA:
				return  "sosanna leathanach";
			case HI:
				return  "पृष्ठ विराम";
			case HR:
				return  "pauze stranica";
			case HU:
				return  "oldaltörések";
			case IN:
				return  "halaman istirahat";
			case IS:
				return  "síðuskilum";
			case IT:
				return  "interruzioni di pagina";
			case IW:
				return  "מעברי עמוד";
			case JA:
				return  "改ページ";
			case KO:
				return  "페이지 나누기";
			case LT:
				return  "puslapis pertraukos";
			case LV:
				return  "lappušu pārtraukumus";
			case MK:
				return  "прекини на страницата";
			case MS:
				return  "pemisah halaman";
			case MT:
				return  "pawżi paġna";
			case NL:
				return  "pagina-einden";
			case NO:
				return  "sideskift";
			case PL:
				return  "podziały stron";
			case PT:
				return  "quebras de página";
			case RO:
				return  "întreruperi de pagină";
			case RU:
				return  "разрывы страниц";
			case SK:
				return  "konce stránok";
			case SL:
				return  "prelomi strani";
			case SQ:
				return  "Faqe prishet";
			case SR:
				return  "страница паузе";
			case SV:
				return  "sidbrytningar";
			case SW:
				return  "mapumziko ukurasa";
			case TH:
				return  "แบ่งหน้า";
			case TL:
				return  "break na pahina";
			case TR:
				return  "sayfa sonları";
			case UK:
				return  "розриви сторінок";
			case VI:
				return  "ngắt trang";
			case ZH:
				return  "分页符";
			// Every constant without its own case lands here and gets the English plural.
			default:
				return "page breaks";
		}
	}

}
