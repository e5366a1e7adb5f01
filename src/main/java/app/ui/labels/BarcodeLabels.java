/*
 * Supplies the word for "barcode" in each display language through one shared, stateless instance.
 * A switch expression picks a fixed string for the given Language constant.
 */
package app.ui.labels;

import app.core.Language;

public class BarcodeLabels extends LocalizedText {

    /**
     * The class keeps no fields, so this one instance can serve every lookup and every thread.
     */
    public static final BarcodeLabels INSTANCE = new BarcodeLabels();

    @Override
    public String textFor(Language language) {
        // Nothing handles null, so a null language makes this switch throw NullPointerException
        // instead of reaching the default.
        return switch (language) {
            case AM -> "የአሞሌ";
            case AR -> "الباركود";
            case BE -> "штрых-код";
            case BG -> "баркод";
            case CA -> "codi de barres";
            case CS -> "čárový kód";
            case DA -> "stregkode";
            case DE -> "Strichcode";
            case ES -> "código de barras";
            case ET -> "vöötkoodi";
            case FA -> "بارکد";
            case FI -> "viivakoodi";
            case FR -> "code-barres";
            case HI -> "बारकोड";
            case HR -> "barkod";
            case HU -> "vonalkód";
            case IS -> "Strikamerki";
            case IT -> "codice a barre";
            case IW -> "ברקוד";
            case JA -> "バーコード";
            case KO -> "바코드";
            case LT -> "brūkšninis kodas";
            case LV -> "svītrkods";
            case MK -> "баркод";
            case MS -> "kod bar";
            case NO -> "strekkode";
            case PL -> "kod kreskowy";
            case PT -> "código de barras";
            case RO -> "cod de bare";
            case RU -> "штрих-код";
            case SK -> "čiarový kód";
            case SL -> "črtne kode";
            case SR -> "баркод";
            case SV -> "streckkod";
            case TH -> "บาร์โค้ด";
            case TR -> "barkod";
            case UK -> "штрих-код";
            case VI -> "mã vạch";
            case ZH -> "条形码";
            // Any constant without its own case gets the English word, so AF, EL, EN, GA, IN, MT,
            // NL, SQ, SW and TL all return "barcode".
            default -> "barcode";
        };
    }

}
