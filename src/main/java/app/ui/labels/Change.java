/*
 * Returns the word for change in the requested language, used as a localized UI label. Callers
 * reach it through the shared INSTANCE and call textFor, which picks a string by switching on the
 * enum constant and falls back to English when no case matches; nothing is stored between calls.
 */
package app.ui.labels;

import app.core.Language;

public class Change extends LocalizedText {
    /**
     * Single shared instance; the class has no explicit constructor, so its implicit public one
     * leaves construction open, but every instance returns the same strings.
     */
    public static final Change INSTANCE = new Change();

    @Override
    public String textFor(Language language) {
        // A null argument throws NullPointerException here, since switching on an enum reads its
        // value first. Cases are listed alphabetically by constant, but only the matched label
        // matters: FR yields modification and RO yields Schimbă.
        switch (language) {
            case AF:
                return "verandering";
            case AM:
                return "ለዉጥ";
            case AR:
                return "تغيير";
            case BE:
                return "змена";
            case BG:
                return "промяна";
            case CA:
                return "canvi";
            case CS:
                return "změna";
            case DA:
                return "forandring";
            case DE:
                return "Änderung";
            case EL:
                return "αλλαγή";
            case ES:
                return "cambio";
            case ET:
                return "muutus";
            case FA:
                return "تغییر";
            case FI:
                return "muutos";
            case FR:
                return "modification";
            case GA:
                return "athrú";
            case HI:
                return "परिवर्तन";
            case HR:
                return "promjena";
            case HU:
                return "változás";
            case IN:
                return "perubahan";
            case IS:
                return "breyting";
            case IT:
                return "cambiamento";
            case IW:
                return "שינוי";
            case JA:
                return "変更";
            case KO:
                return "변화";
            case LT:
                return "pokytis";
            case LV:
                return "maiņa";
            case MK:
                return "промена";
            case MS:
                return "perubahan";
            case MT:
                return "bidla";
            case NL:
                return "wijziging";
            case NO:
                return "endring";
            case PL:
                return "zmiana";
            case PT:
                return "mudança";
            case RO:
                return "Schimbă";
            case RU:
                return "изменение";
            case SK:
                return "zmena";
            case SL:
                return "sprememba";
            case SQ:
                return "ndryshim";
            case SR:
                return "промена";
            case SV:
                return "byta";
            case SW:
                return "mabadiliko";
            case TH:
                return "เปลี่ยนแปลง";
            case TL:
                return "pagbabago";
            case TR:
                return "değişim";
            case UK:
                return "зміна";
            case VI:
                return "thay đổi";
            case ZH:
                return "变化";
        }
        // Fallback for every constant without a case above; with no default label in the switch,
        // control leaves it and returns the English word, so a constant added to the enum also
        // lands here until a case is written for it.
        return "change";
    }
}
