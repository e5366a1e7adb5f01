/*
 * Supplies the phrase "sort order" in each display language through one shared, stateless
 * instance. A switch expression maps each Language constant to a fixed string, and any constant
 * without a case gets the English fallback.
 */
package app.ui.labels;

import app.core.Language;

public class SortOrderLabels extends LocalizedText {

    /**
     * One instance for all callers; the class holds no state.
     */
    public static final SortOrderLabels INSTANCE = new SortOrderLabels();

    /**
     * Returns a string literal chosen by the switch. A null language throws NullPointerException,
     * because no case covers null.
     */
    @Override
    public String textFor(Language language) {
        // Each case returns its string directly. Matching is by enum constant only, so the order
        // of the cases has no effect on the result.
        return switch (language) {
            case AF -> "sorteervolgorde";
            case AM -> "ደርድር";
            case AR -> "امر ترتيب";
            case BE -> "парадак сартавання";
            case BG -> "подредени";
            case CA -> "ordre de classificació";
            case CS -> "řazení";
            case DA -> "sorteringsrækkefølge";
            case DE -> "Sortierreihenfolge";
            case EL -> "σειρά ταξινόμησης";
            case ES -> "orden de clasificación";
            case ET -> "sortimisjärjestuseks";
            case FA -> "مرتب کردن";
            case FI -> "lajittelujärjestys";
            case FR -> "ordre de tri";
            case GA -> "sort";
            case HI -> "क्रमबद्ध आदेश";
            case HR -> "sortiranja";
            case HU -> "sorrend";
            case IN -> "urutan";
            case IS -> "flokkun";
            case IT -> "ordinamento";
            case IW -> "סדר המיון";
            case JA -> "ソート順";
            case KO -> "정렬 순서";
            case LT -> "rikiuoti";
            case LV -> "šķirošanas secība";
            case MK -> "редослед";
            case MS -> "aturan susunan";
            case MT -> "ordni sort";
            case NL -> "sorteervolgorde";
            case NO -> "sorteringsrekkefølge";
            case PL -> "porządek";
            case PT -> "ordem de classificação";
            case RO -> "ordinea de sortare";
            case RU -> "Порядок сортировки";
            case SK -> "radenie";
            case SL -> "vrstni red";
            case SQ -> "rendi lloj";
            case SR -> "подредени по";
            case SV -> "sorteringsordning";
            case SW -> "jinsi ya kupanga";
            case TH -> "ลำดับการจัดเรียง";
            case TR -> "sıralama düzeni";
            case UK -> "Порядок сортування";
            case VI -> "thứ tự sắp xếp";
            case ZH -> "排序";
            // EN and TL have no case of their own, so both return "sort order" from here, as does
            // any other constant not named above.
            default -> "sort order";
        };
    }

}
