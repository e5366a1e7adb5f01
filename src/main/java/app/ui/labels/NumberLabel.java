/*
 * Returns the "number" word for a language through a switch over the Language constants, with
 * English as the fallback for any constant not listed. Callers are expected to use the shared
 * INSTANCE, because the constructor is protected.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "number" label.
 */
public class NumberLabel extends LocalizedText {

    /**
     * Single shared instance; nothing in textFor depends on object state, so reuse across callers
     * is harmless.
     */
    public static final NumberLabel INSTANCE = new NumberLabel();

    /**
     * Protected, so only code in this package or a subclass can construct one.
     */
    protected NumberLabel() { super(); }

    @Override
    public String textFor(Language language) {
        // Switching on a null language throws NullPointerException before any case is checked.
        return switch (language) {
            case AF -> "nommer";            case AM -> "ቁጥር";            case AR -> "رقم";
            case BE -> "нумар";             case BG -> "номер";          case CA -> "nombre";
            case CS -> "číslo";             case DA -> "nummer";         case DE -> "Anzahl";
            case EL -> "αριθμός";
            case ES -> "número";            case ET -> "arv";            case FA -> "عدد";
            case FI -> "määrä";             case FR -> "nombre";         case GA -> "uimhir a chur ar";
            case HI -> "संख्या";             case HR -> "broj";           case HU -> "szám";
            case IN -> "nomor";             case IS -> "númer";          case IT -> "numero";
            case IW -> "מספר";              case JA -> "番号";            case KO -> "숫자";
            case LT -> "numeris";           case LV -> "skaitlis";       case MK -> "број";
            case MS -> "nombor";            case MT -> "numru";          case NL -> "nummer";
            case NO -> "Antall";            case PL -> "numer";          case PT -> "número";
            case RO -> "număr";             case RU -> "количество";     case SK -> "počet";
            case SL -> "številka";          case SQ -> "numër";          case SR -> "број";
            case SV -> "siffra";            case SW -> "nambari";        case TH -> "ตัวเลข";
            case TL -> "bilang";            case TR -> "sayı";           case UK -> "число";
            case VI -> "số";                case ZH -> "数字";
            // Catches every constant without its own case, including any added to Language later;
            // such a language receives the English "number" instead of an exception.
            default -> "number";
        };
    }
}
