/*
 * Maps a Language constant to the word for "archive" in that language. A switch returns a fixed
 * string for each listed constant and falls back to English for any constant without a case.
 * Callers reach it through the shared instance rather than by creating their own.
 */
package app.ui.labels;

import app.core.Language;

public class ArchiveLabel extends LocalizedText {

    /**
     * One shared label object; the class declares no instance fields, so every caller can use this
     * same instance.
     */
    public static final ArchiveLabel instance = new ArchiveLabel();

    @Override
    public String textFor(final Language language) {
        // Switching on a null language throws NullPointerException before any case is tried.
        switch (language) {
            case AF: return "argief";
            case AM: return "ማህደር";
            case AR: return "أرشيف";
            case BE: return "архіў";
            case BG: return "архив";
            case CA: return "arxiu";
            case CS: return "archiv";
            case DA: return "arkiv";
            case DE: return "archivieren";
            case EL: return "αρχείο";
            case ES: return "archivo";
            case ET: return "arhiiv";
            case FA: return "بایگانی";
            case FI: return "arkisto";
            case FR: return "archiver";
            case GA: return "cartlann";
            case HI: return "पुरालेख";
            case HR: return "arhiva";
            case HU: return "archív";
            case IN: return "arsip";
            case IS: return "skjalasafn";
            case IT: return "archivio";
            case IW: return "ארכיון";
            case JA: return "アーカイブ";
            case KO: return "아카이브";
            case LT: return "archyvas";
            case LV: return "arhīvs";
            case MK: return "архива";
            case MS: return "arkib";
            case MT: return "Arkivju";
            case NL: return "archief";
            case NO: return "arkiv";
            case PL: return "archiwum";
            case PT: return "arquivo";
            case RO: return "arhivă";
            case RU: return "архив";
            case SK: return "archív";
            case SL: return "Arhiv";
            case SQ: return "Arkivi";
            case SR: return "Архива";
            case SV: return "arkiv";
            case TH: return "เก็บ";
            case TR: return "arşiv";
            case UK: return "архів";
            case VI: return "lưu trữ";
            case ZH: return "档案";
            // Reached by every constant without its own case, including SW and TL here. A constant
            // added to Language needs no change in this class, but it shows "archive" until a case
            // is written for it.
            default: return "archive";
        }
    }
}
