/*
 * Supplies the session noun through AgreementSource, as a singular Text and a plural Text, with a
 * fixed masculine gender and no SpecialCase. Both Text objects look up a word in a literal array
 * by the language's ordinal, so the two arrays are read at matching positions and must follow the
 * Language order. INSTANCE builds the shared Noun from a new SessionTerm once, when the class
 * initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Localized term: session
 */
public class SessionTerm implements AgreementSource {
    /**
     * Singular form. The array has forty-nine entries. Ordinals 0 to 48 resolve, a higher one
     * throws ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
     */
    private static final Text singular = new Text () {
        @Override
        public String render (final Language language) {
            // Position decides the language. Index 10 holds "session", so the constant with
            // ordinal 10 renders it. Adding an entry earlier in the array would give that word to
            // the next constant.
            return new String[]{
                "sessie",
                "ክፍለ ጊዜ",
                "حصة",
                "сесія",
                "сесия",
                "sessió",
                "zasedání",
                "session",
                "Sitzung",
                "συνεδρία",
                "session",
                "sesión",
                "sessioon",
                "جلسه",
                "istunto",
                "session",
                "ragús óil",
                "सत्र",
                "sjednica",
                "ülés",
                "sidang",
                "Session",
                "sessione",
                "\u05de\u05d5\u05b9\u05e9\u05c1\u05b8\u05d1",
                "セッション",
                "세션",
                "sesija",
                "sesija",
                "Сесија",
                "sesi",
                "sessjoni",
                "sessie",
                "økt",
                "sesja",
                "sessão",
                "sesiune",
                "сессия",
                "zasadnutie",
                "sejo",
                "seancë",
                "седница",
                "session",
                "kipindi",
                "การประชุม",
                "Session",
                "oturum",
                "сеанс",
                "phiên họp",
                "会议",
            } [language.ordinal()];
        }
    };
    
    /**
     * Plural form, read at the same ordinal as the singular. Index 10 gives "sessions" to go with
     * "session". Some slots repeat the singular text, such as index 19, where both are "ülés".
     */
    private static final Text plural = new Text () {
        @Override
        public String render (final Language language) {
            // Keep this array the same length and order as the singular one, so that each language
            // reads its own pair of words.
            return new String[]{
                "sessies",
                "ክፍለ-ጊዜዎች",
                "جلسات",
                "сесіі",
                "сесии",
                "sessions",
                "Sessions",
                "sessioner",
                "Sitzungen",
                "συνεδρίες",
                "sessions",
                "sesiones",
                "sessioonid",
                "جلسات",
                "istunnot",
                "séances",
                "seisiúin",
                "सत्र",
                "sjednice",
                "ülés",
                "sesi",
                "fundir",
                "sessioni",
                "מושבים",
                "セッション",
                "세션",
                "Sesijos",
                "sesijas",
                "сесии",
                "sesi",
                "sessjonijiet",
                "sessies",
                "økter",
                "sesje",
                "Sessões",
                "sesiuni",
                "сеансы",
                "relácie",
                "seje",
                "seancë",
                "сесија",
                "sessioner",
                "vikao",
                "การประชุม",
                "Mga Session",
                "oturumlar",
                "сеанси",
                "phiên",
                "会议",
            } [language.ordinal()];
        }
    };
    
    /**
     * Textual order of the static fields puts singular and plural ahead of this line, so both are
     * set before fromProvider gets the instance.
     */
    public static final Noun INSTANCE = Noun.fromProvider (new SessionTerm());

    @Override
    public Gender getGender () {
        // One gender for every language; it does not depend on the rendered word.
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
        // Null means this term supplies no SpecialCase.
        return null;
    }
}
