/*
 * Maps a Language constant to the word used for the empty label, using a switch expression that
 * returns a literal per case. INSTANCE is the shared object callers reach it through. No state is
 * read or kept between calls.
 */
package app.ui.labels;

import app.core.Language;

public class EmptyLabel extends LocalizedText {

    /**
     * Created when the class loads. The implicit public constructor still allows additional
     * instances.
     */
    public static final EmptyLabel INSTANCE = new EmptyLabel();

    @Override
    public String textFor(Language language) {
        // A null selector makes this switch throw NullPointerException.
        return switch (language) {
            case AF -> "leë";
            case AM -> "ባዶ";
            case AR -> "فارغة";
            case BE -> "пусты";
            case BG -> "празен";
            case CA -> "buit";
            case CS -> "prázdný";
            case DA -> "tom";
            case DE -> "leer";
            case EL -> "αδειάζω";
            case ES -> "vacío";
            case ET -> "tühi";
            case FA -> "خالی";
            case FI -> "tyhjä";
            case FR -> "vide";
            case GA -> "folamh";
            case HI -> "खाली";
            case HR -> "prazan";
            case HU -> "üres";
            // IN and MS, further down, both map to "kosong". They are separate literals, so
            // changing one leaves the other as it is.
            case IN -> "kosong";
            case IS -> "tóm";
            case IT -> "vuoto";
            case IW -> "ריק";
            case JA -> "空の";
            case KO -> "빈";
            case LT -> "tuščia";
            case LV -> "tukšs";
            case MK -> "празна";
            case MS -> "kosong";
            case MT -> "vojta";
            case NL -> "leeg";
            case NO -> "tømme";
            case PL -> "pusty";
            case PT -> "vazio";
            case RO -> "gol";
            case RU -> "пустой";
            case SK -> "prázdny";
            case SL -> "prazno";
            case SQ -> "bosh";
            case SR -> "празан";
            case SV -> "tömma";
            case SW -> "tupu";
            case TH -> "ว่างเปล่า";
            case TL -> "walang laman";
            case TR -> "boş";
            case UK -> "порожній";
            case VI -> "trống";
            case ZH -> "空";
            // Taken by any constant without its own case. For example, a constant absent from the
            // list returns "empty".
            default -> "empty";
        };
    }
}
