/*
 * Supplies a noun's singular word for each language, a plural word for only two languages, and one
 * fixed gender, published as a shared Noun built once from an instance of this class. Both Texts
 * choose their word with a switch on the Language constant, so the order of the enum does not
 * matter here.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class SignatureNames
implements AgreementSource {

	private static final Text singular = new Text(){
		@Override
		public String render(Language language){
			// Switching on a null language throws NullPointerException. Every constant listed
			// returns its own word.
			switch(language){
				case AF: return "handtekening";
				case AM: return "ፊርማ";
				case AR: return "التوقيع";
				case BE: return "подпіс";
				case BG: return "подпис";
				case CA: return "signatura";
				case CS: return "podpis";
				case DA: return "Underskrift";
				case DE: return "Unterschrift";
				case EL: return "υπογραφή";
				case ES: return "firma";
				case ET: return "allkiri";
				case FA: return "امضا";
				case FI: return "allekirjoitus";
				case GA: return "síniú";
				case HI: return "हस्ताक्षर";
				case HR: return "potpis";
				case HU: return "aláírás";
				case IN: return "tanda tangan";
				case IS: return "undirskrift";
				case IT: return "firma";
				case IW: return "חֲתִימָה";
				case JA: return "署名";
				case KO: return "서명";
				case LT: return "parašas";
				case LV: return "paraksts";
				case MK: return "потпис";
				case MS: return "tanda tangan";
				case MT: return "firma";
				case NL: return "handtekening";
				case NO: return "signatur";
				case PL: return "podpis";
				case PT: return "assinatura";
				case RO: return "semnătură";
				case RU: return "подпись";
				case SK: return "podpis";
				case SL: return "podpis";
				case SQ: return "nënshkrim";
				case SR: return "потпис";
				case SV: return "signatur";
				case SW: return "Sahihi";
				case TH: return "ลายเซ็น";
				case TL: return "lagda";
				case TR: return "imza";
				case UK: return "підпис";
				case VI: return "Chữ ký";
				case ZH: return "签名";
				// EN, FR and any other constant not listed above reach this branch and get the
				// English word.
				default:
					return "signature";
			}
		}
	};

	private static final Text plural = new Text(){
		@Override
		public String render(Language language){
			// Only EN and FR fall through to the shared return of the English plural.
			switch(language){
				case EN:
				case FR:
					return "signatures";
				default:
					// Every other language gets null as its plural, so callers must handle null
					// from render.
					return null;
			}
		}
	};

	public static final Noun INSTANCE = Noun.fromProvider(new SignatureNames());

	@Override
	public Noun.Gender getGender(){
		return Noun.Gender.FEMININE;
	}

	@Override
	public Noun.SpecialCase getNumber(){
		return null;
	}

	@Override
	public Text getForms(){
		return singular;
	}

	@Override
	public Text getPluralForms(){
		return plural;
	}
}
