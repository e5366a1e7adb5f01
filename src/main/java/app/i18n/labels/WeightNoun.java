package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Masculine noun with a singular form for every language and a plural form only for French.
 */
public class WeightNoun implements AgreementSource {

	private static final Text weightSingular = new Text() {
		@Override
		public String render(Language language) {
			// Languages without a case get the English default, so adding an enum constant never
			// breaks rendering here.
			switch (language) {
				case AF: {
					// Afrikaans: gewig
					return "gewig";
				}
				case AM: {
					// Amharic: ሚዛን
					return "ሚዛን";
				}
				case AR: {
					// Arabic: وزن
					return "وزن";
				}
				case BE: {
					// Belarusian: вага
					return "вага";
				}
				case BG: {
					// Bulgarian: тегло
					return "тегло";
				}
				case CA: {
					// Catalan: pes
					return "pes";
				}
				case CS: {
					// Czech: hmotnost
					return "hmotnost";
				}
				case DA: {
					// Danish: vægt
					return "vægt";
				}
				case DE: {
					// German: gewicht
					return "gewicht";
				}
				case EL: {
					// Greek: βάρος
					return "βάρος";
				}
				case ES: {
					// Spanish: peso
					return "peso";
				}
				case ET: {
					// Estonian: kaal
					return "kaal";
				}
				case FA: {
					// Persian: وزن
					return "وزن";
				}
				case FI: {
					// Finnish: paino
					return "paino";
				}
				case FR: {
					// French: poids
					return "poids";
				}
				case GA: {
					// Irish: meáchan
					return "meáchan";
				}
				case HI: {
					// Hindi: वजन
					return "वजन";
				}
				case HR: {
					// Croatian: težina
					return "težina";
				}
				case HU: {
					// Hungarian: súly
					return "súly";
				}
				case IN: {
					// Indonesian: berat
					return "berat";
				}
				case IS: {
					// Icelandic: þyngd
					return "þyngd";
				}
				case IT: {
					// Italian: peso
					return "peso";
				}
				case IW: {
					// Hebrew: מִשׁקָל
					return "מִשׁקָל";
				}
				case JA: {
					// Japanese: 重量
					return "重量";
				}
				case KO: {
					// Korean: 무게
					return "무게";
				}
				case LT: {
					// Lithuanian: svoris
					return "svoris";
				}
				case LV: {
					// Latvian: svars
					return "svars";
				}
				case MK: {
					// Macedonian: tежина
					return "tежина";
				}
				case MS: {
					// Malay: berat badan
					return "berat badan";
				}
				case MT: {
					// Maltese: piż
					return "piż";
				}
				case NL: {
					// Dutch: gewicht
					return "gewicht";
				}
				case NO: {
					// Norwegian: vekt
					return "vekt";
				}
				case PL: {
					// Polish: waga
					return "waga";
				}
				case PT: {
					// Portuguese: peso
					return "peso";
				}
				case RO: {
					// Romanian: greutate
					return "greutate";
				}
				case RU: {
					// Russian: вес
					return "вес";
				}
				case SK: {
					// Slovak: závažia
					return "závažia";
				}
				case SL: {
					// Slovenian: utež
					return "utež";
				}
				case SQ: {
					// Albanian: peshë
					return "peshë";
				}
				case SR: {
					// Serbian: тежина
					return "тежина";
				}
				case SV: {
					// Swedish: vikt
					return "vikt";
				}
				case SW: {
					// Swahili: uzito
					return "uzito";
				}
				case TH: {
					// Thai: น้ำหนัก
					return "น้ำหนัก";
				}
				case TL: {
					// Tagalog: timbang
					return "timbang";
				}
				case TR: {
					// Turkish: ağırlık
					return "ağırlık";
				}
				case UK: {
					// Ukrainian: вага
					return "вага";
				}
				case VI: {
					// Vietnamese: cân nặng
					return "cân nặng";
				}
				case ZH: {
					// Chinese: 重量
					return "重量";
				}
				default:
					return "weight";
			}
		}
	};

	/**
	 * Only FR has an entry. Every other language renders null here, even those with a singular
	 * form.
	 */
	private static final Text weightFrenchAlt = new Text() {
		@Override
		public String render(Language language) {
			// A null language throws NullPointerException here, as in the singular switch.
			switch (language) {
				case FR: {
					// French: poids
					return "poids";
				}
				default:
					return null;
			}
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return weightSingular;
	}

	/**
	 * The returned Text is never null itself, but its render result is null outside French, so
	 * callers must handle null per language.
	 */
	@Override
	public Text getPluralForms() {
		return weightFrenchAlt;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	/**
	 * Placed after both static Text fields so they are initialised before fromProvider receives
	 * the instance.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new WeightNoun());
}
