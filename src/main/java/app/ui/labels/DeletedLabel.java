/*
 * Supplies the past-tense "deleted" wording in the requested language, with English as the
 * fallback. The work is one lookup in a switch over Language, held in a stateless singleton.
 */
package app.ui.labels;

import app.core.Language;

public class DeletedLabel extends LocalizedText {

    /**
     * This is the shared instance. Because no constructor is declared, the class gets Java's
     * implicit public no-argument constructor, so other instances can still be made.
     */
    public static final DeletedLabel instance = new DeletedLabel();

    @Override
    public String textFor(Language language) {
        // Each case returns directly, so the order of the cases has no effect. Passing null makes
        // the enum switch throw NullPointerException.
        switch (language) {
            case FR: return "supprimé";
            case DE: return "gelöscht";
            case ES: return "suprimido";
            case PT: return "excluída";
            case RU: return "удаленный";
            case AR: return "تم الحذف";
            case IT: return "cancellato";
            case NL: return "verwijderde";
            case KO: return "삭제";
            case FI: return "Poistetaan";
            case EL: return "διαγράφεται";
            case MT: return "imħassar";
            case PL: return "skasowany";
            case UK: return "віддалений";
            case SL: return "izbrisan";
            case AF: return "geskrap";
            case AM: return "ተሰርዟል";
            case CS: return "Smazáno";
            case SQ: return "fshihet";
            case HR: return "izbrisana";
            case RO: return "eliminat";
            case FA: return "حذف شده";
            case BG: return "заличава";
            case HU: return "törölve";
            case SR: return "избрисан";
            case DA: return "slettet";
            case SV: return "raderade";
            case VI: return "xóa";
            case TR: return "silindi";
            case JA: return "削除";
            case TH: return "ลบ";
            case LT: return "ištrinta";
            case MS: return "dipadam";
            case GA: return "scriosadh";
            case SK: return "vypúšťa";
            case MK: return "избришани";
            // NO returns the same text as DA above. Repeated strings are allowed; only repeated
            // case constants are not.
            case NO: return "slettet";
            case LV: return "dzēsts";
            case CA: return "suprimit";
            case IS: return "eytt";
            case BE: return "аддалены";
            case IN: return "dihapus";
            case TL: return "tinanggal";
            case HI: return "हटाए गए";
            case ZH: return "删除";
            case ET: return "kustutatud";
            case IW: return "נמחק";
            // SW and any other constant without a case land here and return the English word.
            default: return "deleted";
        }
    }

}
