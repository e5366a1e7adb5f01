/*
 * Returns the word for "table" in the given Language, with the English word as the fallback.
 * Access is through the static instance and the textFor override from LocalizedText.
 */
package app.ui.labels;

import app.core.Language;

public class TableLabel extends LocalizedText {

    /**
     * Shared instance created during class initialization.
     */
    public static final TableLabel instance = new TableLabel();

    /**
     * Protected, so outside the package only subclasses can add instances.
     */
    protected TableLabel() { }

    @Override public String textFor(Language language) {
        // Cases run mostly in alphabetical order of the constant, with TL ahead of TH. A switch
        // matches by value, so the order only aids reading. A null language throws
        // NullPointerException.
        return switch (language) {
            case AF -> "tafel";
            case AM -> "ጠረጴዛ";
            case AR -> "الطاولة";
            case BE -> "стол";
            case BG -> "маса";
            case CA -> "taula";
            case CS -> "stůl";
            case DA -> "bord";
            case DE -> "Tabelle";
            case EL -> "τραπέζι";
            case ES -> "mesa";
            case ET -> "tabel";
            case FA -> "جدول";
            case FI -> "pöytä";
            case GA -> "tábla";
            case HI -> "तालिका";
            case HR -> "stol";
            case HU -> "asztal";
            case IN -> "meja";
            case IS -> "Taflan";
            case IT -> "tavolo";
            case IW -> "שולחן";
            case JA -> "テーブル";
            case KO -> "표";
            case LT -> "lentelė";
            case LV -> "tabula";
            case MK -> "маса";
            case MS -> "Rajah";
            case MT -> "tabella";
            case NL -> "tafel";
            case NO -> "bord";
            case PL -> "stół";
            case PT -> "mesa";
            case RO -> "masa";
            case RU -> "стол";
            case SK -> "stôl";
            case SL -> "miza";
            case SQ -> "tabelë";
            case SR -> "сто";
            case SV -> "tabell";
            case SW -> "meza";
            case TL -> "mesa";
            case TH -> "โต๊ะ";
            case TR -> "tablo";
            case UK -> "стіл";
            case VI -> "bàn";
            case ZH -> "表";

            // Any constant not listed above, including ones added to Language later, gets the
            // English word.
            default -> "table";
        };
    }
}
