package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the noun forms for the course label. It has no instance state, and every instance
 * returns the same static Text objects.
 */
public class CourseTerms implements AgreementSource {
	private static final Text singularNames = new Text() {
		@Override
		public String render(Language language) {
			// Looked up by language.ordinal(), so each entry's position must match its Language
			// constant's declaration order. A missing entry throws ArrayIndexOutOfBoundsException,
			// a shifted one returns another language's word, and a null language throws
			// NullPointerException.
			return new String[] {
					"kursus",			//Afrikaans
					"ኮርስ",				//Amharic
					"دورة",				//Arabic
					"хада",				//Belarusian
					"курс",				//Bulgarian
					"direcció",			//Catalan
					"chod",				//Czech
					"Rute",				//Danish
					"Kurs",				//German
					"σειρά μαθημάτων",	//Modern Greek
					"course",			//English
					"curso",			//Spanish
					"kulg",				//Estonian
					"دوره",				//Persian
					"kurssi",			//Finnish
					"cours",			//French
					"cúrsáil",			//Irish Gaelic
					"अवधि",				//Hindi
					"tečaj",			//Croatian
					"tanfolyam",		//Hungarian
					"kursus",			//Indonesian
					"námskeið",			//Icelandic
					"corso",			//Italian
					"קוּרס",			//Hebrew
					"コース",				//Japanese
					"강의",				//Korean
					"kursas",			//Lithuanian
					"kurss",			//Latvian
					"курс",				//Macedonian
					"kursus",			//Malay
					"kors",				//Maltese
					"cursus",			//Dutch
					"kurs",				//Norwegian Bokmal, Nynorsk
					"kurs",				//Polish
					"curso",			//Portuguese
					"curs",				//Romanian
					"курс",				//Russian
					"priebeh",			//Slovak
					"potek",			//Slovene
					"kurs",				//Albanian
					"курс",				//Serbian
					"kurs",				//Swedish
					"kozi",				//Swahili
					"คอร์ส",				//Thai
					"kurso",			//Tagalog
					"kurs",				//Turkish
					"курс",				//Ukrainian
					"khóa học",			//Vietnamese
					"课程",				//Chinese Simplified
			}[language.ordinal()];
		}
	};

	private static final Text pluralNames = new Text() {
		@Override
		public String render(Language language) {
			// Same ordinal order and 49-entry length as singularNames; keep both arrays changed
			// together.
			return new String[] {
					"kursusse",			//Afrikaans
					"ኮርሶች",			//Amharic
					"الدورات",			//Arabic
					"курсы",			//Belarusian
					"Курсове",			//Bulgarian
					"cursos",			//Catalan
					"Kurzy",			//Czech
					"Kurser",			//Danish
					"Kurse",			//German
					"ΚΥΚΛΟΣ ΜΑΘΗΜΑΤΩΝ",	//Modern Greek
					"courses",			//English
					"cursos",			//Spanish
					"kursused",			//Estonian
					"دوره های آموزشی",	//Persian
					"kurssit",			//Finnish
					"cours",			//French
					"cúrsaí",			//Irish Gaelic
					"पाठ्यक्रम",		//Hindi
					"tečajevi",			//Croatian
					"tanfolyamok",		//Hungarian
					"kursus",			//Indonesian
					"námskeið",			//Icelandic
					"corsi",			//Italian
					"קורסים",			//Hebrew
					"コース",				//Japanese
					"과정",				//Korean
					"Kursai",			//Lithuanian
					"kursi",			//Latvian
					"курсеви",			//Macedonian
					"kursus",			//Malay
					"korsijiet",		//Maltese
					"cursussen",		//Dutch
					"kurs",				//Norwegian Bokmal, Nynorsk
					"kursy",			//Polish
					"cursos",			//Portuguese
					"cursuri",			//Romanian
					"курсы",			//Russian
					"kurzy",			//Slovak
					"tečaji",			//Slovene
					"kurse",			//Albanian
					"курсеви",			//Serbian
					"kurser",			//Swedish
					"kozi",				//Swahili
					"หลักสูตร",			//Thai
					"kurso",			//Tagalog
					"dersler",			//Turkish
					"курси",			//Ukrainian
					"khóa học",			//Vietnamese
					"培训班",			//Chinese Simplified
			}[language.ordinal()];
		}
	};

	@Override
	public Noun.Gender getGender() {
		// The same gender is returned for every language.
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
		// No special case is given for this noun.
		return null;
	}

	/**
	 * Placed after the Text fields so they are already assigned, in textual initialization order,
	 * when fromProvider receives this instance.
	 */
	public static final Noun DESCRIPTOR = Noun.fromProvider(new CourseTerms());
}
