/*
 * Describes one noun with both singular and plural labels for grammatical agreement, plus a fixed
 * masculine gender and no special case. Unlike a switch-based lookup, each Text picks its label by
 * indexing a string array with the Language ordinal, so array order must match the declaration
 * order of the Language constants. One provider object is wrapped by Noun.fromProvider at class
 * initialization and exposed as INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class RacerLabels implements AgreementSource {
    /**
     * Shared singular-form Text; it holds no fields, and the label array is local to render.
     */
    private static final Text racerLabels = new Text() {
        @Override public String render(Language lang) {
            // The array is rebuilt on every render call. Entries are positional: entry i is the
            // label for the Language whose ordinal is i, so reordering or inserting an entry
            // shifts every later language.
            String[] labels = {
                    "jaer",
                    "ሩጫ",
                    "متسابق",
                    "гоншчык",
                    "състезател",
                    "corredor",
                    "závodník",
                    "Racer",
                    "Rennfahrer",
                    "δρομεύς",
                    "racer",
                    "corredor",
                    "võidusõitja",
                    "مسابقه دهنده",
                    "kilpailija",
                    "coureur",
                    "rásnathair",
                    "घुड़दौड़ का घोड़ा",
                    "trkač",
                    "versenyző",
                    "pembalap",
                    "kapphlaupari",
                    "Racer",
                    "רוכב",
                    "レーサー",
                    "경주자",
                    "lenktynininkas",
                    "sacīkšu automašīna",
                    "Тркач",
                    "pelumba",
                    "racer",
                    "racer",
                    "Racer",
                    "biegacz",
                    "piloto",
                    "cal de curse",
                    "гонщик",
                    "pretekár",
                    "dirkač",
                    "vrapues",
                    "тркач",
                    "racer",
                    "Racer",
                    "ผู้แข่งขัน",
                    "Racer",
                    "yarışçı",
                    "гонщик",
                    "tay đua",
                    "赛车手"
            };
            // Calling ordinal on a null language throws NullPointerException. An ordinal equal to
            // or greater than the array length throws ArrayIndexOutOfBoundsException; for example,
            // a constant with ordinal 3 returns the fourth entry.
            return labels[lang.ordinal()];
        }
    };

    /**
     * Plural-form counterpart of racerLabels, using the same ordinal-indexed scheme, so both
     * arrays must keep the same language order.
     */
    private static final Text racerPluralLabels = new Text() {
        @Override public String render(Language lang) {
            // Entry i is the plural label for ordinal i. Where a language has the same word in
            // both arrays, the plural entry simply repeats the singular.
            String[] labels = {
                    "jaers",
                    "ሩጫ",
                    "المتسابقين",
                    "гоншчыкі",
                    "състезатели",
                    "corredors",
                    "závodníci",
                    "Racere",
                    "Rennfahrer",
                    "δρομείς",
                    "racers",
                    "corredores",
                    "võidusõitjad",
                    "مسابقه دهنده",
                    "kilpailijat",
                    "coureurs",
                    "ráitis",
                    "रेस",
                    "trkači",
                    "versenyzők",
                    "pembalap",
                    "kapphlauparar",
                    "Racer",
                    "מירוצים",
                    "レーサー",
                    "레이서",
                    "lenktynininkai",
                    "sacīkšu dalībnieki",
                    "тркачи",
                    "pelumba",
                    "Racers",
                    "racer",
                    "Racers",
                    "Racers",
                    "corredores",
                    "curse",
                    "гонщики",
                    "pretekár",
                    "dirkači",
                    "garues",
                    "тркачи",
                    "åkare",
                    "Racers",
                    "นักแข่ง",
                    "Racers",
                    "yarışçılar",
                    "гонщики",
                    "tay đua",
                    "赛车手"
            };
            // Uses the same bounds rule as the singular lookup: the ordinal must be below the
            // array length and the language non-null.
            return labels[lang.ordinal()];
        }
    };

    /**
     * Placed after both Text fields so that, with static initialization running in source order,
     * getForms and getPluralForms already return non-null values when fromProvider receives the
     * provider.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new RacerLabels());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return racerLabels;
    }

    /**
     * This is the only provider in the package whose getPluralForms returns a Text instead of
     * null.
     */
    @Override
    public Text getPluralForms() {
        return racerPluralLabels;
    }

    /**
     * No Noun.SpecialCase is supplied; null is returned.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
