/*
 * Gives the word "format" in each language through a switch in textFor, and defaults to English
 * for every constant without a case. Its protected constructor points callers to the shared
 * INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class FormatLabel extends LocalizedText {

    public static final FormatLabel INSTANCE = new FormatLabel();

    /**
     * Protected, so code outside the package can create instances only through subclasses.
     */
    protected FormatLabel() {}



    /**
     * CA, DA, FR, HR, IN, MS, MT, NO, PL, RO, SL, SQ, SW and TL have no case here, so each reaches
     * the default and returns "format". A null language throws NullPointerException.
     */
    @Override public String textFor(Language language) {
        switch (language) {
            case AF: return "formaat";
            case AM: return "ቅርጸት";
            case AR: return "شكل";
            case BE: return "фармат";
            case BG: return "формат";
            case CS: return "formát";
            case DE: return "Format";
            case EL: return "μορφή";
            case ES: return "formato";
            case ET: return "formaat";
            case FA: return "قالب";
            case FI: return "muoto";
            case GA: return "formáid";
            case HI: return "प्रारूप";
            case HU: return "formátum";
            case IS: return "snið";
            case IT: return "formato";
            case IW: return "פורמט";
            case JA: return "フォーマット";
            case KO: return "체재";
            case LT: return "formatas";
            case LV: return "formāts";
            case MK: return "формат";
            case NL: return "formaat";
            case PT: return "formato";
            case RU: return "формат";
            case SK: return "formát";
            case SR: return "формат";
            case SV: return "formatera";
            case TH: return "รูปแบบ";
            case TR: return "biçim";
            case UK: return "формат";
            case VI: return "định dạng";
            case ZH: return "格式";
            default: return "format";
        }
    }

}
