/*
 * Returns the word for "first" in a given Language through a single shared instance, choosing a
 * literal per constant in one switch and falling back to English.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "first"
 */
public class FirstLabel extends LocalizedText{

    /**
     * Eager shared instance; the constructor is implicit and public, so this field is a
     * convenience rather than the only possible instance.
     */
    public static final FirstLabel instance = new FirstLabel();

    /**
     * Each listed constant maps to one fixed literal, and capitalization differs between entries
     * (CS "První", TR "Birinci"), so callers needing a set case must convert the result
     * themselves.
     */
    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here, when the switch reads the enum value.
        switch (language){
            case AF: return "eerste";
            case AM: return  "አንደኛ";
            case AR: return  "أول";
            case BE: return  "першы";
            case BG: return  "първи";
            case CA: return  "primer";
            case CS: return  "První";
            case DA: return  "først";
            case DE: return  "zuerst";
            case EL: return "πρώτα";
            case ES: return  "primero";
            case ET: return  "esimene";
            case FA: return  "اولین";
            case FI: return  "ensimmäinen";
            case FR: return  "premier";
            case GA: return  "ar dtús";
            case HI: return "प्रथम";
            case HR: return  "prvi";
            case HU: return  "első";
            case IN: return  "pertama";
            case IS: return  "fyrsta";
            case IT: return  "primo";
            case IW: return "ראשון";
            case JA: return "最初";
            case KO: return "먼저";
            case LT: return  "Pirmas";
            case LV: return  "pirmais";
            case MK: return  "првиот";
            case MS: return  "pertama";
            case MT: return  "ewwel";
            case NL: return "eerste";
            case NO: return  "først";
            case PL: return  "pierwszy";
            case PT: return  "primeiro";
            case RO: return  "primul";
            case RU: return  "первый";
            case SK: return  "najprv";
            case SL: return  "prva";
            case SQ: return  "i parë";
            case SR: return  "први";
            case SV: return  "först";
            case SW: return  "kwanza";
            case TH: return  "เป็นครั้งแรก";
            case TL: return  "una";
            case TR: return  "Birinci";
            case UK: return  "перший";
            case VI: return "Đầu tiên";
            case ZH: return  "第一";
            // Any constant with no case above, such as one added to Language without an entry
            // here, gets "first".
            default: return "first";
        }
    }
}
