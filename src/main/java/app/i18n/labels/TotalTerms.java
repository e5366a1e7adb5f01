package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Gender and terms for the noun in INSTANCE. Unlike the other term classes here, it has only one
 * term list.
 */
public class TotalTerms implements AgreementSource {

	/**
	 * Fixed for every language; no Language is taken.
	 */
	@Override
	public Gender getGender() {
		return Gender.MASCULINE;
	}

	/** Generic term for *total* */
	@Override
	public Text getForms() {
		return primaryTerms;
	}

	/**
	 * There is no second list, so callers always get null here and must handle it.
	 */
	@Override
	public Text getPluralForms() {
		return null;
	}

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
			// The 49 slots must match the entries below. Adding one without resizing throws during
			// render, and removing one leaves the final slot null.
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "totaal";			// Afrikaans
			terms[i++] = "ጠቅላላ";			// Amharic
			terms[i++] = "المجموع";			// Arabic
			terms[i++] = "агульны";			// Belarussian
			terms[i++] = "обща сума";		// Bulgarian
			terms[i++] = "total";			// Catalan
			terms[i++] = "celkový";			// Czech
			terms[i++] = "Total";			// Danish
			terms[i++] = "gesamt";			// German
			terms[i++] = "σύνολο";			// Greek
			terms[i++] = "total";			// English
			terms[i++] = "total";			// Spanish
			terms[i++] = "kogusumma";		// Estonian
			terms[i++] = "جمع";				// Persian
			terms[i++] = "kaikki yhteensä";	// Finnish
			terms[i++] = "total";			// French
			terms[i++] = "Iomlán";			// Irish
			terms[i++] = "कुल";				// Hindi
			terms[i++] = "ukupno";			// Croatian
			terms[i++] = "teljes";			// Hungarian
			terms[i++] = "total";			// Indonesian
			terms[i++] = "Alls";			// Icelandic
			terms[i++] = "totale";			// Italian
			terms[i++] = "סה";				// Hebrew
			terms[i++] = "合計";			// Japanese
			terms[i++] = "총";				// Korean
			terms[i++] = "iš viso";			// Lithuanian
			terms[i++] = "Kopā";			// Latvian
			terms[i++] = "Вкупно";			// Macedonian
			terms[i++] = "Jumlah";			// Malay
			terms[i++] = "totali";			// Maltese
			terms[i++] = "totaal";			// Dutch
			terms[i++] = "Total";			// Norwegian
			terms[i++] = "całkowity";		// Polish
			terms[i++] = "total";			// Portuguese
			terms[i++] = "total";			// Romanian
			terms[i++] = "общий";			// Russian
			terms[i++] = "Celkom";			// Slovak
			terms[i++] = "skupaj";			// Slovene
			terms[i++] = "total";			// Albanian
			terms[i++] = "тотално";			// Serbian (Cyrillic)
			terms[i++] = "total";			// Swedish
			terms[i++] = "Jumla";			// Swahili
			terms[i++] = "ทั้งหมด";			// Thai
			terms[i++] = "Kabuuan";			// Tagalog
			terms[i++] = "Toplam";			// Turkish
			terms[i++] = "загальний";		// Ukrainian
			terms[i++] = "tổng cộng";		// Vietnamese
			terms[i++] = "全部的";			// Chinese (Simplified)

			// The ordinal is the index: 0 gives the Afrikaans entry and 48 the Chinese one. Null
			// or larger ordinals throw.
			return terms[language.ordinal()];
		}
	};


	/*
	 * Noun for these terms; declared after the terms so they are set before it is built
	 */

	public static final Noun INSTANCE = Noun.fromProvider(new TotalTerms());
}
