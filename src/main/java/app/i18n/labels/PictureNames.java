/*
 * Supplies singular and plural words for one noun in each language, with one fixed gender, and
 * exposes them as a shared Noun built once from an instance of this class. Both Texts look up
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
 * Holds no per-instance state. The INSTANCE wrapper and any other instance return the same static
 * Texts and the same gender.
 */
public class PictureNames
implements AgreementSource {

	/**
	 * Shared singular forms, created once at class load and safe to reuse because render reads
	 * nothing but its argument.
	 */
	private static final Text singular = new Text(){
		@Override
		public String render(Language language){
			return new String[]{
				"prent"                                           , //af
				"ስዕል"                                             , //am
				"صورة"                                             , //ar
				"карціна"                                          , //be
				"картина"                                          , //bg
				"cuadre"                                           , //ca
				"obrázek"                                          , //cs
				"billede"                                          , //da
				"Bild"                                             , //de
				"εικόνα"                                           , //el
				"picture"                                          , //en
				"imagen"                                           , //es
				"pilt"                                             , //et
				"تصویر"                                            , //fa
				"kuva"                                             , //fi
				"image"                                            , //fr
				"pictiúr"                                          , //ga
				"चित्र"                                            , //hi
				"slika"                                            , //hr
				"kép"                                              , //hu
				"gambar"                                           , //id
				"mynd"                                             , //is
				"immagine"                                         , //it
				"\u05ea\u05b0\u05de\u05d5\u05bc\u05e0\u05b8\u05d4" , //iw
				"写真"                                             , //ja
				"그림"                                              , //ko
				"vaizdas"                                          , //lt
				"bilde"                                            , //lv
				"слика"                                            , //mk
				"gambar"                                           , //ms
				"stampa"                                           , //mt
				"afbeelding"                                       , //nl
				"bilde"                                            , //no
				"zdjęcie"                                          , //pl
				"foto"                                             , //pt
				"imagine"                                          , //ro
				"картина"                                          , //ru
				"predstaviť si"                                    , //sk
				"slika"                                            , //sl
				"Foto"                                             , //sq
				"слика"                                            , //sr
				"bild"                                             , //sv
				"picha"                                            , //sw
				"รูปภาพ"                                              , //th
				"larawan"                                          , //tl
				"resim"                                            , //tr
				"картина"                                          , //uk
				"hình ảnh"                                         , //vi
				"图片"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Plural counterpart of singular. Row i here and row i in singular must be for the same
	 * language, since both are chosen by the same ordinal.
	 */
	private static final Text plural = new Text(){
		@Override
		public String render(Language language){
			// Some rows repeat the matching singular row verbatim. The lookup takes no notice and
			// returns the string at that position.
			return new String[]{
				"foto's"                                          , //af
				"ስዕሎች"                                            , //am
				"صور"                                              , //ar
				"выявы"                                            , //be
				"Снимки"                                           , //bg
				"imatges"                                          , //ca
				"obrázky"                                          , //cs
				"billeder"                                         , //da
				"Bilder"                                           , //de
				"εικόνες"                                          , //el
				"pictures"                                         , //en
				"fotos"                                            , //es
				"pildid"                                           , //et
				"تصاویر"                                           , //fa
				"kuvat"                                            , //fi
				"photos"                                           , //fr
				"pictiúirí"                                        , //ga
				"चित्रों"                                           , //hi
				"Slike"                                            , //hr
				"képek"                                            , //hu
				"foto-foto"                                        , //id
				"Myndir"                                           , //is
				"immagini"                                         , //it
				"תמונות"                                           , //iw
				"ピクチャー"                                            , //ja
				"영화"                                              , //ko
				"nuotraukos"                                       , //lt
				"attēli"                                           , //lv
				"слики"                                            , //mk
				"gambar"                                           , //ms
				"stampi"                                           , //mt
				"afbeeldingen"                                     , //nl
				"bilder"                                           , //no
				"kino"                                             , //pl
				"fotos"                                            , //pt
				"poze"                                             , //ro
				"картинки"                                         , //ru
				"obraz"                                            , //sk
				"slike"                                            , //sl
				"fotografi"                                        , //sq
				"слике"                                            , //sr
				"bilder"                                           , //sv
				"Picha"                                            , //sw
				"รูปภาพ"                                              , //th
				"mga larawan"                                      , //tl
				"resim"                                            , //tr
				"картинки"                                         , //uk
				"những bức ảnh"                                     , //vi
				"图片"                                              , //zh
			}[language.ordinal()];
		}
	};

	/**
	 * Comes after singular and plural, so textual-order static initialization has already filled
	 * both fields before Noun.fromProvider receives the provider. Moving this line above them
	 * would let getForms or getPluralForms return null if either were called during that step.
	 */
	public static final Noun INSTANCE = Noun.fromProvider(new PictureNames());

	@Override
	public Noun.Gender getGender(){
		// A single gender applies to every language.
		return Noun.Gender.FEMININE;
	}

	@Override
	public Noun.SpecialCase getNumber(){
		// Returns null, which callers that read the number must handle.
		return null;
	}

	@Override
	public Text getForms(){
		// Hands out the Text itself, so the language is chosen later, when the caller invokes
		// render.
		return singular;
	}

	@Override
	public Text getPluralForms(){
		// Returns a non-null plural Text that has a row for every language in its table.
		return plural;
	}
}
