/*
 * Provides one noun for agreement: a masculine gender and singular and plural Text objects that
 * select a word by Language ordinal. It is exposed as a single Noun through INSTANCE, which is
 * built once at class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class LabelNoun implements AgreementSource {

	/**
	 * Entry order must follow Language's declaration order exactly. An ordinal beyond the last
	 * entry throws ArrayIndexOutOfBoundsException rather than falling back to a default word.
	 */
	private static final Text labelSingular = new Text() {
		@Override
		public String render(Language language) {
			// One entry per language, indexed by the language's ordinal
			return (new String[]{"etiket", "መለያ", "ملصق",
					"налепка", "етикет", "etiqueta",
					"označení", "etiket", "Etikett", "επιγραφή",
					"label", "etiqueta", "silt", "برچسب", "merkitä", "libellé",
					"lipéad", "लेबल", "označiti", "címke", "label", "Merkimiða",
					"etichetta", "תווית", "ラベル", "상표", "etiketė",
					"etiķete", "етикета", "label", "tikketta", "etiket",
					"merkelapp", "etykieta", "rótulo", "eticheta",
					"этикетка", "štítok", "etiketa", "etiketë",
					"етикета", "märka", "lebo", "ฉลาก",
					"label", "etiket", "мітка", "nhãn", "标签"})[language.ordinal()];
		}
	};

	/**
	 * Indexed the same way as labelSingular, so one ordinal selects the singular and the plural
	 * entry for the same language.
	 */
	private static final Text labelPlural = new Text() {
		@Override
		public String render(Language language) {
			// One entry per language, indexed by the language's ordinal
			return (new String[]{"etikette", "መለያዎች", "تسميات",
					"ярлыкі", "Етикети", "etiquetes",
					"Štítky", "Etiketter", "Etiketten", "ετικέτες",
					"labels", "etiquetas", "sildid", "برچسب ها", "merkinnät",
					"libellés", "lipéad", "लेबल", "etikete", "címkék", "Label",
					"Merki", "Etichette", "תוויות", "ラベル", "라벨",
					"etiketės", "etiķetes", "Етикети", "Label", "Tikketti",
					"labels", "Etiketter", "etykiety", "etiquetas", "etichete", "ярлыки",
					"štítky", "nalepke", "etiketa", "налепница",
					"etiketter", "lebo", "ฉลาก", "mga label", "etiketler",
					"етикетки", "nhãn", "标签"})[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Text getForms() {
		return labelSingular;
	}

	@Override
	public Text getPluralForms() {
		return labelPlural;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	/**
	 * Placed after both Text constants so that they are assigned before fromProvider receives the
	 * provider.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new LabelNoun());
}
