/*
 * Supplies the localized word for page through the shared PAGE instance. textFor maps each listed
 * Language to a literal and otherwise returns English "page", without storing anything. The
 * protected constructor means extra instances can only be made within this package or by
 * subclasses.
 */
package app.ui.labels;

import app.core.Language;

public class PageLabel extends LocalizedText {
    /**
     * This is the instance other code reads; it has no fields, so its answers never vary between
     * callers.
     */
    public static final PageLabel PAGE = new PageLabel();
    
    /**
     * Declared empty so that access is narrowed to protected instead of the implicit public
     * constructor.
     */
    protected PageLabel() {
    }

    @Override
    public String textFor(Language language) {
        // A null language causes a NullPointerException here rather than the default.
        switch(language) {
        case AF: return "bladsy";
        case AM: return "ገጽ";
        case AR: return "صفحة";
        case BE: return "старонка";
        case BG: return "страница";
        case CA: return "pàgina";
        case CS: return "strana";
        case DA: return "side";
        case DE: return "Seite";
        case EL: return "σελίδα";
        case ES: return "página";
        case ET: return "lehekülg";
        case FA: return "صفحه";
        case FI: return "sivu";
        // GA follows FI directly because FR has no case, so French lands on the English default
        // "page".
        case GA: return "leathanach";
        case HI: return "पृष्ठ";
        case HR: return "stranica";
        case HU: return "oldal";
        case IN: return "halaman";
        case IS: return "síðu";
        case IT: return "pagina";
        case IW: return "עמוד";
        case JA: return "ページ";
        case KO: return "페이지";
        case LT: return "puslapis";
        case LV: return "lappuse";
        case MK: return "страница";
        case MS: return "halaman";
        case MT: return "paġna";
        case NL: return "bladzijde";
        case NO: return "side";
        case PL: return "strona";
        case PT: return "página";
        case RO: return "pagină";
        case RU: return "страница";
        case SK: return "strana";
        case SL: return "stran";
        case SQ: return "faqe";
        case SR: return "страна";
        case SV: return "sida";
        case SW: return "ukurasa";
        case TH: return "หน้า";
        case TL: return "pahina";
        case TR: return "sayfa";
        case UK: return "сторінка";
        case VI: return "trang";
        case ZH: return "页";
        // Lowercase English fallback for FR and any other constant without its own case.
        default: return "page";
        }
    }
}
