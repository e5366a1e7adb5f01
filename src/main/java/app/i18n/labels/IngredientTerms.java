package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Gender and both term lists for the noun in INSTANCE. Entries are picked by Language ordinal, so
 * list position, not the trailing comment, decides the language.
 */
public class IngredientTerms implements AgreementSource {

	/**
	 * Fixed across languages, since no Language is passed.
	 */
	@Override
	public Gender getGender() {
		return Gender.MASCULINE;
	}

	/** Generic term for *ingredient* */
	@Override
	public Text getForms() {
		return primaryTerms;
	}

	/**
	 * Second list. For several languages it repeats the primary word, so both getters may render
	 * the same text.
	 */
	@Override
	public Text getPluralForms() {
		return alternateTerms;
	}

	/**
	 * No SpecialCase here; null is returned.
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
			// Must stay at 49 to match the entries below. One more throws when it is stored, and
			// one fewer leaves the last slot null.
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "bestanddeel";		// Afrikaans
			terms[i++] = "ንጥረ ነገር";		// Amharic
			terms[i++] = "المكونات";		// Arabic
			terms[i++] = "інгрыдыент";		// Belarussian
			terms[i++] = "съставка";		// Bulgarian
			terms[i++] = "ingredient";		// Catalan
			terms[i++] = "přísada";			// Czech
			terms[i++] = "ingrediens";		// Danish
			terms[i++] = "Zutat";			// German
			terms[i++] = "συστατικό";		// Greek
			terms[i++] = "ingredient";		// English
			terms[i++] = "ingrediente";		// Spanish
			terms[i++] = "koostisosa";		// Estonian
			terms[i++] = "جزء";				// Persian
			terms[i++] = "ainesosa";		// Finnish
			terms[i++] = "ingrédient";		// French
			terms[i++] = "cuid";			// Irish
			terms[i++] = "INGREDIENT";		// Hindi
			terms[i++] = "sastojak";		// Croatian
			terms[i++] = "hozzávaló";		// Hungarian
			terms[i++] = "bahan";			// Indonesian
			terms[i++] = "Efni";			// Icelandic
			terms[i++] = "ingrediente";		// Italian
			// The compiler expands these escapes before reading the string, so they act like the
			// same text typed directly.
			terms[i++] = "\u05de\u05b7\u05e8\u05db\u05bc\u05b4\u05d9\u05d1";		// Hebrew
			terms[i++] = "材料";			// Japanese
			terms[i++] = "재료";			// Korean
			terms[i++] = "ingredientas";	// Lithuanian
			terms[i++] = "sastāvdaļa";		// Latvian
			terms[i++] = "состојка";		// Macedonian
			terms[i++] = "bahan";			// Malay
			terms[i++] = "ingredjent";		// Maltese
			terms[i++] = "ingrediënt";		// Dutch
			terms[i++] = "ingrediens";		// Norwegian
			terms[i++] = "składnik";		// Polish
			terms[i++] = "ingrediente";		// Portuguese
			terms[i++] = "ingredient";		// Romanian
			terms[i++] = "ингредиент";		// Russian
			terms[i++] = "prísada";			// Slovak
			terms[i++] = "sestavina";		// Slovene
			terms[i++] = "përbërës";		// Albanian
			terms[i++] = "састојак";		// Serbian (Cyrillic)
			terms[i++] = "ingrediens";		// Swedish
			terms[i++] = "Kiunga";			// Swahili
			terms[i++] = "วัตถุดิบ";		// Thai
			terms[i++] = "sangkap";			// Tagalog
			terms[i++] = "bileşen";			// Turkish
			terms[i++] = "інгредієнт";		// Ukrainian
			terms[i++] = "nguyên liệu";		// Vietnamese
			terms[i++] = "成分";			// Chinese (Simplified)

			// Index 10 gives the English entry, and index 48 the Chinese one. A null language or
			// an ordinal of 49 or more throws.
			return terms[language.ordinal()];
		}
	};

	/**
	 * Must follow primaryTerms entry for entry. A shift in one list pairs each language with its
	 * neighbour's word.
	 */
	private static final Text alternateTerms = new Text() {
		@Override
		public String render(final Language language) {
			final String[] terms = new String[49];
			int i = 0;

			terms[i++] = "bestanddele";		// Afrikaans
			terms[i++] = "ንጥረ ነገሮች";		// Amharic
			terms[i++] = "مكونات";			// Arabic
			terms[i++] = "інгрэдыенты";		// Belarussian
			terms[i++] = "съставки";		// Bulgarian
			terms[i++] = "ingredients";		// Catalan
			terms[i++] = "ingredience";		// Czech
			terms[i++] = "ingredienser";	// Danish
			terms[i++] = "Zutaten";			// German
			terms[i++] = "συστατικά";		// Greek
			terms[i++] = "ingredients";		// English
			terms[i++] = "ingredientes";	// Spanish
			terms[i++] = "koostisosad";		// Estonian
			terms[i++] = "عناصر";			// Persian
			terms[i++] = "ainesosat";		// Finnish
			terms[i++] = "ingrédients";		// French
			terms[i++] = "comhábhair";		// Irish
			terms[i++] = "सामग्री";			// Hindi
			terms[i++] = "Sastojci";		// Croatian
			terms[i++] = "összetevők";		// Hungarian
			terms[i++] = "bahan-bahan";		// Indonesian
			terms[i++] = "Innihaldsefni";	// Icelandic
			terms[i++] = "ingredienti";		// Italian
			terms[i++] = "רכיבים";			// Hebrew
			terms[i++] = "材料";			// Japanese
			terms[i++] = "재료";			// Korean
			terms[i++] = "ingridientai";	// Lithuanian
			terms[i++] = "sastāvdaļas";		// Latvian
			terms[i++] = "состојки";		// Macedonian
			terms[i++] = "bahan -bahan";	// Malay
			terms[i++] = "ingredjenti";		// Maltese
			terms[i++] = "ingrediënten";	// Dutch
			terms[i++] = "ingredienser";	// Norwegian
			terms[i++] = "składniki";		// Polish
			terms[i++] = "ingredientes";	// Portuguese
			terms[i++] = "ingrediente";		// Romanian
			terms[i++] = "ингредиенты";		// Russian
			terms[i++] = "prísady";			// Slovak
			terms[i++] = "sestavine";		// Slovene
			terms[i++] = "përbërës";		// Albanian
			terms[i++] = "састојци";		// Serbian (Cyrillic)
			terms[i++] = "Ingredienser";	// Swedish
			terms[i++] = "viungo";			// Swahili
			terms[i++] = "วัตถุดิบ";		// Thai
			terms[i++] = "sangkap";			// Tagalog
			terms[i++] = "içindekiler";		// Turkish
			terms[i++] = "інгредієнти";		// Ukrainian
			terms[i++] = "thành phần";		// Vietnamese
			terms[i++] = "原料";			// Chinese (Simplified)

			return terms[language.ordinal()];
		}
	};


	/*
	 * Noun for these terms; declared after the terms so they are set before it is built
	 */

	public static final Noun INSTANCE = Noun.fromProvider(new IngredientTerms());
}
