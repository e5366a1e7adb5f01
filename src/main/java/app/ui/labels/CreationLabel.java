/*
 * Returns the noun for "creation" in the given language, chosen by a switch over Language with the
 * English word as the fallback, and exposes one shared INSTANCE for callers.
 */
package app.ui.labels;

import app.core.Language;

public class CreationLabel extends LocalizedText {
    /**
     * The class has no fields, so this single instance can be shared by every caller; the implicit
     * public constructor still lets other code create more.
     */
    public static final CreationLabel INSTANCE = new CreationLabel();

    @Override
    public String textFor(Language language) {
        // Strings are returned as stored, without case normalization: PL gives "Tworzenie" with a
        // capital letter while most other arms, and the default "creation", are lowercase.
        return switch (language) {
            case DE -> "Erstellung";
            case AF -> "skepping";
            case AM -> "ፍጥረት";
            case AR -> "خلق";
            case BE -> "стварэнне";
            case BG -> "създаване";
            case CA -> "creació";
            case CS -> "tvorba";
            case DA -> "skabelse";
            case EL -> "δημιουργία";
            case ES -> "creación";
            case ET -> "loomine";
            case FA -> "ایجاد";
            case FI -> "luominen";
            case FR -> "création";
            case GA -> "chruthú";
            case HI -> "सृष्टि";
            case HR -> "stvaranje";
            case HU -> "teremtés";
            case IN -> "penciptaan";
            case IS -> "sköpun";
            case IT -> "creazione";
            case IW -> "יצירה";
            case JA -> "創造";
            case KO -> "창조";
            case LT -> "kūrimas";
            case LV -> "radīšana";
            case MK -> "создавање";
            case MS -> "ciptaan";
            case MT -> "ħolqien";
            case NL -> "creatie";
            case NO -> "opprettelse";
            case PL -> "Tworzenie";
            case PT -> "criação";
            case RO -> "creare";
            case RU -> "создание";
            case SK -> "stvorenia";
            case SL -> "ustvarjanje";
            case SQ -> "krijim";
            case SR -> "стварање";
            case SV -> "skapande";
            case SW -> "viumbe";
            case TH -> "การสร้าง";
            case TL -> "paglikha";
            case TR -> "oluşturma";
            case UK -> "створення";
            case VI -> "sự sáng tạo";
            case ZH -> "创建";
            // Reached for any constant not matched above; null never gets here, since switching on
            // a null enum throws NullPointerException.
            default -> "creation";
        };
    }
}
