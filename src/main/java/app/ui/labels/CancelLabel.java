/*
 * Maps each Language constant to a fixed word for cancelling by overriding textFor from
 * LocalizedText, and exposes one shared instance. The lookup is a switch with one hard-coded
 * string per listed constant and an English fallback, so the result depends only on the argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A label that displays 'cancel'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class CancelLabel extends LocalizedText {

    /**
     * Created once when the class initialises. The class declares no fields of its own and keeps
     * its implicit public constructor, so other instances can be made, but each returns the same
     * strings as this one.
     */
    public static final CancelLabel INSTANCE = new CancelLabel();

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // A null language makes this switch throw NullPointerException. Case order does not affect
        // matching (AR is listed before AM here), and every listed case returns directly, so none
        // falls through.
        switch (language) {
            case AF:
                return "kanselleer";
            case AR:
                return "إلغاء";
            case AM:
                return "መተው";
            case BE:
                return "адмяніць";
            case BG:
                return "анулира";
            case CA:
                return "cancel·lar";
            case CS:
                return "zrušení";
            case DA:
                return "afbestille";
            case DE:
                return "abbrechen";
            case EL:
                return "Ματαίωση";
            case ES:
                return "cancelar";
            case ET:
                return "tühistama";
            case FA:
                return "لغو کردن";
            case FI:
                return "peruuttaa";
            case FR:
                return "annuler";
            case GA:
                return "ceal";
            case HI:
                return "रद्द करना";
            case HR:
                return "otkazati";
            case HU:
                return "megszünteti";
            case IN:
                return "membatalkan";
            case IS:
                return "hætta við";
            case IT:
                return "annulla";
            case IW:
                return "לבטל";
            case JA:
                return "キャンセル";
            case KO:
                return "취소";
            case LT:
                return "atšaukti";
            case LV:
                return "atcelt";
            case MK:
                return "откажете";
            // Returns the same text as the IN case; separate constants can share a string without
            // affecting each other.
            case MS:
                return "membatalkan";
            case MT:
                return "tikkanċella";
            case NL:
                return "annuleren";
            case NO:
                return "Avbryt";
            case PL:
                return "Anuluj";
            case PT:
                return "cancelar";
            case RO:
                return "Anulare";
            case RU:
                return "отменить";
            case SK:
                return "Zrušiť";
            case SL:
                return "preklic";
            case SQ:
                return "anuloj";
            case SR:
                return "отказати";
            case SV:
                return "annullera";
            case SW:
                return "kufuta";
            case TH:
                return "ยกเลิก";
            case TL:
                return "kanselahin";
            case TR:
                return "iptal";
            case UK:
                return "скасувати";
            case VI:
                return "hủy bỏ";
            case ZH:
                return "取消";
            // Any Language constant without its own case above lands here and gets the lower-case
            // English word instead of an error.
            default:
                return "cancel";
        }
    }

}
