/*
 * Gives the word "normal" in a requested language through the shared instance, choosing the string
 * with a switch on the Language constant.
 */
package app.ui.labels;

import app.core.Language;

public class NormalText extends LocalizedText {
    public static final NormalText INSTANCE = new NormalText();
    /**
     * Protected, so only subclasses and classes in this package can create instances beyond
     * INSTANCE.
     */
    protected NormalText() {}

    /**
     * A null language throws NullPointerException at the switch. Each case returns immediately, so
     * the cases never run into each other.
     */
    @Override
    public String textFor(Language language) {
        switch (language) {
            case AF: return "normale";
            case AM: return "የተለመደ";
            case AR: return "طبيعي";
            case BE: return "нармальны";
            case BG: return "нормален";
            case CS: return "normální";
            case EL: return "κανονικός";
            case ET: return "normaalne";
            case FA: return "طبیعی";
            case FI: return "normaali";
            case GA: return "gnáth";
            case HI: return "साधारण";
            case HR: return "normalan";
            case HU: return "normális";
            case IS: return "eðlilegt";
            case IT: return "normale";
            case IW: return "נורמלי";
            case JA: return "ノーマル";
            case KO: return "표준";
            case LT: return "normalus";
            case LV: return "normāls";
            case MK: return "нормално";
            case MT: return "normali";
            case NL: return "normaal";
            case PL: return "normalny";
            case RU: return "нормальный";
            case SK: return "normálne";
            case SL: return "normalno";
            case SR: return "нормалан";
            case SW: return "kawaida";
            case TH: return "ปกติ";
            case UK: return "нормальний";
            case VI: return "bình thường";
            case ZH: return "正常";
            // Many constants have no case above, among them CA, DA, DE, ES, FR, PT and TR, so each
            // of them gets this English word.
            default: return "normal";
        }
    }
}
