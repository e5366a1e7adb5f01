/*
 * Feeds one noun's grammatical data into Noun.fromProvider: a feminine gender, a singular Text and
 * a plural Text. Each Text maps a Language to a string by its position in a fixed array. The
 * static instance field is the single Noun built from these values when the class loads. The
 * getters only hand back static fields, so all objects of this class behave alike.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun "height", feminine grammatical gender.
 * Singular and plural forms are indexed by {@link Language} ordinal.
 */
public class HeightWordsFeminine implements AgreementSource {
	/**
	 * Must stay above instance, because static initializers run top to bottom. Otherwise a getter
	 * called during fromProvider would still see null here.
	 */
	private static final Text singularTerms = new Text() {
		@Override
		public String render(Language language) {
			// Allocates the array afresh on each call and returns the element at the ordinal, for
			// example the third element for ordinal 2. Ordinals beyond the array's end raise
			// ArrayIndexOutOfBoundsException, and a null language raises NullPointerException.
			return (new String[] {
				"hoogte",
				"ቁመት",
				"ارتفاع",
				"вышыня",
				"височина",
				"altura",
				"výška",
				"højde",
				"Höhe",
				"ύψος",
				"height",
				"altura",
				"kõrgus",
				"قد",
				"korkeus",
				"hauteur",
				"airde",
				"ऊंचाई",
				"visina",
				"magasság",
				"tinggi",
				"hæð",
				"altezza",
				"\u05d2\u05d5\u05b9\u05d1\u05b7\u05d4",
				"身長",
				"키",
				"ūgis",
				"augstums",
				"висина",
				"ketinggian",
				"għoli",
				"hoogte",
				"høyde",
				"wysokość",
				"altura",
				"\u00een\u0103l\u0163ime",
				"высота",
				"výška",
				"višina",
				"lartësi",
				"висина",
				"höjd",
				"urefu",
				"ความสูง",
				"Taas",
				"yükseklik",
				"висота",
				"chiều cao",
				"高度",
			})[language.ordinal()];
		}
	};
	/**
	 * Indexed exactly like singularTerms, so one Language selects the same position in both
	 * arrays.
	 */
	private static final Text pluralTerms = new Text() {
		@Override
		public String render(Language language) {
			return (new String[] {
				"hoogtes",
				"ቁመት",
				"مرتفعات",
				"вышыня",
				"Височини",
				"altures",
				"výšky",
				"højder",
				"Höhen",
				"ύψη",
				"heights",
				"altura",
				"kõrgus",
				"ارتفاع",
				"korkeus",
				"hauteurs",
				"Heights",
				"ऊंचाइयों",
				"visina",
				"Magasság",
				"ketinggian",
				"hæðir",
				"altezza",
				"גבהים",
				"ハイツ",
				"높이",
				"aukštumos",
				"augstums",
				"Висини",
				"ketinggian",
				"għoli",
				"hoogtes",
				"høyder",
				"Wzgórza",
				"alturas",
				"înălțimi",
				"высота",
				"výška",
				"višine",
				"lartësi",
				"висине",
				"höjder",
				"urefu",
				"ความสูง",
				"Taas",
				"Yükseklikler",
				"висота",
				"chiều cao",
				"高度",
			})[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.FEMININE;
	}

	@Override
	public Text getForms() {
		return singularTerms;
	}

	@Override
	public Text getPluralForms() {
		return pluralTerms;
	}

	/**
	 * No Noun.SpecialCase is given; callers of getNumber receive null.
	 */
	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	public static final Noun instance = Noun.fromProvider(new HeightWordsFeminine());
}
