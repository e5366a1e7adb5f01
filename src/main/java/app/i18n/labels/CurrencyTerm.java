/*
 * Supplies the currency noun through AgreementSource. The singular Text chooses its word with a
 * switch on Language, and any constant without its own case, EN included, falls back to the
 * English word. The plural Text covers EN only. INSTANCE wraps a new CurrencyTerm in a Noun once,
 * when the class initializes, and reports a fixed feminine gender with no SpecialCase.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Localized term: currency
 */
public class CurrencyTerm implements AgreementSource {
    /**
     * Singular form. Unlike an ordinal-indexed array, this switch cannot go out of range: a
     * constant added to Language later still returns a word, through the default. Switching on a
     * null language throws NullPointerException.
     */
    private static final Text singular = new Text () {
        @Override
        public String render (final Language language) {
            switch (language) {
                case AF: return "geldeenheid";
                case AM: return "ገንዘብ";
                case AR: return "عملة";
                case BE: return "валюта";
                case BG: return "валута";
                case CA: return "moneda";
                case CS: return "měna";
                case DA: return "betalingsmiddel";
                case DE: return "Währung";
                case EL: return "νόμισμα";
                case ES: return "moneda";
                case ET: return "valuuta";
                case FA: return "واحد پول";
                case FI: return "valuutta";
                case FR: return "monnaie";
                case GA: return "airgeadra";
                case HI: return "मुद्रा";
                case HR: return "valuta";
                case HU: return "valuta";
                case IN: return "mata uang";
                case IS: return "mynt";
                case IT: return "moneta";
                case IW: return "\u05de\u05b7\u05d8\u05b0\u05d1\u05bc\u05b5\u05e2\u05b7";
                case JA: return "通貨";
                case KO: return "통화";
                case LT: return "valiuta";
                case LV: return "valūta";
                case MK: return "валута";
                case MS: return "mata wang";
                case MT: return "munita";
                case NL: return "valuta";
                case NO: return "valuta";
                case PL: return "waluta";
                case PT: return "moeda";
                case RO: return "valută";
                case RU: return "валюта";
                case SK: return "mena";
                case SL: return "valuta";
                case SQ: return "monedhë";
                case SR: return "валута";
                case SV: return "valuta";
                case SW: return "fedha";
                case TH: return "เงินตรา";
                case TL: return "pera";
                case TR: return "para birimi";
                case UK: return "валюта";
                case VI: return "tiền tệ";
                case ZH: return "货币";
                default:
                    // Reached by EN and by any constant not named above, so render(EN) gives
                    // "currency".
                    return "currency";
            }
        }
    };
    
    /**
     * This returns a string only for EN. Every other language, including constants added later,
     * renders null, so anything using the plural has to cope with a null result.
     */
    private static final Text plural = new Text () {
        @Override
        public String render (final Language language) {
            // The only case is EN. Other constants, including those that have a singular case
            // above, fall through to the default, so render(DE) returns "Währung" from the
            // singular but null from here.
            switch (language) {
                case EN: return "currencies";
                default:
                    return null;
            }
        }
    };
    
    /**
     * Declared after singular and plural, so both fields are already set when fromProvider
     * receives the new instance.
     */
    public static final Noun INSTANCE = Noun.fromProvider (new CurrencyTerm());

    @Override
    public Gender getGender () {
        // One gender for every language, whatever word the singular renders.
        return Gender.FEMININE;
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
