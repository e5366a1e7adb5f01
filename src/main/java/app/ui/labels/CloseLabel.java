/*
 * Maps a Language to the wording for a close action, returning one fixed string for each listed
 * language and the English word for any other. Callers use the shared instance and ask it for text
 * on each call. Nothing is cached between calls, so the class holds no state beyond that
 * singleton.
 */
package app.ui.labels;

import app.core.Language;

public class CloseLabel extends LocalizedText {

    /**
     * A single shared instance is created when the class is initialised. The protected constructor
     * still lets subclasses or code in this package make more.
     */
    public static final CloseLabel instance = new CloseLabel();

    protected CloseLabel() {}

    @Override
    public String textFor(Language language) {
        // Each case returns at once, so the order of the cases has no effect and there is no
        // fall-through. A null language throws NullPointerException when the switch reads it.
        switch (language) {
            case SQ: return "afër";
            case AR: return "قريب";
            case ZH: return "关";
            case RU: return "близко";
            case FI: return "kiinni";
            case HI: return "बंद करे";
            case FR: return "Fermer";
            case DE: return "Schließen";
            case TR: return "Kapat";
            case ES: return "Cerca";
            case SV: return "Stänga";
            case KO: return "닫기";
            case IW: return "סגור";
            case JA: return "閉じる";
            case NL: return "Dichtbij";
            case PT: return "Perto";
            case CA: return "Tanca";
            case ET: return "Sulge";
            case FA: return "نزدیک";
            case HU: return "Bezárás";
            case EL: return "Κλείσε";
            case CS: return "Zavřít";
            case AM: return "ገጠመ";
            case DA: return "Tæt";
            case NO: return "Lukk";
            case IT: return "Vicino";
            case BE: return "блізка";
            case BG: return "Близо";
            case IN: return "Menutup";
            case RO: return "Închide";
            case SK: return "Zavrieť";
            case VI: return "Đóng";
            case LV: return "aizvērt";
            case LT: return "Uždaryti";
            case PL: return "Blisko";
            case HR: return "Zatvoriti";
            case AF: return "Naby";
            case UK: return "близько";
            case MK: return "Затвори";
            case SL: return "Zapri";
            case SR: return "Близу";
            case TH: return "ปิด";
            case MS: return "Tutup";
            case TL: return "malapit";
            case MT: return "Agħlaq";
            // Constants without a case, such as GA, SW and IS, end up here and get the English
            // word.
            default: return "Close";
        }
    }

}
