/*
 * Supplies one noun's singular form in each language and a fixed grammatical gender through the
 * AgreementSource methods, and publishes one shared Noun built from this provider. It provides no
 * plural forms and no special number.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class CapitalTerms implements AgreementSource {

	private final static Text singular = new Text() {
		@Override
		public String render(Language l) {
			// Picks the word by the Language constant's ordinal, so entry order must follow the
			// enum's declaration order. The array holds 49 entries, so an ordinal of 49 or more
			// throws ArrayIndexOutOfBoundsException.
			return new String[] {
					"kapitaal", "ካፒታል", "عاصمة", "сталіца", "капитал", "capital", "hlavní město", "kapital", "Hauptstadt",
					"κεφάλαιο", "capital", "capital", "kapital", "سرمایه، پایتخت", "iso alkukirjain", "capitale", "caipiteal",
					"पूंजी", "glavni", "főváros", "modal", "Höfuðborg", "capitale", "עיר בירה", "資本", "수도", "sostinė",
					"kapitāls", "Капитал", "modal", "kapital", "hoofdstad", "hovedstad", "kapitał", "capital", "capital",
					"капитал", "hlavný", "kapital", "kapitali", "главни град", "huvudstad", "mji mkuu", "เมืองหลวง",
					"kabisera", "başkent", "капітал", "thủ đô", "首都" }[l.ordinal()];
		}
	};

	public final static Noun INSTANCE = Noun.fromProvider(new CapitalTerms());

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
		return null;
	}

	@Override
	public SpecialCase getNumber() {
		return null;
	}

}
