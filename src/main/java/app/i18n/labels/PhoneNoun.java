package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies one noun form per language with fixed masculine gender. There are no plural forms and
 * no special number case.
 */
public class PhoneNoun implements AgreementSource {

	private static final Text phoneText = new Text() {
		@Override
		public String render(Language language) {
			// Switching on a null language throws NullPointerException. Every case returns, so
			// none falls through into the next.
			switch (language) {
				case AF: {
					// Afrikaans: foon
					return "foon";
				}
				case AM: {
					// Amharic: ስልክ
					return "ስልክ";
				}
				case AR: {
					// Arabic: هاتف
					return "هاتف";
				}
				case BE: {
					// Belarusian: тэлефон
					return "тэлефон";
				}
				case BG: {
					// Bulgarian: телефон
					return "телефон";
				}
				case CA: {
					// Catalan: telèfon
					return "telèfon";
				}
				case CS: {
					// Czech: telefon
					return "telefon";
				}
				case DA: {
					// Danish: telefon
					return "telefon";
				}
				case DE: {
					// German: telefon
					return "telefon";
				}
				case EL: {
					// Greek: τηλέφωνο
					return "τηλέφωνο";
				}
				case ES: {
					// Spanish: teléfono
					return "teléfono";
				}
				case ET: {
					// Estonian: telefon
					return "telefon";
				}
				case FA: {
					// Persian: تلفن
					return "تلفن";
				}
				case FI: {
					// Finnish: puhelin
					return "puhelin";
				}
				case FR: {
					// French: téléphone
					return "téléphone";
				}
				case GA: {
					// Irish: fón
					return "fón";
				}
				case HI: {
					// Hindi: फ़ोन
					return "फ़ोन";
				}
				case HR: {
					// Croatian: telefon
					return "telefon";
				}
				case HU: {
					// Hungarian: telefon
					return "telefon";
				}
				case IN: {
					// Indonesian: telepon
					return "telepon";
				}
				case IS: {
					// Icelandic: síminn
					return "síminn";
				}
				case IT: {
					// Italian: telefono
					return "telefono";
				}
				case IW: {
					// Hebrew: טלפון
					return "טלפון";
				}
				case JA: {
					// Japanese: 電話
					return "電話";
				}
				case KO: {
					// Korean: 전화
					return "전화";
				}
				case LT: {
					// Lithuanian: telefonas
					return "telefonas";
				}
				case LV: {
					// Latvian: telefons
					return "telefons";
				}
				case MK: {
					// Macedonian: телефон
					return "телефон";
				}
				case MS: {
					// Malay: telefon
					return "telefon";
				}
				case MT: {
					// Maltese: telefon
					return "telefon";
				}
				case NL: {
					// Dutch: telefoon
					return "telefoon";
				}
				case NO: {
					// Norwegian: telefon
					return "telefon";
				}
				case PL: {
					// Polish: telefon
					return "telefon";
				}
				case PT: {
					// Portuguese: telefone
					return "telefone";
				}
				case RO: {
					// Romanian: telefon
					return "telefon";
				}
				case RU: {
					// Russian: Телефон
					return "Телефон";
				}
				case SK: {
					// Slovak: telefón
					return "telefón";
				}
				case SL: {
					// Slovenian: telefon
					return "telefon";
				}
				case SQ: {
					// Albanian: telefon
					return "telefon";
				}
				case SR: {
					// Serbian: телефон
					return "телефон";
				}
				case SV: {
					// Swedish: telefon
					return "telefon";
				}
				case SW: {
					// Swahili: simu
					return "simu";
				}
				case TH: {
					// Thai: โทรศัพท์
					return "โทรศัพท์";
				}
				case TL: {
					// Tagalog: telepono
					return "telepono";
				}
				case TR: {
					// Turkish: telefon
					return "telefon";
				}
				case UK: {
					// Ukrainian: телефон
					return "телефон";
				}
				case VI: {
					// Vietnamese: điện thoại
					return "điện thoại";
				}
				case ZH: {
					// Chinese: 电话
					return "电话";
				}
				// Any language without its own case, including constants added later, renders the
				// English word instead of failing.
				default:
					return "phone";
			}
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return phoneText;
	}

	/**
	 * There is no plural text, so callers receive null rather than the singular forms.
	 */
	@Override
	public Text getPluralForms() {
		return null;
	}

	/**
	 * Null means this noun has no special number case.
	 */
	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	/**
	 * Static fields initialise in textual order, so phoneText is already set when this runs.
	 * Moving it above the Text field would leave getForms returning null if fromProvider reads it.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new PhoneNoun());
}
