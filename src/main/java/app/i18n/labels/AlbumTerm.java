/*
 * Supplies the noun used for the album label: the class implements AgreementSource by returning
 * two Text objects, one for the singular and one for the plural, plus a fixed masculine gender and
 * no SpecialCase. Each Text picks its string by indexing a literal array with the language's
 * ordinal, so the order of each array has to follow the order of the Language constants. The
 * shared Noun is built once, in INSTANCE, from a new AlbumTerm.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Localized term: album
 */
public class AlbumTerm implements AgreementSource {
    /**
     * Singular form. Array entry i is returned for the Language constant whose ordinal is i. The
     * array has forty-nine entries, so a constant with ordinal 49 or higher throws
     * ArrayIndexOutOfBoundsException, and a null language throws NullPointerException at
     * ordinal().
     */
    private static final Text singular = new Text () {
        @Override
        public String render (final Language language) {
            // Inserting, removing or reordering one string moves every later language onto its
            // neighbour's word. For example, ordinal 10 currently gets "album", and one extra
            // entry before it would hand that slot to a different language.
            return new String[]{
                "album",
                "አልበም",
                "الألبوم",
                "альбом",
                "албум",
                "àlbum",
                "album",
                "album",
                "Album",
                "άλμπουμ",
                "album",
                "álbum",
                "album",
                "آلبوم",
                "albumi",
                "album",
                "albam",
                "एल्बम",
                "album",
                "album",
                "album",
                "albúm",
                "album",
                "\u05d0\u05b7\u05dc\u05d1\u05bc\u05d5\u05b9\u05dd",
                "アルバム",
                "앨범",
                "albumas",
                "albums",
                "Албум",
                "album",
                "Album",
                "album",
                "album",
                "album",
                "álbum",
                "album",
                "альбом",
                "album",
                "album",
                "album",
                "албум",
                "album",
                "Albamu",
                "อัลบั้ม",
                "album",
                "albüm",
                "альбом",
                "Album",
                "专辑",
            } [language.ordinal()];
        }
    };
    
    /**
     * Plural form, indexed the same way as the singular. Both arrays are read with the same
     * ordinal, so they need to stay the same length and in the same order. Ordinal 10 gives
     * "album" above and "albums" here.
     */
    private static final Text plural = new Text () {
        @Override
        public String render (final Language language) {
            return new String[]{
                "albums",
                "አልበሞች",
                "ألبومات",
                "альбомы",
                "Албуми",
                "àlbums",
                "Alba",
                "albums",
                "Alben",
                "άλμπουμ",
                "albums",
                "álbumes",
                "albumid",
                "آلبوم",
                "albumit",
                "albums",
                "albam",
                "एलबम",
                "albumi",
                "albumok",
                "Album",
                "plötur",
                "album",
                "אלבומים",
                "アルバム",
                "앨범",
                "albumai",
                "albumi",
                "Албуми",
                "album",
                "Albums",
                "albums",
                "Album",
                "albumy",
                "Álbuns",
                "albume",
                "альбомы",
                "albumy",
                "albumi",
                "albume",
                "албуми",
                "album",
                "Albamu",
                "อัลบั้ม",
                "mga album",
                "albümler",
                "альбоми",
                "t\u00e2\u0323p a\u0309nh",
                "专辑",
            } [language.ordinal()];
        }
    };
    
    /**
     * Static fields initialize in textual order, so singular and plural are already assigned when
     * this line runs. If INSTANCE were moved above them and fromProvider read the forms during
     * construction, it would get null.
     */
    public static final Noun INSTANCE = Noun.fromProvider (new AlbumTerm());

    @Override
    public Gender getGender () {
        // One gender for every language; it does not change with the language that later renders
        // the forms.
        return Gender.MASCULINE;
    }

    @Override
    public Text getForms () {
        return singular;
    }

    @Override
    public Text getPluralForms () {
        return plural;
    }

    @Override
    public SpecialCase getNumber () {
        // Null here means this term supplies no SpecialCase.
        return null;
    }
}
