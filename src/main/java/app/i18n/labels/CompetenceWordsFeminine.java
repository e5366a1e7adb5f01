/*
 * Supplies the grammatical data of one noun to Noun.fromProvider: a fixed feminine gender, plus
 * one Text for singular forms and one for plural forms. Each Text picks its string from the
 * Language passed to render. The public instance field builds the shared Noun once, when the class
 * is initialized. Every getter returns static state, so any object of this class gives the same
 * answers.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun "competence", feminine grammatical gender.
 * Singular and plural forms are indexed by {@link Language} ordinal.
 */
public class CompetenceWordsFeminine implements AgreementSource {
	/**
	 * Declared above instance on purpose, because static fields initialize in source order. If
	 * fromProvider reads getForms while instance is being built, this field is already assigned
	 * rather than still null.
	 */
	private static final Text singularTerms = new Text() {
		@Override
		public String render(Language language) {
			// Builds a new array on every call and indexes it by ordinal, so a Language with
			// ordinal 0 gets the first entry and ordinal 1 the second. An ordinal past the last
			// entry throws ArrayIndexOutOfBoundsException, and a null language throws
			// NullPointerException.
			return (new String[] {
				"bevoegdheid",
				"ብቃት",
				"كفاءة",
				"кампетэнцыя",
				"компетентност",
				"competència",
				"kompetence",
				"Kompetence",
				"Kompetenz",
				"ικανότητα",
				"competency",
				"competencia",
				"pädevus",
				"صلاحیت",
				"pätevyys",
				"compétence",
				"inniúlacht",
				"क्षमता",
				"nadležnost",
				"képesség",
				"kompetensi",
				"hæfni",
				"competenza",
				"יכולת",
				"能力",
				"능력",
				"kompetencija",
				"kompetence",
				"компетентност",
				"kecekapan",
				"kompetenza",
				"competentie",
				"kompetanse",
				"kompetencja",
				"competência",
				"competență",
				"компетенция",
				"spôsobilosť",
				"usposobljenosti",
				"kompetencë",
				"компетенција",
				"kompetens",
				"Uwezo",
				"ความสามารถ",
				"Kakayahan",
				"Yeterlilik",
				"компетентність",
				"năng lực",
				"能力",
			})[language.ordinal()];
		}
	};
	/**
	 * Uses the same ordinal indexing as singularTerms, so rendering both with one Language reads
	 * the entry at the same position in each array.
	 */
	private static final Text pluralTerms = new Text() {
		@Override
		public String render(Language language) {
			return (new String[] {
				"bevoegdhede",
				"ብቁነት",
				"الكفاءات",
				"кампетэнцыі",
				"компетенции",
				"competències",
				"kompetence",
				"Kompetencer",
				"Kompetenzen",
				"ικανότητες",
				"competencies",
				"competencias",
				"pädevused",
				"صلاحیت ها",
				"pätevyys",
				"compétences",
				"inniúlachtaí",
				"\u0926\u0915\u094d\u0937\u0924\u093e\u0913\u0902",
				"kompetencije",
				"kompetenciák",
				"kompetensi",
				"hæfni",
				"Competenze",
				"מיומנויות",
				"能力",
				"역량",
				"kompetencijos",
				"kompetences",
				"надлежности",
				"kecekapan",
				"kompetenzi",
				"competenties",
				"kompetanse",
				"kompetencje",
				"competências",
				"competențe",
				"компетенции",
				"kompetencia",
				"kompetence",
				"kompetenca",
				"Надлежности",
				"kompetens",
				"Uwezo",
				"ความสามารถ",
				"Kumpetensya",
				"yeterlilikleri",
				"компетенції",
				"năng lực",
				"能力",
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
	 * Returns null, so this provider supplies no Noun.SpecialCase to the Noun built from it.
	 */
	@Override
	public Noun.SpecialCase getNumber() {
		return null;
	}

	public static final Noun instance = Noun.fromProvider(new CompetenceWordsFeminine());
}
