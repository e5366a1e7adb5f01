/*
 * Returns the label for a change date in the requested Language. A switch picks a fixed string per
 * constant and uses English for every constant not listed. Callers get it through the single
 * shared instance, and the method reads no fields, so the result depends only on its argument.
 */
package app.ui.labels;

import app.core.Language;

public class ChangeDateLabel extends LocalizedText {

    /**
     * Shared instance, created when the class is first initialized.
     */
    public static final ChangeDateLabel instance = new ChangeDateLabel();

    /**
     * Overrides the LocalizedText method, and a given constant always maps to the same string.
     */
    @Override
    public String textFor(final Language language) {
        // Each case returns at once, so no case falls through into the next language's case. A
        // null argument throws NullPointerException at this switch.
        switch (language) {
            case AF: return "verandering datum";
            case AM: return "ለውጥ ቀን";
            case AR: return "تاريخ التغيير";
            case BE: return "дата змены";
            case BG: return "промяна на датата";
            case CA: return "data de canvi";
            case CS: return "změnit datum";
            case DA: return "forandring dato";
            case DE: return "Datum ändern";
            case EL: return "ημερομηνία αλλαγής";
            case ES: return "fecha de cambio";
            case ET: return "muutmise kuupäev";
            case FA: return "تاریخ تغییر";
            case FI: return "muokattu";
            case FR: return "date de modification";
            case GA: return "dáta athraithe";
            case HI: return "तारीख बदलें";
            case HR: return "datum zadnje promjene";
            case HU: return "dátum módosítása";
            case IN: return "ganti tanggal";
            case IS: return "breyta dagsetningu";
            case IT: return "cambia data";
            case IW: return "תאריך השינוי";
            case JA: return "変更日";
            case KO: return "날짜 변경";
            case LT: return "keitimo data";
            case LV: return "izmainīšanas datums";
            case MK: return "датумот за промена";
            case MS: return "tukar tarikh";
            case MT: return "data bidla";
            case NL: return "wijzig de datum";
            case NO: return "endre dato";
            case PL: return "Zmień datę";
            case PT: return "data de alteração";
            case RO: return "Schimbă data";
            case RU: return "дата изменения";
            case SK: return "dátum zmeny";
            case SL: return "datum spremembe";
            case SQ: return "Data e ndryshimit";
            case SR: return "Датум последње промене";
            case SV: return "Byt datum";
            case SW: return "kubadilisha tarehe";
            case TH: return "เปลี่ยนวันที่";
            case TL: return "pagbabago ng petsa";
            case TR: return "tarihi değiştir";
            case UK: return "дата зміни";
            case VI: return "ngày giờ sửa";
            case ZH: return "更改日期";
            // Used for any Language constant not named above. For example, a newly added constant
            // gets "change date" until it has its own case.
            default: return "change date";
        }
    }
}
