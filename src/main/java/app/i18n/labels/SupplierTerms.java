/*
 * Supplies a feminine noun for a supplier, with singular and plural forms held in two arrays
 * indexed by Language ordinal, and exposes one shared Noun built from this provider.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class SupplierTerms implements AgreementSource {

	private final static Text singular = new Text() {
		@Override
		public String render(Language l) {
			// Looks up by l.ordinal(), so slot n belongs to the Language constant with ordinal n.
			// With 49 slots, an ordinal of 49 or more throws ArrayIndexOutOfBoundsException.
			return new String[] {
					"verskaffer", "አቅራቢ", "المورد", "пастаўшчык", "доставчик", "proveïdor", "dodavatel", "leverandør",
					"Anbieter", "προμηθευτής", "supplier", "proveedor", "tarnija", "تامین کننده", "toimittaja",
					"fournisseur", "soláthróir", "देने वाला", "dobavljač", "támogató", "pemasok", "Birgir", "fornitore",
					"ספק", "サプライヤー", "공급 업체", "Tiekėjas", "piegādātājs", "снабдувач", "pembekal", "fornitur",
					"leverancier", "leverandør", "dostawca", "fornecedor", "furnizor", "поставщик", "dodávateľ",
					"dobavitelj", "furnizues", "добављач", "leverantör", "muuzaji", "ผู้จัดหา", "tagapagtustos",
					"Tedarikçi", "постачальник", "nhà cung cấp", "供应商" }[l.ordinal()];
		}
	};

	private final static Text plural = new Text() {
		@Override
		public String render(Language l) {
			// Kept in the same order as the singular array; a slot inserted in only one of the two
			// arrays would give every later language a mismatched singular and plural pair.
			return new String[] {
					"verskaffers", "አቅራቢዎች", "الموردين", "пастаўшчыкі", "доставчици", "proveïdors", "dodavatelé",
					"leverandører", "Lieferanten", "προμηθευτές", "suppliers", "proveedor", "tarnijad", "تهیه کننده",
					"toimittajat", "Fournisseurs", "soláthróirí", "आपूर्तिकर्ताओं", "dobavljači", "beszállítók",
					"pemasok", "Birgjar", "Fornitori", "ספקים", "サプライヤー", "공급 업체", "Tiekėjai", "Piegādātāji",
					"добавувачи", "pembekal", "fornituri", "leveranciers", "leverandører", "Dostawcy", "fornecedores",
					"furnizori", "поставщики", "dodávateľ", "dobavitelji", "furnizues", "добављачи", "leverantör",
					"wauzaji", "ซัพพลายเออร์", "mga supplier", "Tedarikçiler", "постачальники", "các nhà cung cấp",
					"供应商" }[l.ordinal()];
		}
	};

	/**
	 * Initialized after singular and plural because static fields run in textual order, so both
	 * Text objects exist when fromProvider receives the provider.
	 */
	public final static Noun INSTANCE = Noun.fromProvider(new SupplierTerms());

	@Override
	public Gender getGender() {
		return Gender.FEMININE;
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
