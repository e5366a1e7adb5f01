/*
 * Returns the label for changes in the requested language by switching on the Language constant,
 * with English text as the fallback for any constant the switch does not list. Callers normally
 * reach it through render, which uses LocalizedText.forcedLanguage instead whenever that field is
 * non-null.
 */
package app.ui.labels;

import app.core.Language;

public class ChangeNames extends LocalizedText {

    public static final ChangeNames INSTANCE = new ChangeNames();

    @Override
    public String textFor(Language language) {
        // Because each text is tied to a constant name rather than to a position, reordering
        // Language does not mix up labels here as it would in the array-backed classes; a null
        // language still throws NullPointerException at the switch.
        switch (language) {
            case AF: return "veranderinge";
            case AM: return "ለውጦች";
            case AR: return "التغييرات";
            case BE: return "змены";
            case BG: return "промени";
            case CA: return "canvis";
            case CS: return "Změny";
            case DA: return "ændringer";
            case DE: return "Änderungen";
            case EL: return "αλλαγές";
            case ES: return "cambios";
            case ET: return "muutused";
            case FA: return "تغییرات";
            case FI: return "muutokset";
            case FR: return "modifications";
            case GA: return "athruithe";
            case HI: return "परिवर्तन";
            case HR: return "promjene";
            case HU: return "változtatások";
            case IN: return "perubahan";
            case IS: return "breytingar";
            case IT: return "cambiamenti";
            case IW: return "שינויים";
            case JA: return "変更";
            case KO: return "변경";
            case LT: return "pokyčiai";
            case LV: return "izmaiņas";
            case MK: return "промени";
            case MS: return "perubahan";
            case MT: return "bidliet";
            case NL: return "wijzigingen";
            case NO: return "Endringer";
            case PL: return "zmiany";
            case PT: return "alterar";
            case RO: return "schimbări";
            case RU: return "изменения";
            case SK: return "zmeny";
            case SL: return "spremembe";
            case SQ: return "ndryshimet";
            case SR: return "Промене";
            case SV: return "förändringar";
            case SW: return "mabadiliko";
            case TH: return "การเปลี่ยนแปลง";
            case TL: return "pagbabago";
            case TR: return "değişiklikler";
            case UK: return "зміни";
            case VI: return "thay đổi";
            case ZH: return "变化";
        }
        // Reached by any constant with no case above, because the switch has no default branch; a
        // language added to Language without a case here shows this English text instead of
        // failing.
        return "changes";
    }
}
