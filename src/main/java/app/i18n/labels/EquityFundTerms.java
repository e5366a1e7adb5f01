/*
 * Provides one noun's singular and plural forms in each supported language, looked up by Language
 * ordinal, together with a masculine gender, and exposes a single Noun built from them. The Noun
 * receives this provider when the class initializes, and each render call builds a fresh lookup
 * array and returns one entry.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class EquityFundTerms implements AgreementSource {

	private final static Text singular = new Text() {
		@Override
		public String render(Language l) {
			// The index comes straight from l.ordinal(): a constant with ordinal 10 gets the entry
			// at index 10, "equity fund". Entries must stay in the enum's order, and with 49
			// entries an ordinal of 49 or more throws ArrayIndexOutOfBoundsException.
			return new String[] {
					"equity fund", "ፍትሃዊነት ፈንድ", "صندوق الأسهم", "Фонд акцый", "Фонд за собствен капитал",
					"Fons de renda variable", "akciový fond", "Equity Fund", "Aktienfonds", "μετοχικό κεφάλαιο",
					"equity fund", "fondo de renta variable", "aktsiafond", "صندوق عدالت", "osakerahasto",
					"fonds d'actions", "ciste cothromais", "इक्विटी फंड", "fond", "részvényalap", "dana ekuitas",
					"hlutabréfasjóður", "Fondo azionario", "קרן הון", "株式ファンド", "주식 기금", "akcijų fondas", "fonds",
					"Фонд за капитал", "Dana Ekuiti", "fond tal-ekwità", "eigen vermogensfonds", "Egenkapitalfond",
					"Fundusz inwestycyjny", "Fundo de Equidade", "fonduri de capital", "фонд акций", "akciový fond",
					"lastniški sklad", "fond i kapitalit neto", "капитални фонд", "aktiefond", "Mfuko wa usawa",
					"กองทุนหุ้น", "Equity Fund", "hisse senedi fonu", "Фонд власного капіталу", "quỹ đầu tư", "股权基金" }[l
							.ordinal()];
		}
	};

	private final static Text plural = new Text() {
		@Override
		public String render(Language l) {
			// Must stay aligned with the singular array position by position, because both are
			// indexed by the same ordinal; adding or removing one entry here shifts the plural of
			// every later language.
			return new String[] {
					"aandelefondse", "የእኩልነት ገንዘብ", "صناديق الأسهم", "Сродкі капіталу", "фондове за собствен капитал",
					"fons patrimonials", "akciové fondy", "Egenkapitalfonde", "Eigenkapitalfonds", "μετοχικά κεφάλαια",
					"equity funds", "fondos de capital", "aktsiafondid", "بودجه عدالت", "osakerahastot",
					"fonds de capitaux propres", "cistí cothromais", "इक्विटी फ़ंड", "kapitalni fondovi", "részvényalapok",
					"dana ekuitas", "hlutabréfasjóðir", "fondi azionari", "קרנות הון", "エクイティファンド", "주식 자금",
					"nuosavybės fondai", "kapitāla fondi", "Фондови за капитал", "dana ekuiti", "fondi ta 'ekwità",
					"aandelenfondsen", "egenkapitalfond", "fundusze kapitałowe", "fundos de ações",
					"fonduri de capitaluri proprii", "Фонды акций", "vlastné prostriedky", "Sredstva za kapital",
					"fondet e kapitalit neto", "Капитална средства", "aktiefonder", "fedha za usawa", "กองทุนหุ้น",
					"Mga pondo ng equity", "özkaynak fonları", "Фонди власного капіталу", "quỹ đầu tư", "股票基金" }[l.ordinal()];
		}
	};

	/**
	 * Declared after both Text fields, so static initialization has already set them when
	 * fromProvider receives the provider.
	 */
	public final static Noun INSTANCE = Noun.fromProvider(new EquityFundTerms());

	@Override
	public Gender getGender() {
		return Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return singular;
	}

	@Override
	public Text getPluralForms() {
		return plural;
	}

	@Override
	public SpecialCase getNumber() {
		return null;
	}

}
