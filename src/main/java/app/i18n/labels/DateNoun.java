package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Feminine noun with one form per language and no plural or special number case.
 */
public class DateNoun implements AgreementSource {

	private static final Text dateText = new Text() {
		@Override
		public String render(Language language) {
			// Only the listed constants get their own word. FR has no case here, so French renders
			// the default. A null language throws NullPointerException.
			switch (language) {
				case AF: {
					// Afrikaans: datum
					return "datum";
				}
				case AM: {
					// Amharic: ቀን
					return "ቀን";
				}
				case AR: {
					// Arabic: تاريخ
					return "تاريخ";
				}
				case BE: {
					// Belarusian: дата
					return "дата";
				}
				case BG: {
					// Bulgarian: дата
					return "дата";
				}
				case CA: {
					// Catalan: data
					return "data";
				}
				case CS: {
					// Czech: datum
					return "datum";
				}
				case DA: {
					// Danish: dato
					return "dato";
				}
				case DE: {
					// German: datum
					return "datum";
				}
				case EL: {
					// Greek: ημερομηνία
					return "ημερομηνία";
				}
				case ES: {
					// Spanish: fecha
					return "fecha";
				}
				case ET: {
					// Estonian: kuupäev
					return "kuupäev";
				}
				case FA: {
					// Persian: تاریخ
					return "تاریخ";
				}
				case FI: {
					// Finnish: päiväys
					return "päiväys";
				}
				case GA: {
					// Irish: dáta
					return "dáta";
				}
				case HI: {
					// Hindi: तिथि
					return "तिथि";
				}
				case HR: {
					// Croatian: datum
					return "datum";
				}
				case HU: {
					// Hungarian: dátum
					return "dátum";
				}
				case IN: {
					// Indonesian: tanggal
					return "tanggal";
				}
				case IS: {
					// Icelandic: dagsetning
					return "dagsetning";
				}
				case IT: {
					// Italian: data
					return "data";
				}
				case IW: {
					// Hebrew: תַאֲרִיך
					return "תַאֲרִיך";
				}
				case JA: {
					// Japanese: 日付
					return "日付";
				}
				case KO: {
					// Korean: 날짜
					return "날짜";
				}
				case LT: {
					// Lithuanian: data
					return "data";
				}
				case LV: {
					// Latvian: datums
					return "datums";
				}
				case MK: {
					// Macedonian: датум
					return "датум";
				}
				case MS: {
					// Malay: tarikh
					return "tarikh";
				}
				case MT: {
					// Maltese: data
					return "data";
				}
				case NL: {
					// Dutch: datum
					return "datum";
				}
				case NO: {
					// Norwegian: dato
					return "dato";
				}
				case PL: {
					// Polish: data
					return "data";
				}
				case PT: {
					// Portuguese: data
					return "data";
				}
				case RO: {
					// Romanian: data
					return "data";
				}
				case RU: {
					// Russian: Дата
					return "Дата";
				}
				case SK: {
					// Slovak: dátum
					return "dátum";
				}
				case SL: {
					// Slovenian: datum
					return "datum";
				}
				case SQ: {
					// Albanian: data
					return "data";
				}
				case SR: {
					// Serbian: датум
					return "датум";
				}
				case SV: {
					// Swedish: datum
					return "datum";
				}
				case SW: {
					// Swahili: tarehe
					return "tarehe";
				}
				case TH: {
					// Thai: วันที่
					return "วันที่";
				}
				case TL: {
					// Tagalog: petsa
					return "petsa";
				}
				case TR: {
					// Turkish: tarih
					return "tarih";
				}
				case UK: {
					// Ukrainian: дата
					return "дата";
				}
				case VI: {
					// Vietnamese: ngày
					return "ngày";
				}
				case ZH: {
					// Chinese: 日期
					return "日期";
				}
				// Catches every language without a case, so the result is never null for a
				// non-null language.
				default:
					return "date";
			}
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.FEMININE;
	}

	@Override
	public Text getForms() {
		return dateText;
	}

	/**
	 * Null: this noun provides no plural text.
	 */
	@Override
	public Text getPluralForms() {
		return null;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	/**
	 * Static initialisation runs top to bottom, so dateText is set before fromProvider gets the
	 * instance.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new DateNoun());
}
