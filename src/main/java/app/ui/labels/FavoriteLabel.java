/*
 * Supplies the localized word for a favorite marker through a single shared FAVORITE instance. Its
 * textFor is a stateless switch that returns one literal per Language and English otherwise.
 * Unlike the labels that rely on the implicit constructor, this class declares a protected one.
 * New instances can therefore come only from this package or from subclasses, which may override
 * textFor to change the wording.
 */
package app.ui.labels;

import app.core.Language;

public class FavoriteLabel extends LocalizedText {
    /**
     * This is the instance callers use. It carries no fields, so the same reference returns the
     * same strings wherever it is shared.
     */
    public static final FavoriteLabel FAVORITE = new FavoriteLabel();
    
    /**
     * Making the constructor protected rather than private keeps subclassing possible. It also
     * stops code outside the package from calling new FavoriteLabel() directly.
     */
    protected FavoriteLabel() {
    }
    
    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException at this switch instead of returning the
        // default.
        switch(language) {
        case AF: return "gunsteling";
        case AM: return "የሚወደድ";
        case AR: return "مفضل";
        case BE: return "любімы";
        case BG: return "любим";
        case CA: return "favorit";
        case CS: return "oblíbený";
        case DA: return "favorit";
        case DE: return "Lieblings";
        case EL: return "αγαπημένη";
        case ES: return "favorito";
        case ET: return "lemmik";
        case FA: return "مورد علاقه";
        case FI: return "suosikki";
        case FR: return "favori";
        case GA: return "is fearr leat";
        case HI: return "पसंदीदा";
        case HR: return "favorit";
        case HU: return "kedvenc";
        case IN: return "favorit";
        case IS: return "uppáhalds";
        case IT: return "preferito";
        case IW: return "אהוב";
        case JA: return "お気に入り";
        case KO: return "인기 있는 말";
        case LT: return "mėgstamas";
        case LV: return "favorīts";
        case MK: return "омилен";
        case MS: return "kegemaran";
        case MT: return "favoriti";
        case NL: return "favoriete";
        case NO: return "favoritt";
        case PL: return "ulubiony";
        case PT: return "favorito";
        case RO: return "favorită";
        case RU: return "любимый";
        case SK: return "najobľúbenejšie";
        case SL: return "najljubši";
        case SQ: return "i preferuar";
        case SR: return "фаворит";
        case SV: return "favorit";
        case TH: return "ที่ชื่นชอบ";
        case TL: return "paborito";
        case TR: return "favori";
        case UK: return "улюблений";
        case VI: return "yêu thích";
        case ZH: return "喜爱";
        // SW has no case in this switch, so Swahili lands here along with any other unlisted
        // constant and gets "favorite".
        default: return "favorite";
        }
    }
}
