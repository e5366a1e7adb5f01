/*
 * Supplies a "modify" label for each Language through a shared ModifyLabel. textFor switches on
 * the enum constant, returns a fixed string, and uses English for constants not listed.
 */
package app.ui.labels;

import app.core.Language;

public class ModifyLabel extends LocalizedText {

    /**
     * Shared, stateless instance. The implicit public constructor means extra instances are
     * possible, but they return identical strings.
     */
    public static final ModifyLabel INSTANCE = new ModifyLabel();

    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException here, because the switch has no case null.
        return switch (language) {
            case ZH -> "修改";
            case JA -> "修正します";
            case FR -> "modifier";
            case HI -> "संशोधित";
            case ES -> "modificar";
            case AM -> "ቀይር";
            case AR -> "تعديل";
            case PT -> "modificar";
            case RU -> "модифицировать";
            case DE -> "ändern";
            case KO -> "수정";
            case VI -> "sửa đổi";
            case TR -> "değiştirmek";
            case IT -> "modificare";
            case TH -> "แก้ไข";
            case PL -> "modyfikować";
            case UK -> "модифікувати";
            case RO -> "modifica";
            case NL -> "wijzigen";
            case IN -> "memodifikasi";
            case SV -> "ändra";
            case SK -> "pozmeniť";
            case FI -> "muuttaa";
            // Written with Unicode escapes. The compiler turns escapes into the characters
            // themselves, so the returned String is the same as if they were typed directly.
            case IW -> "\u05dc\u05b0\u05e9\u05c1\u05b7\u05e0\u05d5\u05b9\u05ea";
            case NO -> "modifisere";
            case MS -> "mengubah suai";
            case CS -> "modifikovat";
            case BG -> "модифициране";
            case LT -> "modifikuoti";
            case MT -> "timmodifika";
            case FA -> "تغییر";
            case SL -> "spreminjanje";
            case LV -> "modificēt";
            case DA -> "modificere";
            case TL -> "baguhin";
            case ET -> "muutma";
            case SW -> "kurekebisha";
            case GA -> "mhodhnú";
            case BE -> "мадыфікаваць";
            case EL -> "τροποποιώ";
            case HR -> "izmijeniti";
            case SR -> "модификовати";
            case HU -> "módosít";
            case SQ -> "modifikoj";
            case MK -> "измени";
            case AF -> "verander";
            case CA -> "modificar";
            case IS -> "breyta";
            // Every Language constant without a case here, including ones added later, gets the
            // English word.
            default -> "modify";
        };
    }

}
