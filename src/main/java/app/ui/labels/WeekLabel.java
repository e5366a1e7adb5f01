/*
 * Gives the word for "week" in the requested language, defaulting to English. It follows the same
 * pattern as the other labels: a static instance and a stateless textFor switch over Language.
 */
package app.ui.labels;

import app.core.Language;

public class WeekLabel extends LocalizedText {
    /**
     * No constructor is declared, so the default public one applies and further instances can be
     * made besides this shared one.
     */
    public static final WeekLabel instance = new WeekLabel();
    
    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here instead of reaching the default branch.
        switch (language) {
            case FR: return "semaine";
            case ES: return "semana";
            case PT: return "semana";
            case IT: return "settimana";
            case DE: return "Woche";
            case RU: return "неделю";
            case BG: return "седмица";
            case RO: return "săptămână";
            case NO: return "uke";
            case SQ: return "javë";
            case MK: return "недела";
            case UK: return "тиждень";
            case DA: return "uge";
            case FI: return "viikko";
            case SV: return "vecka";
            case HU: return "hét";
            case BE: return "тыдзень";
            case LT: return "savaitė";
            case LV: return "nedēļa";
            case CA: return "setmana";
            case MT: return "ġimħa";
            case CS: return "týden";
            case AM: return "ሳምንት";
            case ET: return "nädal";
            case GA: return "seachtain";
            case HR: return "tjedan";
            case TL: return "linggo";
            case SR: return "Недеља";
            case EL: return "εβδομάδα";
            case TR: return "hafta";
            case HI: return "सप्ताह";
            // Written as Unicode escapes rather than literal characters; the compiler turns them
            // into the same string either way.
            case IW: return "\u05e9\u05c1\u05b8\u05d1\u05d5\u05bc\u05e2\u05b7";
            case AR: return "أسبوع";
            case FA: return "هفته";
            case IN: return "minggu";
            case ZH: return "周";
            case JA: return "週間";
            case KO: return "주";
            case MS: return "minggu";
            case SL: return "teden";
            case TH: return "สัปดาห์";
            case PL: return "tydzień";
            case SK: return "týždeň";
            case SW: return "wiki";
            case VI: return "tuần";
            case IS: return "vika";
            // NL and AF have no case in this switch, so those two languages, like any other
            // unlisted constant, get the English word.
            default: return "week";
        }
    }
}
