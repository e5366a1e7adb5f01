/*
 * Supplies the word "before" for each Language as a fixed string literal through one shared
 * instance that holds no state, so a given language always yields the same text.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: before
 */
public class BeforeText extends LocalizedText
{
    /**
     * Created once during class initialization. The class has no fields, so this one object can
     * serve every caller, although the implicit public constructor still lets other code create
     * extra instances.
     */
    public static final BeforeText INSTANCE = new BeforeText();

    /**
     * Picks the text by switching on the enum constant and returning a literal, so nothing is
     * allocated per call. A null language makes the switch itself throw NullPointerException.
     */
    @Override
    public String textFor(final Language language)
    {
        switch (language)
        {
            case AF:
                return "voor";
            case AM:
                return "ከዚህ በፊት";
            case AR:
                return "قبل";
            case BE:
                return "перад тым";
            case BG:
                return "преди";
            case CA:
                return "abans";
            case CS:
                return "před";
            case DA:
                return "Før";
            case DE:
                return "vor";
            case EL:
                return "πριν";
            case ES:
                return "antes de";
            case ET:
                return "enne";
            case FA:
                return "قبل از";
            case FI:
                return "ennen";
            case FR:
                return "avant";
            case GA:
                return "roimh";
            case HI:
                return "से पहले";
            case HR:
                return "prije";
            case HU:
                return "előtt";
            case IN:
                return "sebelum";
            case IS:
                return "áður";
            case IT:
                return "prima";
            case IW:
                return "לפני";
            case JA:
                return "前";
            case KO:
                return "전에";
            case LT:
                return "prieš";
            case LV:
                return "pirms";
            case MK:
                return "пред";
            case MS:
                return "sebelum";
            case MT:
                return "qabel";
            case NL:
                return "voor";
            case NO:
                return "før";
            case PL:
                return "przed";
            case PT:
                return "antes";
            case RO:
                return "inainte de";
            case RU:
                return "до";
            // SK and SL share this label group and both return "pred". To give either of them its
            // own word, split the labels before editing the string.
            case SK:
            case SL:
                return "pred";
            case SQ:
                return "para";
            case SR:
                return "пре него што";
            case SV:
                return "innan";
            case SW:
                return "kabla";
            case TH:
                return "ก่อน";
            case TL:
                return "bago";
            case TR:
                return "önce";
            case UK:
                return "перед тим";
            case VI:
                return "trước";
            case ZH:
                return "之前";
            // Because default sits beside case EN, any constant without its own case falls to the
            // English "before". The order of labels inside a switch does not affect matching.
            default:
            case EN:
                return "before";
        }
    }
}
