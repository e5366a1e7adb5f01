/*
 * Supplies the noun data for a race label as an AgreementSource. The singular and plural texts are
 * picked from ordinal-indexed string lists, the gender is fixed, and no number special case is
 * given. A single Noun is made from a fresh instance during class loading and exposed as INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class RaceTranslations implements AgreementSource {

    // One entry per Language, indexed by its ordinal.
    private static final Text raceSingular = new Text() {
    // Creates the list per call and returns the element at language.ordinal(). The list must
    // therefore follow Language's declaration order: "race" is eleventh, matching EN only when its
    // ordinal is 10. A null language throws NullPointerException, and a too-large ordinal throws
    // ArrayIndexOutOfBoundsException.
    @Override
    public String render(Language language) {
      return new String[] {
              "ras",
              "ውድድር",
              "سباق",
              "гонка",
              "състезание",
              "competir",
              "závod",
              "race",
              "Wettrennen",
              "αγώνας",
              "race",
              "carrera",
              "rass",
              "مسابقه",
              "rotu",
              "course",
              "rás",
              "दौड़",
              "trka",
              "verseny",
              "balapan",
              "Hlaup",
              "gara",
              "גזע",
              "人種",
              "경주",
              "lenktynės",
              "sacīkstes",
              "трка",
              "perlumbaan",
              "razza",
              "race",
              "løp",
              "wyścig",
              "corrida",
              "rasă",
              "раса",
              "závod",
              "dirka",
              "garë",
              "трка",
              "lopp",
              "mbio",
              "แข่ง",
              "lahi",
              "ırk",
              "гонка",
              "loài ",
              "种族",
      }[language.ordinal()];
      }
    };

    private static final Text racePlural = new Text() {
    // Indexed exactly like the singular list, so both lists must grow and reorder together with
    // Language. Otherwise the singular and plural for one language come from different rows.
    @Override
    public String render(Language language) {
        return new String[] {
                "resies",
                "ዘሮች",
                "سباقات",
                "расы",
                "състезания",
                "curses",
                "závody",
                "Løb",
                "Rennen",
                "ιπποδρομίες",
                "races",
                "Razas",
                "võistlused",
                "مسابقه",
                "Kisat",
                "les courses",
                "rásaí",
                "दौड़",
                "utrke",
                "verseny",
                "balapan",
                "hlaup",
                "razze",
                "מירוצים",
                "レース",
                "경마 대회",
                "lenktynės",
                "sacīkstes",
                "трки",
                "kaum",
                "tiġrijiet",
                "races",
                "løp",
                "wyścigi",
                "corridas",
                "curse",
                "гонки",
                "Preteky",
                "rase",
                "gara",
                "расе",
                "lopp",
                "mbio",
                "การแข่งขัน",
                "karera",
                "yarışlar",
                "перегони",
                "chủng tộc",
                "种族",
        }[language.ordinal()];
        }
    };

    /**
     * Feminine regardless of the language being rendered.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }

    @Override
    public Text getForms() { return raceSingular; }

    @Override
    public Text getPluralForms() { return racePlural; }

    /**
     * Always null, so no Noun.SpecialCase applies.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Placed after both Text fields, so textual-order static initialization has set them before
     * fromProvider sees this instance.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new RaceTranslations());
}
