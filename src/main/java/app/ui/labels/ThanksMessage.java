/*
 * Supplies a one-line thank-you for supporting years of development, chosen by Language with an
 * English sentence as fallback. Like the other labels, it exposes one static instance and answers
 * through textFor, which reads no state, so lookups may be made in any order and any number of
 * times.
 */
package app.ui.labels;

import app.core.Language;

public class ThanksMessage extends LocalizedText {
	/**
	 * Built during class initialisation and shared, since textFor depends only on its argument.
	 */
	public static final ThanksMessage instance = new ThanksMessage();
	/**
	 * Protected so that only subclasses and same-package code can create further instances; a
	 * subclass could override textFor to change some languages while calling super for the rest.
	 */
	protected ThanksMessage() { /* Empty */ }
	
	@Override
	public String textFor(Language language) {
		// Each case returns a string literal directly, so no break statements are needed and no
		// case falls through to the next; a null language throws NullPointerException at this
		// switch.
		switch (language) {
			case FR: return "merci de soutenir des années de développement";
			case ES: return "gracias por soportar años de desarrollo";
			case PT: return "obrigado a suportar anos de desenvolvimento";
			case IT: return "grazie per sostenere anni di sviluppo";
			case DE: return "Danke um eine jahrelanger Entwicklung zu unterstützen";
			case RU: return "спасибо поддержку лет развития";
			case BG: return "Благодаря ви за подкрепа на годините на развитие";
			case RO: return "vă mulțumesc pentru a sprijini ani de dezvoltare";
			case NL: return "dank u voor de steun aan de jarenlange ontwikkeling";
			case NO: return "takk for å støtte års utvikling";
			case SQ: return "ju falënderoj për të mbështetur vjet të zhvillimit";
			case MK: return "Ви благодарам за поддршка на години на развој";
			case UK: return "спасибі підтримку років розвитку";
			case DA: return "tak for at støtte års udvikling";
			case FI: return "kiitos tukea vuoden kehitystä";
			case SV: return "Tack för att stödja år av utveckling";
			case HU: return "köszönöm, hogy támogassák év fejlesztés";
			case BE: return "дзякуй падтрымку гадоў развіцця";
			case LT: return "ačiū remti metų plėtros";
			case LV: return "paldies, lai atbalstītu gadu attīstības";
			case CA: return "gràcies a suportar anys de desenvolupament";
			// The apostrophe inside this double-quoted literal needs no escaping in Java.
			case MT: return "nirringrazzjak għall-appoġġ snin ta 'żvilupp";
			case CS: return "děkuji podporovat let vývoje";
			case AM: return "ልማት ዓመት ለመደገፍ አመሰግናለሁ";
			case ET: return "tänan teid toetada aastat arengut";
			case GA: return "go raibh maith agat chun tacú le bliana d'fhorbairt";
			case HR: return "hvala za podršku godina razvoja";
			case TL: return "salamat sa iyo upang suportahan ang mga taon ng pag-unlad";
			case SR: return "хвала за подршку година развоја";
			case EL: return "Σας ευχαριστώ για την υποστήριξη χρόνια της ανάπτυξης";
			case TR: return "gelişim yılları desteklemek için teşekkür ederim";
			case HI: return "विकास के वर्षों के समर्थन करने के लिए धन्यवाद";
			case IW: return "תודה לתמוך שנים של פיתוח";
			case AR: return "شكرا لدعم سنوات من التنمية";
			case FA: return "تشکر از شما برای حمایت از سال ها از توسعه";
			case IN: return "terima kasih untuk mendukung tahun pembangunan";
			case ZH: return "谢谢支持多年的发展";
			case JA: return "開発の年をサポートするためにあなたに感謝";
			case KO: return "개발의 년을 지원을 부탁드립니다";
			case MS: return "terima kasih untuk menyokong tahun pembangunan";
			case SL: return "hvala za podporo let razvoja";
			case TH: return "ขอขอบคุณในการสนับสนุนการปีของการพัฒนา";
			case PL: return "dziękuję wspierać lat rozwoju";
			case SK: return "ďakujem podporovať rokov vývoja";
			case SW: return "asante kwa msaada wa miaka ya maendeleo";
			case VI: return "cảm ơn bạn để hỗ trợ năm phát triển";
			case IS: return "þakka þér að styðja ára þróun";
			case AF: return "dankie aan jare van ontwikkeling te ondersteun";
			// Every Language constant without a case above returns this English sentence, so the
			// method never returns null for a non-null argument.
			default: return "thank you to support years of development";
		}
	}
}
