/*
 * Supplies a "go to" phrase for each Language through a shared GoToLabel whose textFor switches on
 * the enum constant and falls back to English.
 */
package app.ui.labels;

import app.core.Language;

public class GoToLabel extends LocalizedText {

    /**
     * Shared instance. The class keeps the implicit public constructor, so other code can still
     * create separate GoToLabel objects, and those return the same strings.
     */
    public static final GoToLabel INSTANCE = new GoToLabel();

    @Override
    public String textFor(Language language) {
        // The result depends only on the argument: the same constant always yields the same
        // literal, and nothing is stored between calls.
        return switch (language) {
            case ZH -> "前往";
            case JA -> "に行きます";
            case FR -> "aller à";
            case HI -> "के लिए जाओ";
            case ES -> "ir";
            case AM -> "መሄድ";
            case AR -> "اذهب إلى";
            case PT -> "vamos para";
            case RU -> "идти к";
            case DE -> "gehe zu";
            case KO -> "로 이동";
            case VI -> "đi đến";
            case TR -> "Git";
            case IT -> "vai a";
            case TH -> "ไปที่";
            case PL -> "iść do";
            case UK -> "йти до";
            case RO -> "mergi la";
            case NL -> "ga naar";
            // IN and MS map to identical text, so both show the same label.
            case IN -> "pergi ke";
            case SV -> "gå till";
            case SK -> "ísť do";
            case FI -> "mene";
            case IW -> "לך ל";
            case NO -> "gå til";
            case MS -> "pergi ke";
            case CS -> "jít do";
            case BG -> "отидете";
            case LT -> "eiti į";
            case MT -> "mur";
            case FA -> "رفتن به";
            case SL -> "Pojdi do";
            case LV -> "iet uz";
            case DA -> "gå til";
            case TL -> "pumunta sa";
            case ET -> "minema";
            case SW -> "enda kwa";
            case GA -> "Téigh";
            case BE -> "перайсці да";
            case EL -> "παω σε";
            case HR -> "ići";
            case SR -> "Иди на";
            case HU -> "menj";
            case SQ -> "shkoni në";
            case MK -> "оди до";
            case AF -> "gaan na";
            case CA -> "anar a";
            case IS -> "fara til";
            // Any constant without its own case, or added to the enum later, returns this English
            // phrase.
            default -> "go to";
        };
    }

}
