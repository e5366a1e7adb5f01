/*
 * Supplies the label for locking in the requested language by switching on the Language constant,
 * and returns English for constants without a case. The class is stateless and shared through
 * INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class LockingLabel extends LocalizedText {
    /**
     * Single reusable instance; the class has no fields that separate objects would need to keep
     * apart.
     */
    public static final LockingLabel INSTANCE = new LockingLabel();

    @Override
    public String textFor(Language language) {
        // SW has no case here, unlike in the neighbouring label classes, so textFor(SW) falls
        // through to default and returns "locking". AR and FA return the same string. Passing null
        // throws NullPointerException from the switch.
        return switch (language) {
            case AF -> "sluiting";
            case AR -> "قفل";
            case DA -> "låsning";
            case DE -> "Sperrung";
            case ES -> "bloqueo";
            case FR -> "verrouillage";
            case HI -> "ताला";
            case IT -> "bloccaggio";
            case JA -> "ロッキング";
            case KO -> "잠금";
            case NL -> "vergrendeling";
            case NO -> "låse";
            case PT -> "travamento";
            case RU -> "блокировка";
            case SV -> "låsning";
            case VI -> "khóa";
            case ZH -> "正在上锁";
            case FI -> "lukitus";
            case PL -> "zamykający";
            case EL -> "κλείδωμα";
            case CS -> "zamykací";
            case RO -> "blocare";
            case HU -> "záró";
            case BE -> "блакіроўка";
            case BG -> "заключване";
            case UK -> "блокування";
            case SR -> "закључавање";
            case HR -> "zaključavanje";
            case SL -> "zaklepanje";
            case MK -> "заклучување";
            case LT -> "užraktas";
            case LV -> "atslēga";
            case ET -> "lukustamine";
            case SK -> "zamykací";
            case GA -> "Glasáil";
            case SQ -> "mbyllje";
            case IS -> "læsa";
            case MT -> "qfil";
            case TH -> "ล็อค";
            case TR -> "Kilitleniyor";
            case TL -> "naisasara";
            case IN -> "penguncian";
            case MS -> "mengunci";
            case AM -> "መቆለፍ";
            case IW -> "נְעִילָה";
            case CA -> "tancament";
            case FA -> "قفل";
            // English fallback for every constant not matched above.
            default -> "locking";
        };
    }
}
