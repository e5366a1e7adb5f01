/*
 * Supplies singular and plural words for one noun in each language, with a fixed masculine gender,
 * and exposes them as a shared Noun built once from an instance of this class. Both Texts find
 * their word by the position of the Language constant in the enum, so the two tables must keep the
 * same row order. The getters return the two Texts and the gender, and the number getter returns
 * null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Carries no per-instance state. Every instance, including the one wrapped by INSTANCE, returns
 * the same static Texts and gender.
 */
public class WorkNames
implements AgreementSource {

	/**
	 * Shared singular forms, built once at class load. render depends only on its argument, so one
	 * object serves all callers.
	 */
	private static final Text singular = new Text(){
		@Override
		public String render(Language language){
			// Allocates a 49-row array per call and returns the row at language.ordinal(). For
			// example, ordinal 8 returns the ninth row, the one marked de. A null language throws
			// NullPointerException, and an ordinal of 49 or more throws
			// ArrayIndexOutOfBoundsException, so the table length must match the enum.
			return new String[]{
				"werk"                                            , //af
				"ስራ"                                              , //am
				"عمل"                                              , //ar
				"праца"                                            , //be
				"работа"                                           , //bg
				"treball"                                          , //ca
				"práce"                                            , //cs
				"arbejde"                                          , //da
				"arbeiten"                                         , //de
				"δουλειά"                                          , //el
				"work"                                             , //en
				"trabajar"                                         , //es
				"töö"                                              , //et
				"کار"                                              , //fa
				"tehdä työtä"                                      , //fi
				"travail"                                          , //fr
				"áit oibre"                                        , //ga
				"काम"                                              , //hi
				"raditi"                                           , //hr
				"munka"                                            , //hu
				"bekerja"                                          , //id
				"Vinna"                                            , //is
				"lavoro"                                           , //it
				"עֲבוֹדָה"                                          , //iw
				"仕事"                                             , //ja
				"일하다"                                            , //ko
				"dirbti"                                           , //lt
				"darbība"                                          , //lv
				"работа"                                           , //mk
				"bekerja"                                          , //ms
				"xogħol"                                           , //mt
				"werk"                                             , //nl
				"arbeid"                                           , //no
				"praca"                                            , //pl
				"trabalhar"                                        , //pt
				"muncă"                                            , //ro
				"работа"                                           , //ru
				"práca"                                            , //sk
				"delo"                                             , //sl
				"punë"                                             , //sq
				"рад"                                              , //sr
				"arbete"                                           , //sv
				"kazi"                                             , //sw
				"งาน"                                               , //th
				"trabaho"                                          , //tl
				"iş"                                               , //tr
				"працювати"                                        , //uk
				"công việc"                                        , //vi
				"工作"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Plural counterpart, indexed by the same ordinal. Row i here must be for the same language as
	 * row i in singular, or the singular and plural for a language would come from different rows.
	 */
	private static final Text plural = new Text(){
		@Override
		public String render(Language language){
			// Some rows equal the matching singular row. The lookup returns whatever string is at
			// that position.
			return new String[]{
				"werk"                                            , //af
				"ይሰራል"                                            , //am
				"يعمل"                                             , //ar
				"працаваць"                                        , //be
				"върши работа"                                     , //bg
				"treballs"                                         , //ca
				"funguje"                                          , //cs
				"arbejder"                                         , //da
				"Arbeiten"                                         , //de
				"έργα"                                             , //el
				"works"                                            , //en
				"obras"                                            , //es
				"töö"                                              , //et
				"آثار"                                             , //fa
				"työt"                                             , //fi
				"travaux"                                          , //fr
				"saoirsigh"                                        , //ga
				"काम करता है"                                         , //hi
				"djela"                                            , //hr
				"művek"                                            , //hu
				"Pekerjaan"                                        , //id
				"Virkar"                                           , //is
				"lavori"                                           , //it
				"עובד"                                             , //iw
				"作品"                                             , //ja
				"공장"                                              , //ko
				"darbai"                                           , //lt
				"darbi"                                            , //lv
				"Работи"                                           , //mk
				"berfungsi"                                        , //ms
				"xogħlijiet"                                       , //mt
				"werken"                                           , //nl
				"virker"                                           , //no
				"Pracuje"                                          , //pl
				"funciona"                                         , //pt
				"lucrări"                                          , //ro
				"работает"                                         , //ru
				"Tvorba"                                           , //sk
				"deluje"                                           , //sl
				"punë"                                             , //sq
				"Извођење радова"                                  , //sr
				"Arbetar"                                          , //sv
				"kazi"                                             , //sw
				"ผลงาน"                                            , //th
				"gumagana"                                         , //tl
				"İşler"                                            , //tr
				"твори"                                            , //uk
				"làm"                                              , //vi
				"作品"                                             , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Declared after both Text fields, so static initialization, which runs in textual order, has
	 * already assigned them when the provider reaches Noun.fromProvider. Moved above them,
	 * getForms and getPluralForms would return null if called during that step.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new WorkNames());

	@Override
	public Noun.Gender getGender(){
		// Unlike the other label sources here, this one reports masculine, and it does so for
		// every language.
		return Noun.Gender.MASCULINE;
	}

	@Override
	public Noun.SpecialCase getNumber(){
		// Returns null, so a caller that reads the number from this source must handle null.
		return null;
	}

	@Override
	public Text getForms(){
		// Returns the shared Text rather than a string, so the caller picks the language when it
		// calls render.
		return singular;
	}

	@Override
	public Text getPluralForms(){
		// Returns a non-null plural Text that has an entry for every language in its table.
		return plural;
	}
}
