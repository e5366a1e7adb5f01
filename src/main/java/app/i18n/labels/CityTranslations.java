/*
 * Supplies the noun data for a city label as an AgreementSource. A switch picks the singular form
 * for each language, and only English gets a plural form. Gender is one fixed value for every
 * language, and no number special case is given. A single Noun is built from a fresh instance when
 * the class loads and is shared through INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class CityTranslations implements AgreementSource {

    /**
     * Languages without a case here, English included, fall to the default and render as "city". A
     * null language throws NullPointerException from the switch before any case is tried.
     */
    private static final Text citySingular = new Text() {
        @Override
        public String render(Language language) {
            switch(language) {
                case AF: return "Stad";
                case DE: return "Stadt";
                case TR: return "Kent";
                case DA: return "by";
                case SV: return "stad";
                case NO: return "by";
                case IT: return "città";
                case HU: return "város";
                case ES: return "ciudad";
                case CA: return "ciutat";
                case FR: return "ville";
                case FI: return "kaupunki";
                case PL: return "Miasto";
                case IW: return "עִיר";
                case IN: return "kota";
                case FA: return "شهرستان";
                case EL: return "πόλη";
                case NL: return "stad";
                case JA: return "シティ";
                case HI: return "शहर";
                case RO: return "oraș";
                case BG: return "град";
                case CS: return "město";
                case HR: return "Grad";
                case ET: return "linn";
                case AM: return "ከተማ";
                case AR: return "مدينة";
                case BE: return "горад";
                case KO: return "시티";
                case LT: return "miestas";
                case LV: return "pilsēta";
                case MT: return "belt";
                case MK: return "градот";
                case MS: return "bandar";
                case PT: return "cidade";
                case GA: return "chathair";
                case RU: return "город";
                case SK: return "veľkomesto";
                case SL: return "mesto";
                case SQ: return "qytet";
                case SR: return "град";
                case SW: return "mji";
                case TH: return "เมือง";
                case TL: return "lungsod";
                case UK: return "місто";
                case VI: return "thành phố";
                case ZH: return "市";
                case IS: return "borg";
                default: return "city";
            }
        }
    };

    // Only English has a plural form; other languages get null.
    private static final Text cityPlural = new Text() {
        @Override
        public String render(Language language) {
            switch(language) {
                case EN: return "cities";
                default: return null;
            }
        }
    };

    /**
     * The same gender is reported for every language; no per-language value is kept.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }

    @Override
    public Text getForms() { return citySingular;  }

    /**
     * Always null, so no Noun.SpecialCase is offered for this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null;  }

    @Override
    public Text getPluralForms() { return cityPlural; }

    /**
     * Static fields initialize in textual order, so both Text fields are already set when
     * fromProvider receives this instance. Declaring INSTANCE above them would hand null forms to
     * anything read during that call.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new CityTranslations());
}
