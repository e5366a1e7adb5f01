/*
 * Maps a Language constant to the word for archives in that language, for display as a UI label.
 * Callers use the shared INSTANCE and call textFor, and since the class holds no other state the
 * same argument always yields the same string.
 */
package app.ui.labels;

import app.core.Language;

public class Archives extends LocalizedText {
    /**
     * Shared instance that callers use instead of building their own; the class declares no
     * constructor, so the implicit public one still allows new instances, which behave
     * identically.
     */
    public static final Archives INSTANCE = new Archives();

    /**
     * The result depends only on the argument, for example DE returns Archiv and JA returns アーカイブ.
     */
    @Override
    public String textFor(Language language) {
        // Switching on an enum reads the argument first, so null throws NullPointerException
        // before any case is tried; the order of the cases does not change which branch runs.
        switch (language) {
            case AF:
                return "argiewe";
            case AR:
                return "أرشيف";
            case BE:
                return "архіў";
            case BG:
                return "архиви";
            case CA:
                return "arxiu";
            case CS:
                return "archivy";
            case DA:
                return "arkiv";
            case DE:
                return "Archiv";
            case EL:
                return "αρχεία";
            case ES:
                return "archivos";
            case ET:
                return "arhiiv";
            case FI:
                return "arkisto";
            case HR:
                return "arhiva";
            case HU:
                return "levéltár";
            case IT:
                return "archivio";
            case IW:
                return "אַרְכִיוֹן";
            case JA:
                return "アーカイブ";
            case KO:
                return "기록 보관소";
            case LT:
                return "archyvai";
            case LV:
                return "arhīvs";
            case NL:
                return "archieven";
            case NO:
                return "arkiv";
            case PL:
                return "archiwa";
            case PT:
                return "arquivo";
            case RO:
                return "arhive";
            case RU:
                return "архив";
            case SK:
                return "archív";
            case SL:
                return "Arhiv";
            case SR:
                return "архива";
            case SV:
                return "arkiv";
            case TR:
                return "arşiv";
            case ZH:
                return "档案";
            case AM:
                return "አሮጌ ሰነዶች";
            case FA:
                return "بایگانی";
            case GA:
                return "cartlanna";
            case HI:
                return "अभिलेखागार";
            case IN:
                return "arsip";
            case IS:
                return "skjalasafn";
            case MK:
                return "архиви";
            case MS:
                return "arkib";
            case MT:
                return "arkivji";
            case SQ:
                return "arkiv";
            case SW:
                return "nyaraka";
            case TH:
                return "หอจดหมายเหตุ";
            case TL:
                return "arkibos";
            case UK:
                return "архів";
            case VI:
                return "văn khố";
        }
        // Reached by any constant without a case, because the switch has no default label; those
        // languages get the English word.
        return "archives";
    }
}
