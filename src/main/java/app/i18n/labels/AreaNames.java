/*
 * Supplies a noun with one singular word per language and one fixed grammatical gender, and
 * exposes it as a shared Noun built once from an instance of this class. The singular Text picks
 * its word by the language's position in the Language enum. The getters pass that Text and the
 * gender to whatever reads an AgreementSource, while the number and plural getters return null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class AreaNames
implements AgreementSource {

	/**
	 * Created once when the class loads and shared by every caller. Each render call builds a
	 * 49-row array and returns the row whose index equals language.ordinal(), so the rows must
	 * stay in the declaration order of the Language enum; the trailing comments show which
	 * language each row is for.
	 */
	private static final Text singular = new Text(){
		@Override
		public String render(Language language){
			// A null language throws NullPointerException at ordinal(), and an ordinal of 49 or
			// more throws ArrayIndexOutOfBoundsException. For example, ordinal 0 yields the first
			// row, the one marked af.
			return new String[]{
				"area"                                            , //af
				"አካባቢ"                                            , //am
				"منطقة"                                            , //ar
				"плошча"                                           , //be
				"площ"                                             , //bg
				"àrea"                                             , //ca
				"plocha"                                           , //cs
				"areal"                                            , //da
				"Bereich"                                          , //de
				"περιοχή"                                          , //el
				"area"                                             , //en
				"área"                                             , //es
				"pindala"                                          , //et
				"حوزه"                                             , //fa
				"alue"                                             , //fi
				"surface"                                          , //fr
				"réimse"                                           , //ga
				"क्षेत्र"                                           , //hi
				"područje"                                         , //hr
				"terület"                                          , //hu
				"daerah"                                           , //id
				"Svæði"                                            , //is
				"la zona"                                          , //it
				"אֵזוֹר"                                            , //iw
				"エリア"                                             , //ja
				"영역"                                              , //ko
				"plotas"                                           , //lt
				"apgabals"                                         , //lv
				"Површина"                                         , //mk
				"kawasan"                                          , //ms
				"żona"                                             , //mt
				"gebied"                                           , //nl
				"område"                                           , //no
				"obszar"                                           , //pl
				"área"                                             , //pt
				"zonă"                                             , //ro
				"область"                                          , //ru
				"oblasť"                                           , //sk
				"območje"                                          , //sl
				"zonë"                                             , //sq
				"област"                                           , //sr
				"område"                                           , //sv
				"eneo"                                             , //sw
				"พื้นที่"                                             , //th
				"lugar"                                            , //tl
				"alan"                                             , //tr
				"область"                                          , //uk
				"khu vực"                                          , //vi
				"区域"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Declared after singular, and static fields are initialized in textual order, so singular is
	 * already set when the new provider reaches Noun.fromProvider. If this line were moved above
	 * it, any getForms call made during that step would return null.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new AreaNames());

	@Override
	public Noun.Gender getGender(){
		// The same gender is reported for every language, whatever the word.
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
		// No plural Text is provided, so code that reads plural forms from this source must handle
		// null.
		return null;
	}
}
