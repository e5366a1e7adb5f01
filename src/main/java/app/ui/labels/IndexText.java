/*
 * Returns the word for "index" in a chosen language by switching on the Language constant, with an
 * English default. A single shared instance serves all callers.
 */
package app.ui.labels;

import app.core.Language;

public class IndexText extends LocalizedText {
    /**
     * This is the shared instance. The class declares no constructor, so Java's implicit public
     * one would also allow further instances to be created.
     */
    public static final IndexText INSTANCE = new IndexText();

    /**
     * Constants with no case here, such as CS, HU, NO, RO, SK, SV and SW, reach the default and
     * get "index". A null argument throws NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        switch (language) {
            case AF: return "indeks";
            case AM: return "መረጃ ጠቋሚ";
            case AR: return "فهرس";
            case BE: return "індэкс";
            case BG: return "индекс";
            case CA: return "índex";
            case DA: return "indeks";
            case DE: return "Index";
            case EL: return "δείκτης";
            case ES: return "índice";
            case ET: return "indeks";
            case FA: return "فهرست مطالب";
            case FI: return "indeksi";
            case FR: return "indice";
            case GA: return "innéacs";
            case HI: return "सूची";
            case HR: return "indeks";
            case IN: return "indeks";
            case IS: return "Vísitala";
            case IT: return "indice";
            case IW: return "אינדקס";
            case JA: return "指数";
            case KO: return "색인";
            case LT: return "indeksas";
            case LV: return "indekss";
            case MK: return "индекс";
            case MS: return "indeks";
            case MT: return "indiċi";
            case NL: return "inhoudsopgave";
            case PL: return "indeks";
            case PT: return "índice";
            case RU: return "индекс";
            case SL: return "indeks";
            case SQ: return "indeks";
            case SR: return "индекс";
            case TH: return "ดัชนี";
            case TL: return "talatuntunan";
            case TR: return "indeks";
            case UK: return "індекс";
            case VI: return "mục lục";
            case ZH: return "索引";
            // This is also the result for any constant later added to Language without a matching
            // case here.
            default: return "index";
        }
    }
}
