/*
 * Supplies a "remove" label for each Language using a shared RemoveLabel. textFor switches on the
 * enum constant, returns a fixed string, and uses English for any constant without its own case.
 */
package app.ui.labels;

import app.core.Language;

public class RemoveLabel extends LocalizedText {

    /**
     * Shared instance without state. The implicit public constructor still permits other
     * instances, which return the same strings.
     */
    public static final RemoveLabel INSTANCE = new RemoveLabel();

    @Override
    public String textFor(Language language) {
        // No case null exists, so a null language makes this switch throw NullPointerException.
        // Each other constant maps to one literal.
        return switch (language) {
            case ZH -> "移除";
            case JA -> "削除";
            case FR -> "retirer";
            case HI -> "हटाना";
            case ES -> "quitar";
            case AM -> "ማስወገድ";
            case AR -> "أزِل";
            case PT -> "remover";
            // Initial capitals vary between entries, and each string is returned as written.
            case RU -> "Удалить";
            case DE -> "entfernen";
            case KO -> "삭제";
            case VI -> "tẩy";
            case TR -> "kaldır";
            case IT -> "rimuovi";
            case TH -> "ลบออก";
            case PL -> "usuń";
            case UK -> "Усунути";
            case RO -> "eliminare";
            case NL -> "verwijderen";
            case IN -> "menghapus";
            case SV -> "ta bort";
            case SK -> "Odstrániť";
            case FI -> "poistaa";
            // Unicode escapes compile to the characters they denote, so this literal behaves like
            // one typed directly.
            case IW -> "\u05dc\u05b0\u05d4\u05b7\u05e1\u05b4\u05d9\u05e8";
            case NO -> "fjerne";
            case MS -> "buang";
            case CS -> "odstranit";
            case BG -> "премахнете";
            case LT -> "pašalinti";
            case MT -> "neħħi";
            case FA -> "برداشتن";
            case SL -> "Odstrani";
            case LV -> "noņemt";
            case DA -> "fjern";
            case TL -> "alisin";
            case ET -> "eemaldama";
            case SW -> "kuondoa";
            case GA -> "bain";
            case BE -> "выдаленне";
            case EL -> "Αφαίρεση";
            case HR -> "ukloni";
            case SR -> "Уклони";
            case HU -> "eltávolítás";
            case SQ -> "Hiq";
            case MK -> "отстрани";
            case AF -> "verwyder";
            case CA -> "eliminar";
            case IS -> "fjarlægja";
            // Used for every constant not listed above, including any added to the enum later.
            default -> "remove";
        };
    }

}
