/*
 * Supplies one singular word per language for a noun, with one fixed gender, and publishes it as a
 * shared Noun created once from an instance of this class. The singular Text chooses its word by
 * the Language constant's ordinal. The number and plural getters both return null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Has no fields of its own. Each getter returns a constant or the static singular Text, so every
 * instance answers the same way.
 */
public class LanguageNames
implements AgreementSource {

	/**
	 * Created once at class load. render allocates a 49-row array per call and returns the row at
	 * language.ordinal(), so the row order must follow the declaration order of the Language enum.
	 */
	private static final Text singular = new Text(){
		@Override
		public String render(Language language){
			// Lookup is by position only: a null language throws NullPointerException, and an
			// ordinal past the last row throws ArrayIndexOutOfBoundsException. For example,
			// ordinal 1 yields the second row, the one marked am.
			return new String[]{
				"Taal"                                            , //af
				"ቋንቋ"                                              , //am
				"لغة"                                              , //ar
				"мова"                                             , //be
				"език"                                             , //bg
				"llenguatge"                                       , //ca
				"Jazyk"                                            , //cs
				"Sprog"                                            , //da
				"Sprache"                                          , //de
				"Γλώσσα"                                           , //el
				"language"                                         , //en
				"idioma"                                           , //es
				"keel"                                             , //et
				"زبان"                                             , //fa
				"Kieli"                                            , //fi
				"langue"                                           , //fr
				"teanga"                                           , //ga
				"भाषा"                                             , //hi
				"Jezik"                                            , //hr
				"nyelv"                                            , //hu
				"bahasa"                                           , //id
				"tungumál"                                         , //is
				"lingua"                                           , //it
				"שפה"                                              , //iw
				"言語"                                             , //ja
				"언어"                                              , //ko
				"kalba"                                            , //lt
				"valoda"                                           , //lv
				"јазик"                                            , //mk
				"bahasa"                                           , //ms
				"lingwa"                                           , //mt
				"taal"                                             , //nl
				"Språk"                                            , //no
				"język"                                            , //pl
				"linguagem"                                        , //pt
				"limba"                                            , //ro
				"язык"                                             , //ru
				"Jazyk"                                            , //sk
				"jezik"                                            , //sl
				"gjuhe"                                            , //sq
				"Језик"                                            , //sr
				"språk"                                            , //sv
				"lugha"                                            , //sw
				"ภาษา"                                              , //th
				"Wika"                                             , //tl
				"dil"                                              , //tr
				"мова"                                             , //uk
				"ngôn ngữ"                                         , //vi
				"语言"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Declared after singular so that, with static initialization in textual order, singular is
	 * already set when this provider is handed to Noun.fromProvider.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new LanguageNames());

	@Override
	public Noun.Gender getGender(){
		// The gender is the same across all languages.
		return Noun.Gender.FEMININE;
	}

	@Override
	public Noun.SpecialCase getNumber(){
		return null;
	}

	@Override
	public Text getForms(){
		return singular;
	}

	@Override
	public Text getPluralForms(){
		// No plural Text exists here, so any consumer that asks for plural forms receives null and
		// must handle it.
		return null;
	}
}
