package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the noun forms for the sell price label to Noun.fromProvider through the
 * AgreementSource methods below. Instances hold no state, so every instance returns the same
 * shared Text objects.
 */
public class SellPriceTerms implements AgreementSource {
	private static final Text singularNames = new Text() {
		@Override
		public String render(Language language) {
			// Indexed by language.ordinal(), so the entries must follow the declaration order of
			// Language, one per constant. A new or reordered constant needs a matching entry here
			// and in pluralNames. Otherwise render returns another language's text or throws
			// ArrayIndexOutOfBoundsException. A null language throws NullPointerException.
			return new String[] {
					"Verkoop prys",			//Afrikaans
					"ዋጋ ዋጋ",				//Amharic
					"سعر البيع",			//Arabic
					"Кошт продажу",			//Belarusian
					"Продавана цена",		//Bulgarian
					"Preu de venda",		//Catalan
					"prodejní cena",		//Czech
					"Sælg pris",			//Danish
					"Verkaufspreis",		//German
					"τιμή πώλησης",			//Modern Greek
					"sell price",			//English
					"precio de venta",		//Spanish
					"müükhinda",			//Estonian
					"قیمت فروش",			//Persian
					"myydä hinta",			//Finnish
					"prix de vente",		//French
					"Praghas Díol",			//Irish Gaelic
					"विक्रय मूल्य",			//Hindi
					"Prodajna cijena",		//Croatian
					"eladási ár",			//Hungarian
					"harga jual",			//Indonesian
					"selja verð",			//Icelandic
					"prezzo di vendita",	//Italian
					"מחיר מכירה",			//Hebrew
					"販売価格",				//Japanese
					"판매 가격",			//Korean
					"Parduoti kainą",		//Lithuanian
					"pārdot cenu",			//Latvian
					"Продајте цена",		//Macedonian
					"harga jual",			//Malay
					"Biegħ il-prezz",		//Maltese
					"verkoop prijs",		//Dutch
					"Selg pris",			//Norwegian Bokmal, Nynorsk
					"Cena sprzedaży",		//Polish
					"preço de venda",		//Portuguese
					"Vindeți prețul",		//Romanian
					"цена продажи",			//Russian
					"predať cenu",			//Slovak
					"prodajna cena",		//Slovene
					"çmim i shitjes",		//Albanian
					"продати цену",			//Serbian
					"försäljningspris",		//Swedish
					"kuuza bei",			//Swahili
					"ราคาขาย",				//Thai
					"bentahin",				//Tagalog
					"satış fiyatı",			//Turkish
					"Продаж ціна",			//Ukrainian
					"giá bán",				//Vietnamese
					"卖价",		//Chinese Simplified
			}[language.ordinal()];
		}
	};

	private static final Text pluralNames = new Text() {
		@Override
		public String render(Language language) {
			// Uses the same ordinal indexing as singularNames, so both arrays must keep 49 entries
			// in the same language order.
			return new String[] {
					"Verkoop pryse",			//Afrikaans
					"ዋጋዎችን ይሽጡ",				//Amharic
					"بيع الأسعار",					//Arabic
					"Прадаць цэны",			//Belarusian
					"Продавани цени",			//Bulgarian
					"Vendre preus",			  //Catalan
					"Prodat ceny",		//Czech
					"Sælg priser",			//Danish
					"Preise verkaufen",	  //German
					"τιμές πώλησης",	//Modern Greek
					"sell prices",			//English
					"Vender precios",		//Spanish
					"hindu müüma",				//Estonian
					"فروش قیمت",			//Persian
					"myydä hintoja",			//Finnish
					"Vendre les prix",			//French
					"Praghsanna a dhíol",			//Irish Gaelic
					"कीमतें बेचें",			//Hindi
					"Prodajte cijene",		//Croatian
					"eladási árak",			//Hungarian
					"harga jual",			//Indonesian
					"selja verð",			//Icelandic
					"vendere prezzi",	//Italian
					"מכירת מחירים",			//Hebrew
					"価格を売る",				//Japanese
					"가격을 판매하십시오",			//Korean
					"parduoti kainas",		//Lithuanian
					"pārdot cenas",			//Latvian
					"продаваат цени",			//Macedonian
					"menjual harga",			//Malay
					"ibiegħ il-prezzijiet",		//Maltese
					"Verkoop prijzen",		//Dutch
					"Selg priser",			//Norwegian Bokmal, Nynorsk
					"Sprzedaj ceny",		//Polish
					"vender preços",		//Portuguese
					"Vindeți prețuri",		//Romanian
					"продавать цены",			//Russian
					"predať ceny",		//Slovak
					"prodajajo cene",	//Slovene
					"shes çmime",		//Albanian
					"продати цене",			//Serbian
					"sälja priser",			//Swedish
					"kuuza bei",			//Swahili
					"ขายราคา",				//Thai
					"magbenta ng mga presyo",				//Tagalog
					"Fiyatlar Satış",			//Turkish
					"продати ціни",			//Ukrainian
					"Giá bán",			//Vietnamese
					"出售价格",		//Chinese Simplified
			}[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		// The same gender is returned for every language, whatever the word's gender in that
		// language.
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return singularNames;
	}

	@Override
	public Text getPluralForms() {
		return pluralNames;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		// No special case is given for this noun, so null is returned.
		return null;
	}

	/**
	 * Declared after singularNames and pluralNames, so static initialization has already assigned
	 * both when fromProvider receives the new instance. If it were moved above them, any read of
	 * the forms during that call would see null.
	 */
	public static final Noun DESCRIPTOR = Noun.fromProvider(new SellPriceTerms());
}
