/*
 * Supplies the phrase days of use in each supported language for a UI label. Access goes through
 * the static INSTANCE; the protected constructor keeps unrelated classes outside the package from
 * creating copies, and textFor chooses the phrase with an enum switch, returning English for any
 * language the switch does not list.
 */
package app.ui.labels;

import app.core.Language;

public class DaysOfUse extends LocalizedText {
    /**
     * Shared instance created when the class is initialized; it has no fields, so using it from
     * many places carries no state from one caller to the next.
     */
    public static final DaysOfUse INSTANCE = new DaysOfUse();

    /**
     * Protected rather than public: subclasses and classes in app.ui.labels may still construct
     * instances, while code elsewhere must use INSTANCE.
     */
    protected DaysOfUse() {
    }

    @Override
    public String textFor(Language language) {
        // The argument must not be null, because an enum switch throws NullPointerException on
        // null. Some languages share a phrase, for example IN and MS both return hari penggunaan,
        // each through its own case.
        switch (language) {
            case AF:
                return "dae van gebruik";
            case AM:
                return "አጠቃቀም ቀናት";
            case AR:
                return "أيام من الاستخدام";
            case BE:
                return "дзён выкарыстання";
            case BG:
                return "дни употреба";
            case CA:
                return "dies d'ús";
            case CS:
                return "Dny používání";
            case DA:
                return "dages brug";
            case DE:
                return "Tage Nutzungs";
            case EL:
                return "ημέρες χρήσης";
            case ES:
                return "días de uso";
            case ET:
                return "päeva kasutada";
            case FA:
                return "روز پس از استفاده";
            case FI:
                return "päivän käytön";
            case FR:
                return "jours d'utilisation";
            case GA:
                return "laethanta úsáide";
            case HI:
                return "उपयोग की दिन";
            case HR:
                return "dana korištenja";
            case HU:
                return "nap használat";
            case IN:
                return "hari penggunaan";
            case IS:
                return "daga notkun";
            case IT:
                return "giorni di utilizzo";
            case IW:
                return "ימים של שימוש";
            case JA:
                return "使用の日";
            case KO:
                return "사용 일";
            case LT:
                return "dienų naudojimo";
            case LV:
                return "dienas lietošanai";
            case MK:
                return "дена на употреба";
            case MS:
                return "hari penggunaan";
            case MT:
                return "jiem ta 'użu";
            case NL:
                return "dagen van gebruik";
            case NO:
                return "dagers bruk";
            case PL:
                return "dzień użytkowania";
            case PT:
                return "dias de uso";
            case RO:
                return "zile de utilizare";
            case RU:
                return "дней использования";
            case SK:
                return "dni používanie";
            case SL:
                return "dni uporabe";
            case SQ:
                return "Ditët e përdorimit";
            case SR:
                return "дана коришћења";
            case SV:
                return "dagars användning";
            case SW:
                return "siku za matumizi";
            case TH:
                return "วันของการใช้";
            case TL:
                return "araw ng paggamit";
            case TR:
                return "Kullanım günler";
            case UK:
                return "днів використання";
            case VI:
                return "ngày sử dụng";
            case ZH:
                return "使用天";
        }
        // Only reached when the constant has no case, because the switch lacks a default label;
        // the English phrase is then returned.
        return "days of use";
    }
}
