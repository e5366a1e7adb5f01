/*
 * Returns the text for the change label by matching the given Language constant in a switch
 * expression and handing back that literal. INSTANCE is the shared object callers ask. Nothing is
 * cached or computed beyond the lookup.
 */
package app.ui.labels;

import app.core.Language;

public class ChangeLabel extends LocalizedText {

    /**
     * Created at class initialization. The public implicit constructor remains available, so this
     * is not the only possible instance.
     */
    public static final ChangeLabel INSTANCE = new ChangeLabel();

    @Override
    public String textFor(Language language) {
        // A null argument throws NullPointerException here. For example, textFor(ES) matches its
        // case and yields "cambio".
        return switch (language) {
            case AF -> "verandering";
            case AM -> "ለዉጥ";
            case AR -> "تغيير";
            case BE -> "змена";
            case BG -> "промяна";
            case CA -> "canvi";
            case CS -> "změna";
            case DA -> "forandring";
            case DE -> "Variation";
            case EL -> "αλλαγή";
            case ES -> "cambio";
            case ET -> "muutus";
            case FA -> "تغییر";
            case FI -> "muutos";
            // There is no FR case between FI and GA, so textFor(FR) falls through to the default
            // and returns "variation".
            case GA -> "athrú";
            case HI -> "परिवर्तन";
            case HR -> "promjena";
            case HU -> "változás";
            case IN -> "perubahan";
            case IS -> "breyting";
            case IT -> "cambiamento";
            case IW -> "שינוי";
            case JA -> "変更";
            case KO -> "변화";
            case LT -> "pokytis";
            case LV -> "maiņa";
            case MK -> "промена";
            case MS -> "perubahan";
            case MT -> "bidla";
            case NL -> "variatie";
            case NO -> "endring";
            case PL -> "zmiana";
            case PT -> "mudança";
            case RO -> "schimbare";
            case RU -> "изменение";
            case SK -> "zmena";
            case SL -> "sprememba";
            case SQ -> "ndryshim";
            case SR -> "промена";
            case SV -> "byta";
            case SW -> "mabadiliko";
            case TH -> "เปลี่ยนแปลง";
            case TL -> "pagbabago";
            case TR -> "değişim";
            case UK -> "зміна";
            case VI -> "thay đổi";
            case ZH -> "变化";
            // Used for FR and for any other constant without a case. No locale lookup or case
            // conversion is applied to the result.
            default -> "variation";
        };
    }
}
