package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Supplies the gender and both term lists for the noun built in INSTANCE. Each list is indexed by
 * Language ordinal, so its entries must follow the declaration order of Language.
 */
public class ParticipationTerms implements AgreementSource {

	/**
	 * The method takes no Language, so one gender covers every language.
	 */
	@Override
	public Gender getGender() {
		return Gender.FEMININE;
	}

	/** @return Generic term for *participation* */
	@Override
	public Text getForms() {
		return primaryTerms;
	}

	/**
	 * Backed by the alternate list. Some languages repeat their primary word there, so this can
	 * return the same text as getForms.
	 */
	@Override
	public Text getPluralForms() {
		return alternateTerms;
	}

	/**
	 * Returns null instead of any SpecialCase constant.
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
			// The size must match the 49 entries below. A fiftieth entry without a larger array
			// throws ArrayIndexOutOfBoundsException on every render, and a dropped entry leaves
			// the last slot null.
			final String[] terms = new String[49];
			int i = 0;

			// Index 0. Order is the only link to a language: English sits at index 10, so it is
			// returned only for the Language whose ordinal is 10.
			terms[i++] = "deelname";	// Afrikaans
			terms[i++] = "ተሳትፎ";		// Amharic
			terms[i++] = "مشاركة";		// Arabic
			terms[i++] = "удзел";		// Belarussian
			terms[i++] = "участие";		// Bulgarian
			terms[i++] = "participació";		// Catalan
			terms[i++] = "účast";		// Czech
			terms[i++] = "deltagelse";	// Danish
			terms[i++] = "Beteiligung";	// German
			terms[i++] = "συμμετοχή";	// Greek
			terms[i++] = "participation";	// English
			terms[i++] = "participación";	// Spanish
			terms[i++] = "osalemine";	// Estonian
			// The compiler turns these escapes into characters before reading the literal, so they
			// match the typed form.
			terms[i++] = "\u0645\u0634\u0627\u0631\u06a9\u062a";		// Persian
			terms[i++] = "osallistuminen";	// Finnish
			terms[i++] = "participation";		// French
			terms[i++] = "páirt";		// Irish
			terms[i++] = "भाग लेना";	// Hindi
			terms[i++] = "sudjelovanje";	// Croatian
			terms[i++] = "részvétel";		// Hungarian
			terms[i++] = "partisipasi";	// Indonesian
			terms[i++] = "Þátttaka";		// Icelandic
			terms[i++] = "partecipazione";	// Italian
			terms[i++] = "\u05d4\u05b4\u05e9\u05c1\u05ea\u05b7\u05ea\u05b0\u05e4\u05d5\u05bc\u05ea";	// Hebrew
			terms[i++] = "参加";				// Japanese
			terms[i++] = "참여";			// Korean
			terms[i++] = "dalyvavimas";	// Lithuanian
			terms[i++] = "līdzdalība";	// Latvian
			terms[i++] = "учество";		// Macedonian
			terms[i++] = "penyertaan";	// Malay
			terms[i++] = "parteċipazzjoni";	// Maltese
			terms[i++] = "deelname";	// Dutch
			terms[i++] = "deltakelse";	// Norwegian
			terms[i++] = "udział";		// Polish
			terms[i++] = "participação";// Portuguese
			terms[i++] = "participare";	// Romanian
			terms[i++] = "участие";		// Russian
			terms[i++] = "účasť";		// Slovak
			terms[i++] = "udeležba";	// Slovene
			terms[i++] = "pjesëmarrje";	// Albanian
			terms[i++] = "учествовање";	// Serbian (Cyrillic)
			terms[i++] = "deltagande";	// Swedish
			terms[i++] = "ushiriki";	// Swahili
			terms[i++] = "การเข้าร่วม";	// Thai
			terms[i++] = "pakikilahok";	// Tagalog
			terms[i++] = "katılım";		// Turkish
			terms[i++] = "участь";		// Ukrainian
			terms[i++] = "sự tham gia";	// Vietnamese
			terms[i++] = "参与";		// Chinese (Simplified)

			// A null language throws NullPointerException, and an ordinal of 49 or more throws
			// ArrayIndexOutOfBoundsException. The array is rebuilt on every call.
			return terms[language.ordinal()];
		}
	};

	/**
	 * Must keep the same 49-entry order as primaryTerms, or a language gets another language's
	 * word.
	 */
	private static final Text alternateTerms = new Text() {
		@Override
		public String render(final Language language) {
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "deelname";	// Afrikaans
			terms[i++] = "ተሳትፎ"; // Amharic
			terms[i++] = "المشاركة"; // Arabic
			terms[i++] = "удзел";		// Belarussian
			terms[i++] = "участия";		// Bulgarian
			terms[i++] = "participacions"; // Catalan
			terms[i++] = "účast"; // Czech
			terms[i++] = "Deltagelser";	// Danish
			terms[i++] = "Teilnehmer";	// German
			terms[i++] = "συμμετοχή"; // Greek
			terms[i++] = "participations";	// English
			terms[i++] = "participaciones";	// Spanish
			terms[i++] = "osalused"; // Estonian
			terms[i++] = "\u0645\u0634\u0627\u0631\u06a9\u062a\u0647\u0627"; // Persian
			terms[i++] = "osallistuminen";	// Finnish
			terms[i++] = "participations"; // French
			terms[i++] = "rannpháirtíocht";	// Irish
			terms[i++] = "सहभागिता"; // Hindi
			terms[i++] = "sudjelovanje"; // Croatian
			terms[i++] = "részvétel"; // Hungarian
			terms[i++] = "partisipasi"; // Indonesian
			terms[i++] = "þátttöku"; // Icelandic
			terms[i++] = "partecipazioni"; // Italian
			terms[i++] = "השתתפות"; // Hebrew
			terms[i++] = "参加";				// Japanese
			terms[i++] = "참여"; // Korean
			terms[i++] = "dalyvavimas"; // Lithuanian
			terms[i++] = "līdzdalība"; // Latvian
			terms[i++] = "учество"; // Macedonian
			terms[i++] = "penyertaan"; // Malay
			terms[i++] = "parteċipazzjonijiet"; // Maltese
			terms[i++] = "deelname";	// Dutch
			terms[i++] = "Deltakelser";	// Norwegian
			terms[i++] = "uczestnictwo";// Polish
			terms[i++] = "Participações";	// Portuguese
			terms[i++] = "participa\u021bii";	// Romanian
			terms[i++] = "участие"; // Russian
			terms[i++] = "účasť"; // Slovak
			terms[i++] = "udeležba"; // Slovene
			terms[i++] = "pjesëmarrje"; // Albanian
			terms[i++] = "учешће"; // Serbian (Cyrillic)
			terms[i++] = "deltagande"; // Swedish
			terms[i++] = "Ushiriki"; // Swahili
			terms[i++] = "การมีส่วนร่วม"; // Thai
			terms[i++] = "mga pakikilahok"; // Tagalog
			terms[i++] = "katılım"; // Turkish
			terms[i++] = "участь"; // Ukrainian
			terms[i++] = "sự tham gia"; // Vietnamese
			terms[i++] = "参与";		// Chinese (Simplified)

			return terms[language.ordinal()];
		}
	};


	/*
	 * Noun for these terms; declared after the terms so they are set before it is built
	 */

	public static final Noun INSTANCE = Noun.fromProvider(new ParticipationTerms());
}
