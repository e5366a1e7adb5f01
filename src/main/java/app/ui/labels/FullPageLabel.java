/*
 * Returns the "full page" label in a given Language through one switch in textFor, with a shared
 * instance kept in INSTANCE. Each listed language maps to a fixed literal. Every unlisted
 * constant, and EN itself, gets the English text.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A {@link LocalizedText} for the "Full page" label
 */
public class FullPageLabel extends LocalizedText {
	
	/**
	 * The unique instance of this class
	 */
	public static final FullPageLabel INSTANCE = new FullPageLabel(); 

	/**
	 * No constructor is declared, so the class has Java's implicit public no-argument constructor,
	 * and other code may create instances besides INSTANCE.
	 */
	@Override
	public String textFor(Language language) {
		// Each case returns its literal at once, so no break statements are needed and no case
		// runs on into the next. A null language throws NullPointerException here.
		switch (language) {
		case AF:
			return "volle bladsy";
		case AM:
			return "ሙሉ ገፅ";
		case AR:
			return "صفحة كاملة";
		case BE:
			return "поўная старонка";
		case BG:
			return "пълна страница";
		case CA:
			return "pàgina plena";
		case CS:
			return "celá strana";
		case DA:
			return "fuld side";
		case DE:
			return "ganze Seite";
		case EL:
			return "πλήρης σελίδα";
		case ES:
			return "página completa";
		case ET:
			return "täislehekülje";
		case FA:
			return "صفحه کامل";
		case FI:
			return "täysi sivu";
		case FR:
			return "page entière";
		case GA:
			return "leathanach iomlán";
		case HI:
			return "पूरा पृष्ठ";
		case HR:
			return "cijela stranica";
		case HU:
			return "teljes oldal";
		case IN:
			return "halaman penuh";
		case IS:
			return "fullur síðu";
		case IT:
			return "pagina intera";
		case IW:
			return "עמוד מלא";
		case JA:
			return "全ページ";
		case KO:
			return "전체 페이지";
		case LT:
			return "visas puslapis";
		case LV:
			return "pilnas lapas";
		case MK:
			return "целосна страница";
		case MS:
			return "halaman penuh";
		case MT:
			return "paġna sħiħa";
		case NL:
			return "volledige pagina";
		case NO:
			return "helside";
		case PL:
			return "pełna strona";
		case PT:
			return "página inteira";
		case RO:
			return "pagină plină";
		case RU:
			return "Полная страница";
		case SK:
			return "celá strana";
		case SL:
			return "polna stran";
		case SQ:
			return "Faqe e plotë";
		case SR:
			return "Цела страна";
		case SV:
			return "hel sida";
		case SW:
			return "ukurasa full";
		case TH:
			return "เต็มหน้า";
		case TL:
			return "buong pahina";
		case TR:
			return "tam sayfa";
		case UK:
			return "повна сторінка";
		case VI:
			return "trang đầy đủ";
		case ZH:
			return "完整页面";
		// Grouped with case EN, so a Language constant without its own case above returns "full
		// page" rather than null.
		default:
		case EN:
			return "full page";
		}
	}
}
