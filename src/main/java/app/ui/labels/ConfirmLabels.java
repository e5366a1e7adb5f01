/*
 * Supplies the word for "confirm" in each display language through one shared, stateless instance.
 * A switch expression returns a fixed string for each Language constant and falls back to an
 * English default.
 */
package app.ui.labels;

import app.core.Language;

public class ConfirmLabels extends LocalizedText {

    /**
     * Holds no state, so callers reuse this single instance for every lookup.
     */
    public static final ConfirmLabels INSTANCE = new ConfirmLabels();

    /**
     * Each call returns a string literal for the constant. A null argument throws
     * NullPointerException, because no case covers null.
     */
    @Override
    public String textFor(Language language) {
        return switch (language) {
            case AF -> "bevestig";
            case AM -> "ለማረጋገጥ";
            case AR -> "تؤكد";
            case BE -> "пацвердзіць";
            case BG -> "потвърждавам";
            case CA -> "confirmar";
            case CS -> "potvrdit";
            case DA -> "bekræfte";
            case DE -> "bestätigen";
            case EL -> "επιβεβαιώνω";
            // EN has its own entry, so English callers get lowercase "confirm". The capitalized
            // "Confirm" below applies only to a constant that has no case of its own.
            case EN -> "confirm";
            case ES -> "confirmar";
            case ET -> "kinnitama";
            case FA -> "تایید";
            case FI -> "vahvistaa";
            case FR -> "confirmer";
            case GA -> "dhaingniú";
            case HI -> "की पुष्टि करें";
            case HR -> "potvrditi";
            case HU -> "Jóváhagy";
            case IN -> "memastikan";
            case IS -> "staðfesta";
            case IT -> "Conferma";
            case IW -> "לְאַשֵׁר";
            case JA -> "確かめます";
            case KO -> "확인";
            case LT -> "patvirtinti";
            case LV -> "Apstiprināt";
            case MK -> "потврди";
            case MS -> "mengesahkan";
            case MT -> "jikkonfermaw";
            case NL -> "bevestigen";
            case NO -> "bekrefte";
            case PL -> "potwierdzać";
            case PT -> "confirme";
            case RO -> "Confirmă";
            case RU -> "подтвердить";
            case SK -> "potvrdiť";
            case SL -> "potrditev";
            case SQ -> "konfirmoj";
            case SR -> "потврдити";
            case SV -> "bekräfta";
            case SW -> "kuthibitisha";
            case TH -> "ยืนยัน";
            case TL -> "patunayan";
            case TR -> "onaylamak";
            case UK -> "підтвердити";
            case VI -> "xác nhận";
            case ZH -> "确认";
            // Reached only by a Language constant that no case above names.
            default -> "Confirm";
        };
    }
}
