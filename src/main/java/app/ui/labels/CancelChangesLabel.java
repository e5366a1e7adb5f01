/*
 * Returns the "cancel changes" label for a Language through a single switch in textFor, with
 * INSTANCE as the shared object. Listed languages get their own literal, and anything else falls
 * to the English default. A non-null language therefore always yields a non-null string.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "cancel changes" label; English is the fallback for any other
 * language.
 */
public class CancelChangesLabel extends LocalizedText {

    /**
     * Created once at class initialization. With no instance fields, sharing it across callers
     * carries no state.
     */
    public static final CancelChangesLabel INSTANCE = new CancelChangesLabel();

    /**
     * Public, so callers may build more instances. They behave exactly like INSTANCE, since
     * textFor reads no fields.
     */
    public CancelChangesLabel() {
    }

    @Override
    public String textFor(final Language language) {
        // A null language throws NullPointerException from the switch itself rather than reaching
        // the English default.
        switch (language) {
            // Literals differ in form and capitalization: BG, ES and PL start with a capital and
            // most others do not. textFor returns them verbatim, so any casing needed for display
            // is up to the caller.
            case AF:
                return "kanselleer veranderinge";
            case AR:
                return "إلغاء التغييرات";
            case AM:
                return "ለውጦች መተው";
            case BE:
                return "адмяніць змены";
            case BG:
                return "Анулиране на промените";
            case CA:
                return "cancel·lar els canvis";
            case CS:
                return "zrušení změn";
            case DA:
                return "annullere ændringer";
            case DE:
                return "Änderungen verwerfen";
            case EL:
                return "ακυρώσετε τις αλλαγές";
            case ES:
                return "Cancelar cambios";
            case ET:
                return "muudatuste tühistamiseks";
            case FA:
                return "لغو تغییرات";
            case FI:
                return "peruuttaa muutokset";
            case FR:
                return "annuler des modifications";
            case GA:
                return "athruithe ar ceal";
            case HI:
                return "परिवर्तनों को रद्द";
            case HR:
                return "poništiti promjene";
            case HU:
                return "elvetéséhez";
            case IN:
                return "membatalkan perubahan";
            case IS:
                return "hætta við breytingarnar";
            case IT:
                return "annullare le modifiche";
            case IW:
                return "לבטל שינויים";
            case JA:
                return "変更をキャンセル";
            case KO:
                return "변경 사항을 취소";
            case LT:
                return "atšaukti pakeitimus";
            case LV:
                return "atcelt izmaiņas";
            case MK:
                return "откажете промените";
            // MS returns the same literal as IN. Each case holds its own copy, so editing one
            // leaves the other unchanged.
            case MS:
                return "membatalkan perubahan";
            case MT:
                return "tikkanċella bidliet";
            case NL:
                return "maak wijzigingen ongedaan";
            case NO:
                return "avbryte endringer";
            case PL:
                return "Anuluj zmiany";
            case PT:
                return "cancelar as alterações";
            case RO:
                return "anulați modificările";
            case RU:
                return "отменить изменения";
            case SK:
                return "zrušenie zmien";
            case SL:
                return "preklic spremembe";
            case SQ:
                return "anulluar ndryshimet";
            case SR:
                return "отказали промене";
            case SV:
                return "avbryta ändringar";
            case SW:
                return "kufuta mabadiliko";
            case TH:
                return "ยกเลิกการเปลี่ยนแปลง";
            case TL:
                return "kanselahin ang mga pagbabago";
            case TR:
                return "değişiklikleri iptal et";
            case UK:
                return "скасувати зміни";
            case VI:
                return "hủy các thay đổi";
            case ZH:
                return "取消更改";
            // Reached by every Language constant without a case above, and returns English.
            default:
                return "cancel changes";
        }
    }
}
