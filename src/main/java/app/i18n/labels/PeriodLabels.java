/*
 * Provides the localized singular and plural names for a period, each looked up by ordinal in a
 * per-Language string array. The names are published as a Noun through the static type field. The
 * gender reported for agreement is always feminine, and no special number case is given. Both
 * tables are static and stateless, so the one Noun built here serves the whole program.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class PeriodLabels implements AgreementSource {
    /**
     * Singular table; render returns the string at the position equal to language.ordinal().
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // The lookup depends on the array order matching the order of the Language constants.
            // An ordinal beyond the last entry throws ArrayIndexOutOfBoundsException, and the
            // array is rebuilt on every call.
            return new String[]{
                    "maandstonde",
                    "ጊዜ",
                    "فترة",
                    "перыяд",
                    "Период",
                    "període",
                    "doba",
                    "periode",
                    "Zeitraum",
                    "περίοδος",
                    "period",
                    "período",
                    "periood",
                    "دوره زمانی",
                    "ajanjakso",
                    "période",
                    "tréimhse",
                    "अवधि",
                    "razdoblje",
                    "időszak",
                    "periode",
                    "Tímabil",
                    "periodo",
                    "פרק זמן",
                    "期間",
                    "기간",
                    "laikotarpis",
                    "periods",
                    "период",
                    "tempoh",
                    "perjodu",
                    "periode",
                    "periode",
                    "okres",
                    "período",
                    "perioadă",
                    "период",
                    "obdobie",
                    "obdobje",
                    "periudhë",
                    "раздобље",
                    "period",
                    "kipindi",
                    "ระยะเวลา",
                    "panahon",
                    "dönem",
                    "період",
                    "Giai đoạn",
                    "时期"
            }[language.ordinal()];
        }
    };

    /**
     * Plural table indexed the same way as singularNames; the two arrays must stay aligned entry
     * for entry.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                    "periodes",
                    "ጊዜዎች",
                    "فترات",
                    "перыяды",
                    "периоди",
                    "períodes",
                    "období",
                    "Perioder",
                    "Perioden",
                    "έμμηνα",
                    "periods",
                    "períodos",
                    "periood",
                    "دوره",
                    "ajanjaksot",
                    "périodes",
                    "tréimhsí",
                    "अवधि",
                    "razdoblja",
                    "periódus",
                    "periode",
                    "tímabil",
                    "periodi",
                    "תקופות",
                    "期間",
                    "미문",
                    "laikotarpiai",
                    "periodi",
                    "периоди",
                    "tempoh",
                    "perjodi",
                    "perioden",
                    "perioder",
                    "okresy",
                    "períodos",
                    "perioade",
                    "периоды",
                    "obdobia",
                    "obdobja",
                    "periudha",
                    "периоди",
                    "perioder",
                    "vipindi",
                    "ระยะเวลา",
                    "mga panahon",
                    "dönem",
                    "періоди",
                    "Chu kỳ",
                    "时期"
            }[language.ordinal()];
        }
    };

    /**
     * Comes after the two tables so that, by Java's textual order of static initialization, they
     * are already set when the instance is passed to Noun.fromProvider.
     */
    public static final Noun type = Noun.fromProvider(new PeriodLabels());

    /**
     * The same FEMININE value is returned whatever language is being rendered.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        return pluralNames;
    }

    /**
     * null here means no special number case applies to this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
