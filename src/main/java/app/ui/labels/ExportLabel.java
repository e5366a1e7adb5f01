/*
 * Returns the word for an export action in the given Language, falling back to English. The class
 * is a stateless singleton whose only behaviour is this lookup.
 */
package app.ui.labels;

import app.core.Language;

public class ExportLabel extends LocalizedText {

    /**
     * The shared instance is built at class initialisation. The implicit public constructor still
     * allows further instances.
     */
    public static final ExportLabel instance = new ExportLabel();

    @Override
    public String textFor(Language language) {
        // Cases return immediately, so their order does not matter. A null language throws
        // NullPointerException in the switch.
        switch (language) {
            case FR: return "exporter";
            case DE: return "exportieren";
            case ES: return "exportar";
            // PT matches ES, and later MK and SR give the same Cyrillic word. Each still needs its
            // own case to avoid the English fallback.
            case PT: return "exportar";
            case RU: return "Экспорт";
            case AR: return "تصدير";
            case IT: return "esportazione";
            case NL: return "exporteren";
            case KO: return "내보내기";
            case FI: return "vienti";
            case EL: return "εξαγωγή";
            case MT: return "esportazzjoni";
            case PL: return "eksport";
            case UK: return "експорт";
            case SL: return "izvozi";
            case AF: return "uitvoer";
            case AM: return "ወደ ውጪ መላክ";
            case SQ: return "eksport";
            case HR: return "izvoz";
            case RO: return "exportă";
            case FA: return "صادرات";
            case BG: return "износ";
            case HU: return "exportálás";
            case SR: return "извоз";
            case DA: return "eksportér";
            case SV: return "exportera";
            case VI: return "xuất khẩu";
            case TR: return "Aktar";
            case JA: return "エクスポート";
            case TH: return "ส่งออก";
            case LT: return "eksportuoti";
            case MS: return "eksport";
            case GA: return "onnmhairithe";
            case MK: return "извоз";
            case NO: return "eksport";
            case LV: return "eksportēt";
            case CA: return "exporta";
            case IS: return "útflutningur";
            case BE: return "экспарт";
            case IN: return "ekspor";
            case HI: return "निर्यात";
            case SW: return "kuuza nje";
            case ZH: return "导出";
            case ET: return "eksport";
            case IW: return "יצוא";
            // CS, SK and TL have no case above, so they receive this English default, as does any
            // other unlisted constant.
            default: return "export";
        }
    }

}
