/*
 * Gives the noun for length in the requested Language, with English as the fallback. The work is
 * one switch inside a stateless singleton.
 */
package app.ui.labels;

import app.core.Language;

public class LengthLabel extends LocalizedText {

    /**
     * This is the shared instance. The protected constructor keeps ordinary callers on it while
     * still letting subclasses or same-package code create others.
     */
    public static final LengthLabel instance = new LengthLabel();

    protected LengthLabel() {}

    @Override
    public String textFor(Language language) {
        // Every constant used by the other label classes here has a case in this switch, so only
        // constants outside that set reach the default. Each case returns at once, and a null
        // language throws NullPointerException.
        switch (language) {
            case SQ: return "gjatësi";
            case AR: return "الطول";
            case ZH: return "长度";
            case RU: return "длина";
            case FI: return "pituus";
            case HI: return "लंबाई";
            case FR: return "longueur";
            case DE: return "Länge";
            case TR: return "uzunluk";
            case ES: return "largo";
            case SV: return "längd";
            case KO: return "길이";
            case IW: return "אורך";
            case JA: return "長さ";
            case NL: return "lengte";
            case PT: return "comprimento";
            case CA: return "llargada";
            case ET: return "pikkus";
            case FA: return "طول";
            case HU: return "hossz";
            case EL: return "μήκος";
            case CS: return "délka";
            case AM: return "ርዝመት";
            case DA: return "længde";
            case NO: return "lengde";
            case IT: return "lunghezza";
            case BE: return "даўжыня";
            case BG: return "дължина";
            case IN: return "panjangnya";
            case RO: return "lungime";
            case SK: return "dĺžka";
            case VI: return "chiều dài";
            case LV: return "garums";
            case LT: return "ilgisv";
            case PL: return "długość";
            case HR: return "dužina";
            // AF repeats the NL string. Duplicate text is allowed because each constant keeps its
            // own case.
            case AF: return "lengte";
            case UK: return "довжина";
            case MK: return "должина";
            case SL: return "dolžina";
            case SR: return "дужина";
            case TH: return "ความยาว";
            case MS: return "panjang";
            case TL: return "haba";
            case MT: return "tul";
            case SW: return "urefu";
            case IS: return "lengd";
            case GA: return "fad";
            // Only constants with no case above reach this line, and they get the English noun.
            default: return "length";
        }
    }

}
