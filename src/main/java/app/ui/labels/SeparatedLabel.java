/*
 * Returns the word for "separated" in the requested language, falling back to English for any
 * language without a case. The class holds no fields besides its static instance, so textFor gives
 * the same result for the same language on every call.
 */
package app.ui.labels;

import app.core.Language;

public class SeparatedLabel extends LocalizedText {
    /**
     * Shared object for callers; with no constructor declared, the default public constructor also
     * lets other code create more instances.
     */
    public static final SeparatedLabel instance = new SeparatedLabel();
    
    @Override
    public String textFor(Language language) {
        // A null language makes this enum switch throw NullPointerException rather than reach the
        // default.
        switch (language) {
            case FR: return "séparé";
            case ES: return "apartado";
            case PT: return "separado";
            case IT: return "separato";
            case DE: return "getrennt";
            case RU: return "отделенный";
            case BG: return "разделени";
            case RO: return "separat";
            case NL: return "gescheiden";
            case NO: return "separert";
            case SQ: return "ndara";
            case MK: return "одделени";
            case UK: return "відокремлений";
            case DA: return "adskilt";
            case FI: return "erotetaan";
            case SV: return "separerat";
            case HU: return "elválasztott";
            case BE: return "аддзелены";
            case LT: return "atskirtas";
            case LV: return "atdalīt";
            case CA: return "apartat";
            case MT: return "isseparat";
            case CS: return "oddělený";
            case AM: return "የተለዩ";
            case ET: return "lahutatud";
            case GA: return "scartha";
            case HR: return "odvojen";
            case TL: return "hiwalay";
            case SR: return "одвојен";
            case EL: return "σε διασταση";
            case TR: return "Ayrım";
            case HI: return "अलग";
            case IW: return "מופרד";
            case AR: return "فصل";
            case FA: return "جدا از هم";
            // IN and MS both return this same word, so both languages show identical text.
            case IN: return "dipisahkan";
            case ZH: return "分离";
            case JA: return "分離";
            case KO: return "구분";
            case MS: return "dipisahkan";
            case SL: return "ločimo";
            case TH: return "แยกออกจากกัน";
            case PL: return "rozdzielony";
            case SK: return "oddelený";
            case SW: return "kutengwa";
            case VI: return "ly thân";
            case IS: return "aðskilin";
            case AF: return "geskei";
            // Reached for every constant not listed above, returning the English word.
            default: return "separated";
        }
    }
}
