package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Gender and both term lists for the noun in INSTANCE. The lists are looked up by Language
 * ordinal, so each must follow the declaration order of Language.
 */
public class ContinentTerms implements AgreementSource {

	/**
	 * One gender for every language, since the method takes no Language.
	 */
	@Override
	public Gender getGender() {
		return Gender.MASCULINE;
	}

	/** Generic term for *continent* */
	@Override
	public Text getForms() {
		return primaryTerms;
	}

	/**
	 * Second list. Some languages repeat the primary word here, so both getters can render the
	 * same text.
	 */
	@Override
	public Text getPluralForms() {
		return alternateTerms;
	}

	/**
	 * Returns null instead of a SpecialCase constant.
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
			// Holds exactly 49 entries. An extra entry throws ArrayIndexOutOfBoundsException on
			// each render, and a missing one leaves terms[48] null.
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "kontinent";		// Afrikaans
			terms[i++] = "አህጉር";			// Amharic
			terms[i++] = "قارة";			// Arabic
			terms[i++] = "кантынент";		// Belarussian
			terms[i++] = "континент";		// Bulgarian
			terms[i++] = "continent";		// Catalan
			terms[i++] = "kontinent";		// Czech
			terms[i++] = "kontinent";		// Danish
			terms[i++] = "Kontinent";		// German
			terms[i++] = "Ήπειρος";			// Greek
			terms[i++] = "continent";		// English
			terms[i++] = "continente";		// Spanish
			terms[i++] = "manner";			// Estonian
			terms[i++] = "قاره";			// Persian
			terms[i++] = "maanosassa";		// Finnish
			terms[i++] = "continent";		// French
			terms[i++] = "eire";			// Irish
			terms[i++] = "महाद्वीप";		// Hindi
			terms[i++] = "kontinent";		// Croatian
			terms[i++] = "kontinens";		// Hungarian
			terms[i++] = "benua";			// Indonesian
			terms[i++] = "heimsálfan";		// Icelandic
			terms[i++] = "continente";		// Italian
			// Unicode escapes are replaced before the literal is read, so this equals the same
			// characters typed directly.
			terms[i++] = "\u05d9\u05b7\u05d1\u05bc\u05b6\u05e9\u05c1\u05b6\u05ea";			// Hebrew
			terms[i++] = "大陸";			// Japanese
			terms[i++] = "대륙";			// Korean
			terms[i++] = "Žemynas";			// Lithuanian
			terms[i++] = "kontinents";		// Latvian
			terms[i++] = "континент";		// Macedonian
			terms[i++] = "Benua";			// Malay
			terms[i++] = "Kontinent";		// Maltese
			terms[i++] = "continent";		// Dutch
			terms[i++] = "kontinent";		// Norwegian
			terms[i++] = "kontynent";		// Polish
			terms[i++] = "continente";		// Portuguese
			terms[i++] = "continent";		// Romanian
			terms[i++] = "континент";		// Russian
			terms[i++] = "kontinent";		// Slovak
			terms[i++] = "celina";			// Slovene
			terms[i++] = "kontinent";		// Albanian
			terms[i++] = "континент";		// Serbian (Cyrillic)
			terms[i++] = "kontinent";		// Swedish
			terms[i++] = "Bara";			// Swahili
			terms[i++] = "ทวีป";			// Thai
			terms[i++] = "Kontinente";		// Tagalog
			terms[i++] = "kıta";			// Turkish
			terms[i++] = "континент";		// Ukrainian
			terms[i++] = "lục địa";			// Vietnamese
			terms[i++] = "大陆";			// Chinese (Simplified)

			// A null language throws NullPointerException, and an ordinal of 49 or above throws
			// ArrayIndexOutOfBoundsException. The array is built again per call.
			return terms[language.ordinal()];
		}
	};

	/**
	 * Same language order as primaryTerms. Inserting a language in only one of the lists shifts
	 * every later entry by one.
	 */
	private static final Text alternateTerms = new Text() {
		@Override
		public String render(final Language language) {
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "kontinente";		// Afrikaans
			terms[i++] = "አህጉራት";			// Amharic
			terms[i++] = "القارات";			// Arabic
			terms[i++] = "кантыненты";		// Belarussian
			terms[i++] = "континенти";		// Bulgarian
			terms[i++] = "continents";		// Catalan
			terms[i++] = "kontinenty";		// Czech
			terms[i++] = "kontinenter";		// Danish
			terms[i++] = "Kontinente";		// German
			terms[i++] = "ηπείρους";		// Greek
			terms[i++] = "continents";		// English
			terms[i++] = "continentes";		// Spanish
			terms[i++] = "mandrid";			// Estonian
			terms[i++] = "\u0642\u0627\u0631\u0647 \u0647\u0627";		// Persian
			terms[i++] = "maanosat";		// Finnish
			terms[i++] = "continents";		// French
			terms[i++] = "mór -ranna";		// Irish
			terms[i++] = "महाद्वीप";			// Hindi
			terms[i++] = "kontinenti";		// Croatian
			terms[i++] = "kontinensek";		// Hungarian
			terms[i++] = "benua";			// Indonesian
			terms[i++] = "heimsálfur";		// Icelandic
			terms[i++] = "continenti";		// Italian
			terms[i++] = "יבשות";			// Hebrew
			terms[i++] = "大陸";			// Japanese
			terms[i++] = "대륙";			// Korean
			terms[i++] = "žemynai";			// Lithuanian
			terms[i++] = "kontinenti";		// Latvian
			terms[i++] = "континенти";		// Macedonian
			terms[i++] = "benua";			// Malay
			terms[i++] = "kontinenti";		// Maltese
			terms[i++] = "continenten";		// Dutch
			terms[i++] = "kontinenter";		// Norwegian
			terms[i++] = "kontynenty";		// Polish
			terms[i++] = "continentes";		// Portuguese
			terms[i++] = "continente";		// Romanian
			terms[i++] = "континенты";		// Russian
			terms[i++] = "kontinenty";		// Slovak
			terms[i++] = "celine";			// Slovene
			terms[i++] = "kontinentet";		// Albanian
			terms[i++] = "континенти";		// Serbian (Cyrillic)
			terms[i++] = "kontinenter";		// Swedish
			terms[i++] = "mabara";			// Swahili
			terms[i++] = "ทวีป";			// Thai
			terms[i++] = "mga kontinente";	// Tagalog
			terms[i++] = "kıtalar";			// Turkish
			terms[i++] = "континенти";		// Ukrainian
			terms[i++] = "lục địa";			// Vietnamese
			terms[i++] = "大陆";			// Chinese (Simplified)

			return terms[language.ordinal()];
		}
	};


	/*
	 * Noun for these terms; declared after the terms so they are set before it is built
	 */

	public static final Noun INSTANCE = Noun.fromProvider(new ContinentTerms());
}
