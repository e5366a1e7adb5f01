/*
 * Describes one noun for agreement: a feminine gender and two Text objects whose render picks the
 * singular or plural word from an array by Language ordinal. Callers use the shared INSTANCE Noun,
 * which is created once when the class initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ShopNoun implements AgreementSource {

	/**
	 * Array position is the language ordinal, so adding, removing or reordering Language constants
	 * needs the same change here. An ordinal past the end throws ArrayIndexOutOfBoundsException.
	 */
	private static final Text shopSingular = new Text() {
		@Override
		public String render(Language language) {
			// One entry per language, indexed by the language's ordinal
			return (new String[]{"winkel", "ሱቅ", "محل", "крама",
					"Магазин", "botiga", "prodejna", "butik", "Geschäft",
					"κατάστημα", "shop", "comercio", "kauplus",
					"مغازه", "myymälä", "boutique", "bheith ag siopadóireacht",
					"दुकान", "dućan", "üzlet", "toko", "Verslun", "negozio",
					"לִקְנוֹת", "店", "가게", "apsipirkti",
					"iepirkties", "Продавница", "Kedai", "ħanut",
					"winkel", "butikk", "sklep", "comprar", "magazin", "магазин",
					"obchod", "Trgovina", "dyqan", "продавница",
					"affär", "Duka", "ร้านค้า", "Mamili", "mağaza",
					"магазин", "cửa hàng", "店铺"})[language.ordinal()];
		}
	};

	private static final Text shopPlural = new Text() {
		// Each call allocates a fresh array, indexes it once and then discards it.
		@Override
		public String render(Language language) {
			// One entry per language, indexed by the language's ordinal
			return (new String[]{"winkels", "ሱቆች", "محلات",
					"крамы", "магазини", "botigues",
					"obchody", "butikker", "Geschäfte",
					"καταστήματα", "shops", "tiendas",
					"kauplused", "مغازه ها", "kaupat", "magasins", "siopa",
					"दुकानें", "trgovine", "üzletek", "toko", "Verslanir",
					"negozi", "חנויות", "ショップ", "상점",
					"Parduotuvės", "veikali", "Продавници",
					"Kedai", "ħwienet", "winkels", "butikker", "sklepy", "lojas", "magazine",
					"магазины", "obchod", "Trgovine", "dyqan",
					"продавнице", "butiker", "maduka",
					"ร้านค้า", "mga tindahan", "dükkanlar",
					"магазини", "Cửa hàng", "商店"})[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		// The same gender is returned for every language, since this method takes no Language to
		// vary on.
		return Noun.Gender.FEMININE;
	}

	@Override
	public Text getForms() {
		return shopSingular;
	}

	@Override
	public Text getPluralForms() {
		return shopPlural;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	/**
	 * Declared last so that static initialization has already set shopSingular and shopPlural when
	 * this provider is wrapped.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new ShopNoun());
}
