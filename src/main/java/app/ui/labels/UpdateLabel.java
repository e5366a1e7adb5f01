/*
 * Returns the update caption for each Language through a switch, and English otherwise. The shared
 * INSTANCE is the intended entry point.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "update" label.
 */
public class UpdateLabel extends LocalizedText {

    /**
     * Shared instance. The class declares no constructor, so an implicit public one also exists.
     */
    public static final UpdateLabel INSTANCE = new UpdateLabel();

    @Override
    public String textFor(Language language) {
        // SW and TL have no case in this switch, so both get the English default. A null language
        // makes the switch throw NullPointerException before any case is compared.
        switch (language) {
            case AF: return "Opdateer";
            case AM: return "ዝማኔ";
            case AR: return "تحديث";
            case BG: return "актуализация";
            case DE: return "Aktualisierung";
            case ES: return "actualizar";
            case PT: return "atualizar";
            case FR: return "mettre à jour";
            case GA: return "thabhairt cothrom le dáta";
            case IT: return "aggiornare";
            case EL: return "ενημέρωση";
            case JA: return "更新";
            case ZH: return "更新";
            case TH: return "ปรับปรุง";
            case RU: return "обновление";
            case BE: return "абнаўленне";
            case UK: return "оновлення";
            case ET: return "ajakohastama";
            case FA: return "به روز رسانی";
            case HI: return "अद्यतन";
            case KO: return "갱신";
            case MK: return "ажурирање";
            case MS: return "maklumat";
            case MT: return "aġġornament";
            case RO: return "actualizare";
            case TR: return "güncelleştirme";
            case CA: return "actualització";
            case CS: return "aktualizovat";
            case DA: return "opdatering";
            case FI: return "päivitys";
            case IW: return "עדכון";
            case HR: return "ažuriranje";
            case HU: return "frissítés";
            case IN: return "memperbarui";
            case IS: return "uppfærsla";
            case LV: return "atjaunināšana";
            case SK: return "aktualizovať";
            case SL: return "posodobitev";
            case SQ: return "Përditësimi";
            case VI: return "cập nhật";
            case SV: return "uppdatering";
            case LT: return "atnaujinimas";
            case NL: return "bijwerken";
            case NO: return "oppdatering";
            case PL: return "aktualizacja";
            case SR: return "ажурирање";
            // Lowercase English fallback for any constant not matched above. It is also reached by
            // any Language constant declared in the future, so such a constant returns this text
            // until a case is added.
            default: return "update";
        }
    }
}
