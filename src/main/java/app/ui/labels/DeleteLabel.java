/*
 * Returns the word for the erase action in the requested language. textFor selects a literal by
 * Language constant and falls back to the English "erase". A single shared INSTANCE is exposed,
 * and the class declares no other state.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Suppresses spell-check warnings on the non-English literals.
 */
@SuppressWarnings("SpellCheckingInspection")
public class DeleteLabel extends LocalizedText {

    /**
     * Created when the class is initialized. With no declared constructor the implicit public one
     * remains, so other instances can still be made.
     */
    public static final DeleteLabel INSTANCE = new DeleteLabel();

    /**
     * Each call returns a string literal, so repeated calls with the same constant give the same
     * interned string. A null input throws NullPointerException at the switch.
     */
    @Override public String textFor(Language language) {
        switch (language) {
            case AF: return "vee";
            case AM: return "አጠፉ";
            case AR: return "محو";
            case BE: return "сціраць";
            case BG: return "изтрива";
            case CA: return "esborrar";
            case CS: return "vymazat";
            case DA: return "slette";
            case DE: return "löschen";
            case EL: return "εξάλειψη";
            case ES: return "borrar";
            case ET: return "kustutama";
            case FA: return "پاک کردن";
            case FI: return "pyyhkiä";
            case FR: return "effacer";
            case GA: return "Léirscrios";
            case HI: return "मिटाना";
            case HR: return "brisati";
            case HU: return "törli";
            case IN: return "menghapus";
            case IS: return "eyða";
            case IT: return "cancellare";
            case IW: return "למחוק";
            case JA: return "消します";
            case KO: return "삭제";
            case LT: return "ištrinti";
            case LV: return "izdzēst";
            case MK: return "избрише";
            case MS: return "padam";
            case MT: return "iħassar";
            case NL: return "wissen";
            case NO: return "viske ut";
            case PL: return "wymazać";
            case PT: return "apagar";
            case RO: return "şterge";
            case RU: return "стирать";
            case SK: return "vymazať";
            case SL: return "brisanje";
            case SQ: return "shuaj";
            case SR: return "брисати";
            case SV: return "radera";
            case SW: return "kufuta";
            case TH: return "ลบออก";
            case TL: return "burahin";
            case TR: return "silmek";
            case UK: return "прати";
            case VI: return "xóa";
            case ZH: return "抹去";
            // Any constant lacking a case above gets this English text.
            default: return "erase";
        }
    }
}
