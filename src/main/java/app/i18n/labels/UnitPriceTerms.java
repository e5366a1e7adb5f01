package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the noun forms for the unit price label to Noun.fromProvider. The class holds no
 * instance state, and all instances share the static Text objects.
 */
public class UnitPriceTerms implements AgreementSource {
	private static final Text singularNames = new Text() {
		@Override
		public String render(Language language) {
			// The array is built again on every render call and indexed by language.ordinal(). The
			// entry order must match the declaration order of Language exactly. Adding or
			// reordering a Language constant without a matching entry here and in pluralNames
			// returns the wrong language or throws ArrayIndexOutOfBoundsException. A null language
			// throws NullPointerException.
			return new String[] {
					"eenheidsprys",			//Afrikaans
					"ነጠላ ዋጋ",				//Amharic
					"سعر الوحدة",			//Arabic
					"цана за адзінку",		//Belarusian
					"единична цена",		//Bulgarian
					"Preu unitari",			//Catalan
					"jednotková cena",		//Czech
					"pris per stk",			//Danish
					"Einzelpreis",			//German
					"τιμή μονάδας",			//Modern Greek
					"unit price",			//English
					"precio unitario",		//Spanish
					"ühikuhind",			//Estonian
					"قیمت واحد",			//Persian
					"yksikköhinta",			//Finnish
					"prix unitaire",		//French
					"Praghas aonaid",		//Irish Gaelic
					"यूनिट मूल्य",			//Hindi
					"jedinična cijena",		//Croatian
					"egységár",				//Hungarian
					"harga satuan",			//Indonesian
					"einingaverð",			//Icelandic
					"prezzo unitario",		//Italian
					"מחיר ליחידה",			//Hebrew
					"単価",				//Japanese
					"단가",			//Korean
					"vieneto kaina",		//Lithuanian
					"vienības cena",			//Latvian
					"единечната цена",		//Macedonian
					"harga seunit",			//Malay
					"Prezz tal-Unità",			//Maltese
					"eenheid prijs",			//Dutch
					"enhetspris",				//Norwegian Bokmal, Nynorsk
					"Cena jednostkowa",			//Polish
					"preço unitário",			//Portuguese
					"preț unitar",				//Romanian
					"цена за единицу товара",	//Russian
					"jednotková cena",			//Slovak
					"cena na enoto",			//Slovene
					"çmim i njësisë",			//Albanian
					"Цена по јединици",			//Serbian
					"enhetspris",				//Swedish
					"bei ya kitengo",			//Swahili
					"ราคาต่อหน่วย",				//Thai
					"presyo ng isang piraso",	//Tagalog
					"birim fiyat",				//Turkish
					"ціна за одиницю",			//Ukrainian
					"Đơn giá",					//Vietnamese
					"单价",			//Chinese Simplified
			}[language.ordinal()];
		}
	};

	private static final Text pluralNames = new Text() {
		@Override
		public String render(Language language) {
			// Positions must line up with singularNames: entry n in both arrays belongs to the
			// same Language ordinal, 49 entries each.
			return new String[] {
					"Eenheidspryse",			  //Afrikaans
					"የቢል ዋጋዎች",				  //Amharic
					"أسعار الوحدات",			  //Arabic
					"цэны на адзінку",		  //Belarusian
					"Единични цени",			  //Bulgarian
					"preus unitaris",			  //Catalan
					"jednotkové ceny",		  //Czech
					"enhedspriser",			  //Danish
					"Stückpreise",			  //German
					"τιμές μονάδων",		  //Modern Greek
					"unit prices",			  //English
					"precios unitarios",		  //Spanish
					"ühikuhinnad",				  //Estonian
					"قیمت واحد",			  //Persian
					"yksikköhinnat",			  //Finnish
					"prix unitaires",			  //French
					"Praghsanna aonaid",		  //Irish Gaelic
					"एक का दाम",			  //Hindi
					"cijene jedinice",		  //Croatian
					"egységárak",				  //Hungarian
					"Harga unit",			  //Indonesian
					"Einingarverð",				  //Icelandic
					"Prezzi unitari",		  //Italian
					"מחירי יחידות",				  //Hebrew
					"単価",					  //Japanese
					"단가",					  //Korean
					"vieneto kainos",			//Lithuanian
					"vienības cenas",			//Latvian
					"единици цени",			//Macedonian
					"harga unit",				//Malay
					"Prezzijiet tal-Unità",		//Maltese
					"Eenheidsprijzen",			//Dutch
					"enhetspriser",				//Norwegian Bokmal, Nynorsk
					"Ceny jednostkowe",			//Polish
					"Preços unitários",			//Portuguese
					"Prețurile unitare",	//Romanian
					"цены на единицу",			//Russian
					"jednotkové ceny",			//Slovak
					"cene enot",				//Slovene
					"Çmimet e njësive",			//Albanian
					"јединичне цене",			//Serbian
					"enhetspriser",				//Swedish
					"Bei ya Kitengo",			//Swahili
					"ราคาต่อหน่วย",				//Thai
					"Mga presyo ng yunit",	//Tagalog
					"Birim Fiyatları",			//Turkish
					"одиничні ціни",			//Ukrainian
					"đơn giá",					//Vietnamese
					"单位价格",		//Chinese Simplified
			}[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		// A single fixed gender is used for all languages.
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
		// This noun has no special case, so null is returned instead of a Noun.SpecialCase
		// constant.
		return null;
	}

	/**
	 * Must stay below the two Text fields. Static initializers run in textual order, so moving
	 * this line up would let fromProvider see null forms if it reads them while building the Noun.
	 */
	public static final Noun DESCRIPTOR = Noun.fromProvider(new UnitPriceTerms());
}
