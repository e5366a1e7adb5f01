/*
 * Maps each Language value to the word for "calendar" in that language, falling back to the
 * English word for any value without its own case; callers reach it through the shared INSTANCE
 * and its textFor override of LocalizedText.
 */
package app.ui.labels;

import app.core.Language;

public class CalendarLabel extends LocalizedText {
    /**
     * One shared instance, built when the class initializes; the class has no fields, so every
     * call on it gives the same result for the same language.
     */
    public static final CalendarLabel INSTANCE = new CalendarLabel();

    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException, as any switch on an enum does, before any case
        // is tried.
        return switch (language) {
            case DE -> "Kalender";
            case AF -> "kalender";
            case AM -> "ቀን መቁጠሪያ";
            case AR -> "التقويم";
            case BE -> "каляндар";
            case BG -> "календар";
            case CA -> "calendari";
            case CS -> "kalendář";
            case DA -> "kalender";
            case EL -> "Ημερολόγιο";
            case ES -> "calendario";
            case ET -> "kalender";
            case FA -> "تقویم";
            case FI -> "kalenteri";
            case FR -> "calendrier";
            case GA -> "féilire";
            case HI -> "कैलेंडर";
            case HR -> "kalendar";
            case HU -> "naptár";
            case IN -> "kalender";
            case IS -> "dagatal";
            case IT -> "calendario";
            case IW -> "לוח שנה";
            case JA -> "カレンダー";
            case KO -> "달력";
            case LT -> "kalendorius";
            case LV -> "kalendārs";
            case MK -> "календар";
            case MS -> "kalendar";
            case MT -> "kalendarju";
            // Both constants share one arm, so NL and NO each return "kalender".
            case NL, NO -> "kalender";
            case PL -> "kalendarz";
            case PT -> "calendário";
            case RU -> "календарь";
            case SK -> "kalendár";
            case SL -> "koledar";
            case SQ -> "kalendar";
            case SR -> "календар";
            case SV -> "kalender";
            case SW -> "Kalenda";
            case TH -> "ปฏิทิน";
            case TL -> "kalendaryo";
            case TR -> "takvim";
            case UK -> "календар";
            case VI -> "lịch";
            case ZH -> "日历";
            default -> "calendar";
        };
    }
}
