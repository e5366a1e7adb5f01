/*
 * Supplies the agreement data for one noun: a Text that maps each Language to a label with a
 * switch, a fixed grammatical gender, and no plural or special-case data. One CivilityLabels
 * object is built once, passed to Noun.fromProvider, and the resulting Noun is published as
 * INSTANCE. The getters only return constants, so repeated calls on the same object always yield
 * the same values.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class CivilityLabels implements AgreementSource {
    /**
     * Static, final and stateless, so every CivilityLabels object and every getForms call share
     * this one anonymous Text instance.
     */
    private static final Text civilityLabels = new Text() {
        @Override
        public String render(Language language) {
            // A switch on a null enum throws NullPointerException before any case is tried, so
            // render needs a non-null language. Each listed constant returns its own string
            // directly, with no fall-through between cases.
            switch (language) {
                case AF:
                    return "beleefdheid";
                case AM:
                    return "ስለተጠያቂነት,";
                case AR:
                    return "كياسة";
                case BE:
                    return "ветласць";
                case BG:
                    return "учтивост";
                case CA:
                    return "civilitat";
                case CS:
                    return "zdvořilost";
                case DA:
                    return "høflighed";
                case DE:
                    return "Anrede";
                case EL:
                    return "ευγένεια";
                case ES:
                    return "civilidad";
                case ET:
                    return "vastutulelikkus";
                case FA:
                    return "نزاکت";
                case FI:
                    return "kohteliaisuus";
                case FR:
                    return "civilité";
                case GA:
                    return "civility";
                case HI:
                    return "शिष्टाचार";
                case HR:
                    return "učtivost";
                case HU:
                    return "udvariasság";
                case IN:
                    return "kesopanan";
                case IS:
                    return "hæversku";
                case IT:
                    return "civiltà";
                case IW:
                    return "אדיב";
                case JA:
                    return "礼節";
                case KO:
                    return "정중";
                case LT:
                    return "mandagumas";
                case LV:
                    return "pieklājība";
                case MK:
                    return "учтивост";
                case MS:
                    return "kesopanan";
                case MT:
                    return "ċivilità";
                case NL:
                    return "beleefdheid";
                case NO:
                    return "høflighet";
                case PL:
                    return "grzeczność";
                case PT:
                    return "civilidade";
                case RO:
                    return "politețe";
                case RU:
                    return "любезность";
                case SK:
                    return "zdvorilosť";
                case SL:
                    return "civiliziranosti";
                case SQ:
                    return "njerëzi";
                case SR:
                    return "учтивост";
                case SV:
                    return "civility";
                case SW:
                    return "civility";
                case TH:
                    return "ความสุภาพ";
                case TL:
                    return "pagkamagalang";
                case TR:
                    return "incelik";
                case UK:
                    return "люб'язність";
                case VI:
                    return "phép lịch sự";
                case ZH:
                    return "礼貌";
                // Catches any Language constant that has no case above, so rendering never fails
                // for such a constant; it gets this English word instead.
                default:
                    return "title";
            }
        }
    };

    /**
     * Static fields initialize in textual order, so civilityLabels is already set when
     * fromProvider receives this provider; if the two declarations were swapped, an early getForms
     * call would return null.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new CivilityLabels());

    /**
     * The gender is a constant for the noun, not chosen per language: every language agrees with
     * it as feminine.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return civilityLabels;
    }

    /**
     * Returns null rather than a Text, so anything that renders the plural form has to check for
     * null first.
     */
    @Override
    public Text getPluralForms() {
        return null;
    }

    /**
     * Returns null, meaning no Noun.SpecialCase is reported for this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
