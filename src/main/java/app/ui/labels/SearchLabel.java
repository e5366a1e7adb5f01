/*
 * Translates the search label into the requested Language through a switch with an English
 * default. It keeps no state, and INSTANCE is the shared object that callers read.
 */
package app.ui.labels;

import app.core.Language;

/**
 * a word meaning search
 */
public class SearchLabel extends LocalizedText {
    /**
     * Initialized with the class. The implicit public constructor still lets other code create
     * separate instances, which give the same answers unless a subclass overrides textFor.
     */
    public static final SearchLabel INSTANCE = new SearchLabel();

    @Override
    public String textFor(Language language) {
        // A null language triggers NullPointerException. The order of the cases has no effect on
        // the lookup: HU appears before HR, yet each constant still jumps straight to its own
        // label.
        switch (language) {
            case AF:
                return "soek";
            case AM:
                return "ፍለጋ";
            case AR:
                return "بحث";
            case BE:
                return "Пошук";
            case BG:
                return "Търсене";
            case CA:
                return "cerca";
            case CS:
                return "Hledat";
            case DA:
                return "Søg";
            case DE:
                return "suchen";
            case EL:
                return "Αναζήτηση";
            case ES:
                return "buscar";
            case ET:
                return "otsing";
            case FA:
                return "جستجو";
            case FI:
                return "haku";
            case FR:
                return "rechercher";
            case GA:
                return "cuardaigh";
            case HI:
                return "खोज";
            case HU:
                return "Keresés";
            case HR:
                return "Pretraži";
            case IN:
                return "Telusuri";
            case IS:
                return "leita";
            case IT:
                return "Cerca";
            case IW:
                return "חפש";
            case JA:
                return "検索";
            case KO:
                return "검색";
            case LT:
                return "Ieškoti";
            case LV:
                return "Meklēt";
            case MK:
                return "Барај";
            case MS:
                return "Cari";
            case MT:
                return "tfittxija";
            case NL:
                return "zoeken";
            case NO:
                return "søk";
            case PL:
                return "Szukaj";
            case PT:
                return "Pesquisar";
            case RO:
                return "C\u0103uta\u0163i";
            case RU:
                return "Поиск";
            case SK:
                return "Hľadať";
            case SL:
                return "Iskanje";
            case SQ:
                return "kërkim";
            case SR:
                return "Претражи";
            case SV:
                return "Sök";
            case SW:
                return "Tafuta";
            case TH:
                return "ค้นหา";
            case TL:
                return "Paghahanap";
            case TR:
                return "Ara";
            case UK:
                return "Пошук";
            case VI:
                return "Tìm kiếm";
            case ZH:
                return "搜索";
            // Any Language without a case returns this English word, so the result is never null.
            default:
                return "search";
        }
    }

}
