/*
 * Returns the word for searching in a requested language, through one shared instance whose
 * textFor switches on the Language constant and falls back to English. The class holds no state,
 * so the result depends only on the argument.
 */
package app.ui.labels;

import app.core.Language;

public class SearchText extends LocalizedText {
    /**
     * Built during class initialization and shared by all callers.
     */
    public static final SearchText INSTANCE = new SearchText();
    /**
     * Because the constructor is protected, new instances can come only from this package or a
     * subclass, so INSTANCE is the usual way to get one.
     */
    protected SearchText() {}


    /**
     * Every case returns its literal at once. A null argument throws NullPointerException at the
     * switch.
     */
    @Override
    public String textFor(Language language) {
        switch (language) {
            case AF: return "soek";
            case AM: return "ፍለጋ";
            case AR: return "يبحث";
            case BE: return "пошук";
            case BG: return "търсене";
            case CA: return "recerca";
            case CS: return "vyhledávání";
            case DA: return "søger";
            case DE: return "Suche";
            case EL: return "ερευνητικός";
            case ES: return "buscando";
            case ET: return "otsing";
            case FA: return "جستجوکردن";
            case FI: return "etsiminen";
            case FR: return "recherche";
            case GA: return "cuardach";
            case HI: return "खोज कर";
            case HR: return "pretraživanje";
            case HU: return "keresés";
            case IN: return "pencarian";
            case IS: return "Leita";
            case IT: return "ricerca";
            case IW: return "חיפוש";
            case JA: return "検索";
            case KO: return "수색";
            case LT: return "paieška";
            case LV: return "meklēšana";
            case MK: return "пребарување";
            case MS: return "mencari";
            case MT: return "tiftix";
            case NL: return "zoeken";
            case NO: return "søker";
            case PL: return "badawczy";
            case PT: return "procurando";
            case RO: return "in cautarea";
            case RU: return "поиск";
            case SK: return "vyhľadávanie";
            case SL: return "Iskanje";
            case SQ: return "kërkim";
            case SR: return "у потрази";
            case SV: return "sökande";
            case SW: return "kutafuta";
            case TH: return "ค้นหา";
            case TR: return "Aranıyor";
            case UK: return "пошук";
            case VI: return "đang tìm kiếm";
            case ZH: return "搜索";
            // Reached by constants without a case above, such as TL, which therefore get
            // "searching".
            default: return "searching";
        }
    }
}
