package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Gender and term lists for the noun in INSTANCE. Both lists are looked up by Language ordinal, so
 * a new Language constant needs an entry at the matching position in each list.
 */
public class ResidenceTerms implements AgreementSource {

	/**
	 * The same gender holds for all languages, since no Language is passed in.
	 */
	@Override
	public Gender getGender() {
		return Gender.FEMININE;
	}

	/** Generic term for *residence* */
	@Override
	public Text getForms() {
		return primaryTerms;
	}

	/**
	 * Alternate list. For some languages it repeats the primary word or only changes capitals.
	 */
	@Override
	public Text getPluralForms() {
		return alternateTerms;
	}

	/**
	 * No SpecialCase applies, so this returns null.
	 */
	@Override
	public SpecialCase getNumber() {
		return null;
	}


	/*
	 * Terms
	 */

	private static final Text primaryTerms = new Text() {
		@Override
		public String render(final Language language) {
			// The length must equal the entry count (49). An extra entry overflows here during
			// render, and a missing one leaves terms[48] null.
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "woning";			// Afrikaans
			terms[i++] = "መኖሪያ";			// Amharic
			terms[i++] = "مسكن";			// Arabic
			terms[i++] = "месца жыхарства";	// Belarussian
			terms[i++] = "резиденция";		// Bulgarian
			terms[i++] = "residència";		// Catalan
			terms[i++] = "rezidence";		// Czech
			terms[i++] = "bopæl";			// Danish
			terms[i++] = "Residenz";		// German
			terms[i++] = "τόπος κατοικίας";	// Greek
			terms[i++] = "residence";		// English
			terms[i++] = "residencia";		// Spanish
			terms[i++] = "elukoht";			// Estonian
			terms[i++] = "اقامت";			// Persian
			terms[i++] = "asunto";			// Finnish
			terms[i++] = "résidence";		// French
			terms[i++] = "teach";			// Irish
			terms[i++] = "निवास स्थान";		// Hindi
			terms[i++] = "prebivalište";	// Croatian
			terms[i++] = "rezidencia";		// Hungarian
			terms[i++] = "tempat tinggal";	// Indonesian
			terms[i++] = "Búseta";			// Icelandic
			terms[i++] = "residenza";		// Italian
			terms[i++] = "מגורים";			// Hebrew
			terms[i++] = "住居";			// Japanese
			terms[i++] = "거주";			// Korean
			terms[i++] = "gyvenamoji vieta";	// Lithuanian
			terms[i++] = "uzturēšanās";		// Latvian
			terms[i++] = "престој";			// Macedonian
			terms[i++] = "kediaman";		// Malay
			terms[i++] = "residenza";		// Maltese
			terms[i++] = "residentie";		// Dutch
			terms[i++] = "bolig";			// Norwegian
			terms[i++] = "rezydencja";		// Polish
			terms[i++] = "residência";		// Portuguese
			// The escape is decoded by the compiler before the literal is parsed, so it behaves
			// exactly like a typed character.
			terms[i++] = "\u015federe";			// Romanian
			terms[i++] = "резиденция";		// Russian
			terms[i++] = "bydlisko";		// Slovak
			terms[i++] = "prebivališče";	// Slovene
			terms[i++] = "vendbanim";		// Albanian
			terms[i++] = "пребивалиште";			// Serbian (Cyrillic)
			terms[i++] = "bostad";			// Swedish
			terms[i++] = "makazi";			// Swahili
			terms[i++] = "ที่อยู่อาศัย";		// Thai
			terms[i++] = "tirahan";			// Tagalog
			terms[i++] = "Konut";			// Turkish
			terms[i++] = "проживання";		// Ukrainian
			terms[i++] = "nơi cư trú";		// Vietnamese
			terms[i++] = "住宅";			// Chinese (Simplified)

			// A null language fails with NullPointerException. Any ordinal outside 0 to 48 throws
			// ArrayIndexOutOfBoundsException. The array is refilled on every render.
			return terms[language.ordinal()];
		}
	};

	/**
	 * Entry order must mirror primaryTerms one for one. A swapped pair gives each of the two
	 * languages the other's word.
	 */
	private static final Text alternateTerms = new Text() {
		@Override
		public String render(final Language language) {
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "Koshuise";	// Afrikaans
			terms[i++] = "መኖሪያ ቤቶች";		// Amharic
			terms[i++] = "المساكن";			// Arabic
			terms[i++] = "рэзідэнцыі";		// Belarussian
			terms[i++] = "резиденции";		// Bulgarian
			terms[i++] = "residències";		// Catalan
			terms[i++] = "rezidence";		// Czech
			terms[i++] = "Boliger";			// Danish
			terms[i++] = "Residenzen";		// German
			terms[i++] = "κατοικίες";		// Greek
			terms[i++] = "residences";		// English
			terms[i++] = "residencias";		// Spanish
			terms[i++] = "elukohad";		// Estonian
			terms[i++] = "\u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647";		// Persian
			terms[i++] = "asunnot";			// Finnish
			terms[i++] = "résidences";		// French
			terms[i++] = "áit chónaithe";	// Irish
			terms[i++] = "घरों";			// Hindi
			terms[i++] = "rezidencija";		// Croatian
			terms[i++] = "lakóhely";		// Hungarian
			terms[i++] = "Tempat Tinggal";	// Indonesian
			terms[i++] = "búsetu";			// Icelandic
			terms[i++] = "Residenze";		// Italian
			terms[i++] = "מגורים";			// Hebrew
			terms[i++] = "住居";			// Japanese
			terms[i++] = "주택";			// Korean
			terms[i++] = "rezidencijos";	// Lithuanian
			terms[i++] = "rezidences";		// Latvian
			terms[i++] = "резиденции";		// Macedonian
			terms[i++] = "kediaman";		// Malay
			terms[i++] = "Residenzi";		// Maltese
			terms[i++] = "woningen";		// Dutch
			terms[i++] = "boliger";			// Norwegian
			terms[i++] = "rezydencje";		// Polish
			terms[i++] = "residências";		// Portuguese
			terms[i++] = "re\u0219edin\u021be";		// Romanian
			terms[i++] = "резиденции";		// Russian
			terms[i++] = "rezidencie";		// Slovak
			terms[i++] = "rezidence";		// Slovene
			terms[i++] = "vendbanime";		// Albanian
			terms[i++] = "резиденције";		// Serbian (Cyrillic)
			terms[i++] = "bostäder";		// Swedish
			terms[i++] = "makazi";			// Swahili
			terms[i++] = "ที่พักอาศัย";		// Thai
			terms[i++] = "Residences";		// Tagalog
			terms[i++] = "konutlar";		// Turkish
			terms[i++] = "резиденції";		// Ukrainian
			terms[i++] = "nhà ở";			// Vietnamese
			terms[i++] = "住宅";			// Chinese (Simplified)

			return terms[language.ordinal()];
		}
	};


	/*
	 * Noun for these terms; declared after the terms so they are set before it is built
	 */

	public static final Noun INSTANCE = Noun.fromProvider(new ResidenceTerms());
}
