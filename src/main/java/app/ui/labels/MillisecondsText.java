/*
 * Returns the unit word for milliseconds in the requested Language, choosing it with a switch in
 * textFor and falling back to the English word for any constant without a case. Callers share the
 * single INSTANCE, and the method depends on its argument alone.
 */
package app.ui.labels;

import app.core.Language;

public class MillisecondsText extends LocalizedText {
    /**
     * Created at class initialisation; no constructor is declared, so the implicit public one
     * leaves further instances possible.
     */
    public static final MillisecondsText INSTANCE = new MillisecondsText();
    
    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException at this switch; each case returns directly,
        // so no label falls through to the next.
        switch (language) {
            case AF: return "millisekondes";
            case AM: return "ሚሊ ሰከንዶች";
            case AR: return "ميلي ثانية";
            case BE: return "мілісекунды";
            case BG: return "милисекунди";
            case CA: return "mil·lisegons";
            case CS: return "milisekund";
            case DA: return "millisekunder";
            case DE: return "Millisekunden";
            case EL: return "χιλιοστά του δευτερολέπτου";
            case ES: return "milisegundos";
            case ET: return "millisekundit";
            case FA: return "میلی ثانیه";
            case FI: return "millisekuntia";
            case FR: return "millisecondes";
            case GA: return "milleasoicind";
            case HI: return "मिलीसेकेंड";
            case HR: return "milisekundi";
            case HU: return "ezredmásodperc";
            case IN: return "milidetik";
            case IS: return "millisekúndur";
            case IT: return "millisecondi";
            case IW: return "אלפיות";
            case JA: return "ミリ秒";
            case KO: return "밀리 초";
            case LT: return "milisekundžių";
            case LV: return "milisekundes";
            case MK: return "милисекунди";
            case MS: return "milisaat";
            case MT: return "millisekondi";
            case NL: return "millisecondes";
            case NO: return "millisekunder";
            case PL: return "milisekund";
            case PT: return "milissegundos";
            case RO: return "milisecunde";
            case RU: return "миллисекунды";
            case SK: return "milisekúnd";
            case SL: return "milisekund";
            case SQ: return "milisekonda";
            case SR: return "милисекунди";
            case SV: return "millisekunder";
            case SW: return "nukta";
            case TH: return "มิลลิวินาที";
            case TR: return "milisaniye";
            case UK: return "мілісекунди";
            case VI: return "mili giây";
            case ZH: return "毫秒";
            // Covers every constant not named above and gives the English plural, for example when
            // a language has no line of its own here.
            default: return "milliseconds";
        }
    }
}
