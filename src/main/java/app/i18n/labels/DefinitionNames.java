/*
 * Supplies singular and plural words for one noun in each language, together with one fixed
 * grammatical gender, and publishes them as a shared Noun built once from an instance of this
 * class. Two Text objects hold the words, and each picks its word from the position of the
 * Language constant in the enum. The getters return those two Texts and the gender. The number
 * getter returns null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Keeps no state of its own. Every getter returns a constant or one of the two static Texts, so
 * all instances behave the same, including the one wrapped by INSTANCE.
 */
public class DefinitionNames
implements AgreementSource {

	/**
	 * Shared singular forms, created once at class load. render is stateless, so the same object
	 * can serve any number of callers and languages.
	 */
	private static final Text singular = new Text(){
		@Override
		public String render(Language language){
			// Builds a new 49-row array on each call and indexes it with language.ordinal().
			// Because a row is chosen by position alone, inserting, dropping or reordering a row
			// shifts every later language onto the wrong word, and a length that no longer matches
			// the enum causes ArrayIndexOutOfBoundsException for the higher ordinals. For example,
			// ordinal 10 returns the eleventh row, the one marked en.
			return new String[]{
				"definisie"                                       , //af
				"ፍቺ"                                              , //am
				"تعريف"                                            , //ar
				"вызначэнне"                                       , //be
				"Определение"                                      , //bg
				"definició"                                        , //ca
				"definice"                                         , //cs
				"definition"                                       , //da
				"Definition"                                       , //de
				"ορισμός"                                          , //el
				"definition"                                       , //en
				"definición"                                       , //es
				"määratlus"                                        , //et
				"تعریف"                                            , //fa
				"määritelmä"                                       , //fi
				"définition"                                       , //fr
				"sainmhíniú"                                       , //ga
				"परिभाषा"                                          , //hi
				"definicija"                                       , //hr
				"meghatározás"                                     , //hu
				"definisi"                                         , //id
				"Skilgreining"                                     , //is
				"definizione"                                      , //it
				"הַגדָרָה"                                          , //iw
				"意味"                                             , //ja
				"정의"                                              , //ko
				"apibrėžimas"                                      , //lt
				"definīcija"                                       , //lv
				"Дефиниција"                                       , //mk
				"Definisi"                                         , //ms
				"definizzjoni"                                     , //mt
				"definitie"                                        , //nl
				"definisjon"                                       , //no
				"definicja"                                        , //pl
				"definição"                                        , //pt
				"definiție"                                        , //ro
				"определение"                                      , //ru
				"definícia"                                        , //sk
				"Opredelitev"                                      , //sl
				"përcaktim"                                        , //sq
				"дефиниција"                                       , //sr
				"definition"                                       , //sv
				"Ufafanuzi"                                        , //sw
				"คำนิยาม"                                            , //th
				"Kahulugan"                                        , //tl
				"tanım"                                            , //tr
				"визначення"                                       , //uk
				"sự định nghĩa"                                     , //vi
				"定义"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Plural counterpart of singular, indexed the same way, so row i of both arrays must describe
	 * the same language. A null language fails at ordinal() with NullPointerException in both
	 * Texts.
	 */
	private static final Text plural = new Text(){
		@Override
		public String render(Language language){
			// Some rows are spelled the same as the matching singular row. The lookup does not
			// depend on that: it returns whatever string sits at the ordinal's position.
			return new String[]{
				"definisies"                                      , //af
				"ትርጓሜዎች"                                           , //am
				"تعريفات"                                          , //ar
				"азначэнні"                                        , //be
				"дефиниции"                                        , //bg
				"definicions"                                      , //ca
				"definice"                                         , //cs
				"Definitioner"                                     , //da
				"Definitionen"                                     , //de
				"ορισμοί"                                          , //el
				"definitions"                                      , //en
				"definiciones"                                     , //es
				"definitsioonid"                                   , //et
				"تعاریف"                                           , //fa
				"määritelmät"                                      , //fi
				"définitions"                                      , //fr
				"Sainmhínithe"                                     , //ga
				"परिभाषाएं"                                          , //hi
				"definicije"                                       , //hr
				"definíciók"                                       , //hu
				"definisi"                                         , //id
				"Skilgreiningar"                                   , //is
				"Definizioni"                                      , //it
				"הגדרות"                                           , //iw
				"定義"                                              , //ja
				"정의"                                              , //ko
				"apibrėžimai"                                      , //lt
				"definīcijas"                                      , //lv
				"Дефиниции"                                        , //mk
				"definisi"                                         , //ms
				"definizzjonijiet"                                 , //mt
				"definities"                                       , //nl
				"Definisjoner"                                     , //no
				"Definicje"                                        , //pl
				"definições"                                       , //pt
				"definiții"                                        , //ro
				"определения"                                      , //ru
				"definície"                                        , //sk
				"definicije"                                       , //sl
				"përkufizime"                                      , //sq
				"Дефиниције"                                       , //sr
				"definitioner"                                     , //sv
				"Ufafanuzi"                                        , //sw
				"คำจำกัดความ"                                       , //th
				"Mga Kahulugan"                                    , //tl
				"tanımlar"                                         , //tr
				"визначення"                                       , //uk
				"các định nghĩa"                                    , //vi
				"定义"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Placed after both Text fields, so textual-order static initialization has already assigned
	 * singular and plural by the time the provider goes to Noun.fromProvider. If this line sat
	 * above them, getForms and getPluralForms would return null if called during that step.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new DefinitionNames());

	@Override
	public Noun.Gender getGender(){
		// One gender for every language; the class offers no per-language gender.
		return Noun.Gender.FEMININE;
	}

	@Override
	public Noun.SpecialCase getNumber(){
		// Returns null, so a caller that reads the number from this source must handle null.
		return null;
	}

	@Override
	public Text getForms(){
		// Returns the shared singular Text, not a rendered string; the caller chooses the language
		// when it calls render.
		return singular;
	}

	@Override
	public Text getPluralForms(){
		// Unlike AreaNames and LanguageNames, this source supplies a non-null plural Text for
		// every language in the table.
		return plural;
	}
}
