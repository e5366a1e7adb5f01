/*
 * Supplies the grammatical data for one noun: a masculine gender plus singular and plural Text
 * objects, each of which picks its word from an array by the Language enum's ordinal. Callers use
 * INSTANCE, a Noun that wraps a new provider through Noun.fromProvider once, when the class
 * initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ApartmentNoun implements AgreementSource {

	/**
	 * The array must list words in exactly the declaration order of Language. An ordinal at or
	 * past the array length makes render throw ArrayIndexOutOfBoundsException, and reordering
	 * Language silently shifts every word to the wrong language.
	 */
	private static final Text apartmentSingular = new Text() {
		@Override
		public String render(Language language) {
			// One entry per language, indexed by the language's ordinal
			return (new String[]{"woonstel", "ቅናሽ", "شقة",
					"памяшка",
					"апартамент", "apartament", "byt", "lejlighed",
					"Wohnung", "διαμέρισμα", "appartment",
					"apartamento", "korter", "مجرم", "asunto", "appartement", "clár oibre",
					"अपार्टमेंट", "apartman", "apartman", "apartemen",
					"Íbúð", "Appartamento", "דירה", "アパート",
					"아파트", "butas", "dzīvoklis",
					"Апартмани", "pangsapuri", "appartament",
					"appartement", "leilighet", "Apartment", "apartamento", "apartament",
					"квартира", "byt", "apartma", "apartament",
					"апартман", "lägenhet", "Chumba",
					"อพาร์ทเมนต์", "Appartment", "belge",
					"квартира", "Đổ", "公寓"})[language.ordinal()];
		}
	};

	private static final Text apartmentPlural = new Text() {
		// The array is rebuilt on every call, so each render allocates a fresh array before
		// indexing into it.
		@Override
		public String render(Language language) {
			// One entry per language, indexed by the language's ordinal
			return (new String[]{"appelmente", "ቅሬታዎች", "الشطور",
					"кватэры",
					"апартаменти", "apartaments", "Apartmenty",
					"Lejligheder", "Wohnungen",
					"διαμερίσματα", "appartments",
					"apartamentos", "korterid", "میانه رو", "apu", "appartements",
					"clár oibre", "अपार्टमेंट", "apartmani",
					"apartmanok", "apartemen", "Íbúðir", "Appartamenti",
					"דירות", "アパート", "아파트", "Apdorojimas",
					"dzīvokļi", "Апартмани", "pangsapuri",
					"Appartamenti", "appartementen", "Lapper", "apartamenty", "apartamentos", "Apartamente",
					"квартиры", "byt", "apartmaji", "apartamente",
					"апартмани", "lägenheter", "vifaa",
					"อพาร์ทเมนต์", "Appartment", "appartmentler",
					"квартири", "Đổ", "公寓"})[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return apartmentSingular;
	}

	@Override
	public Text getPluralForms() {
		return apartmentPlural;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	/**
	 * Static fields initialize in textual order, so both Text constants above are already assigned
	 * when this provider is handed to fromProvider.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new ApartmentNoun());
}
