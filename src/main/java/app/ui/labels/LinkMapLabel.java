/*
 * Gives the caption for the map of links in each supported Language, reached through the shared
 * LINK_MAP constant. textFor picks the phrase with a switch over the language and returns the
 * English "links map" for anything not listed. Nothing is cached or stored, so every call is a
 * direct constant lookup. The protected constructor limits the creation of further instances to
 * this package and its subclasses.
 */
package app.ui.labels;

import app.core.Language;

public class LinkMapLabel extends LocalizedText {
    /**
     * This is the one instance the class creates itself. Any other instance can only arise through
     * the protected constructor below.
     */
    public static final LinkMapLabel LINK_MAP = new LinkMapLabel();
    
    /**
     * The empty body is declared only to narrow access from the implicit public constructor to
     * protected.
     */
    protected LinkMapLabel() {
    }

    @Override
    public String textFor(Language language) {
        // Throws NullPointerException when language is null, because a switch on an enum cannot
        // match null.
        switch(language) {
        case AF: return "Skakels kaart";
        case AM: return "አገናኞች ካርታ";
        case AR: return "خريطة الروابط";
        case BE: return "Карта спасылак";
        case BG: return "връзки карта";
        case CA: return "Mapa d'enllaços";
        case CS: return "Mapa odkazů";
        case DA: return "Links kort";
        case DE: return "Linkskarte";
        case EL: return "Χάρτης συνδέσμων";
        case ES: return "Mapa de enlaces";
        case ET: return "lingid kaart";
        case FA: return "نقشه پیوندها";
        case FI: return "linkkikartta";
        case FR: return "carte des liens";
        case GA: return "Léarscáil naisc";
        case HI: return "लिंक मानचित्र";
        case HR: return "Karta veza";
        case HU: return "Linkek térkép";
        case IN: return "tautan peta";
        case IS: return "krækjur kort";
        case IT: return "Mappa dei collegamenti";
        case IW: return "מפת קישורים";
        case JA: return "リンクマップ";
        case KO: return "링크 맵";
        case LT: return "nuorodų žemėlapis";
        case LV: return "Saites karte";
        case MK: return "Мапа на врски";
        case MS: return "Peta Pautan";
        case MT: return "links mappa";
        case NL: return "Links kaart";
        case NO: return "Koblingskart";
        case PL: return "Mapa linków";
        case PT: return "mapa de links";
        case RO: return "harta link";
        case RU: return "Ссылки карта";
        case SK: return "Odkazy mapa";
        case SL: return "Zemljevid povezav";
        case SQ: return "Lidhje Harta";
        case SR: return "Карта линкова";
        case SV: return "Länkar karta";
        case SW: return "Ramani ya viungo";
        case TH: return "ลิงก์แผนที่";
        case TL: return "Mga Mapa ng Link";
        case TR: return "Bağlantılar haritası";
        case UK: return "карта посилань";
        case VI: return "Liên kết bản đồ";
        case ZH: return "链接图";
        // Lowercase English fallback for any Language constant that has no case of its own.
        default: return "links map";
        }
    }
}
