/*
 * Supplies the volume noun through AgreementSource, with only a singular form. The singular Text
 * switches on Language, and constants without their own case get the English word. The class
 * reports a fixed masculine gender, no plural Text and no SpecialCase. INSTANCE wraps a new
 * VolumeTerm in a Noun once, at class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Localized term: volume
 */
public class VolumeTerm implements AgreementSource {
    /**
     * Singular form. AF, FR, IN, IT, NL, PT and EN have no case here, so each one reaches the
     * default, and render(FR) returns "volume".
     */
    private static final Text singular = new Text () {
        @Override
        public String render (final Language language) {
            // Any constant added to Language later also takes the default instead of throwing. A
            // null language throws NullPointerException when the switch runs.
            switch (language) {
                case AM: return "ድምጽ";
                case AR: return "حجم";
                case BE: return "аб'ём";
                case BG: return "обем";
                case CA: return "volum";
                case CS: return "objem";
                case DA: return "volumen";
                case DE: return "volumen";
                case EL: return "όγκος";
                case ES: return "volumen";
                case ET: return "maht";
                case FA: return "حجم";
                case FI: return "tilavuus";
                case GA: return "toirt";
                case HI: return "आयतन";
                case HR: return "volumen";
                case HU: return "kötet";
                case IS: return "bindi";
                case IW: return "נפח";
                case JA: return "ボリューム";
                case KO: return "음량";
                case LT: return "apimtis";
                case LV: return "sējums";
                case MK: return "волумен";
                case MS: return "jumlah";
                case MT: return "volum";
                case NO: return "volum";
                case PL: return "objętość";
                case RO: return "volum";
                case RU: return "объем";
                case SK: return "objem";
                case SL: return "obseg";
                case SQ: return "vëllim";
                case SR: return "обим";
                case SV: return "volym";
                case SW: return "kiasi";
                case TH: return "ปริมาณ";
                case TL: return "dami";
                case TR: return "hacim";
                case UK: return "обсяг";
                case VI: return "thể tích";
                case ZH: return "音量";
                default:
                    return "volume";
            }
        }
    };
    
    /**
     * Declared after singular, so that field is assigned before fromProvider receives the new
     * instance.
     */
    public static final Noun INSTANCE = Noun.fromProvider (new VolumeTerm ());

    @Override
    public Gender getGender () {
        // Fixed for every language, whatever word is rendered.
        return Gender.MASCULINE;
    }

    @Override
    public Text getForms () {
        return singular;
    }

    @Override
    public Text getPluralForms () {
        // Returns a null Text rather than a Text that renders null. A caller that asks for the
        // plural has to check the reference itself before calling render.
        return null;
    }

    @Override
    public SpecialCase getNumber () {
        // Null means this term supplies no SpecialCase.
        return null;
    }
}
