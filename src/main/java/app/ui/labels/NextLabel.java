/*
 * Supplies the word "next" for a given Language via textFor, which overrides the LocalizedText
 * method. The result is a fixed literal chosen by a switch, and English is used for unlisted
 * constants. Callers share the stateless INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class NextLabel extends LocalizedText {
	
	/**
	 * Shared instance. The class declares no constructor, so its implicit public one is also
	 * available.
	 */
	public static final NextLabel INSTANCE = new NextLabel();

	@Override
	public String textFor(Language language) {
		// Strings are returned exactly as written, with no change of case, and their
		// capitalisation differs between entries: DE yields "Nächster" but ES yields "siguiente".
		switch(language) {
		case AF: return "volgende";
		case AM: return "ቀጣዩ"; 
		case AR: return "التالى";
		case BE: return "наступны";
		case BG: return "следващия";
		case CA: return "Pròxim";
		case CS: return "další";
		case DA: return "Næste";
		case DE: return "Nächster";
		case EL: return "Επόμενο";
		case ES: return "siguiente";
		case ET: return "järgmine";
		case FA: return "بعد";
		case FI: return "Seuraava";
		case FR: return "suivant";
		case GA: return "seo chugainn";
		case HI: return "आगामी";
		case HR: return "Sljedeći";
		case HU: return "következő";
		case IN: return "berikutnya";
		case IS: return "næsta";
		case IT: return "prossimo";
		case IW: return "הבא";
		case JA: return "次";
		case KO: return "다음 것";
		case LT: return "Kitas";
		case LV: return "Nākamais";
		case MK: return "следниот";
		case MS: return "berikut";
		case MT: return "li jmiss";
		case NL: return "volgende";
		case NO: return "neste";
		case PL: return "Kolejny";
		case PT: return "Próximo";
		case RO: return "Următor";
		case RU: return "следующий";
		case SK: return "Ďalšie";
		case SL: return "Naslednji";
		case SQ: return "tjetër";
		case SR: return "следећи";
		case SV: return "Nästa";
		case SW: return "ya";
		case TH: return "ต่อไป";
		case TL: return "susunod";
		case TR: return "Sonraki";
		case UK: return "наступного";
		case VI: return "kế tiếp";
		case ZH: return "下一个";
		// Any constant without its own case, or a non-null value not matched above, receives
		// English here.
		default: return "next";
		}
	}

}
