/*
 * Supplies the word for "deviation" in each supported Language. textFor switches on the given
 * language and returns a fixed translation, and any constant without a case here falls out of the
 * switch to the English word. Callers reach it through the shared INSTANCE and the textFor method
 * it overrides from LocalizedText, so a label can be resolved per language without this class
 * keeping any per-call state.
 */
package app.ui.labels;

import app.core.Language;

public class DeviationLabel extends LocalizedText
{
    /**
     * Shared instance for callers. The class declares no instance fields, so one object can serve
     * every caller and repeated calls with the same language give the same string.
     */
    public static final DeviationLabel INSTANCE = new DeviationLabel();

    @Override
    public String textFor (Language language)
    {
        // Every case returns at once, so no case falls through and no break is needed. A null
        // language makes this enum switch throw NullPointerException before any case is tried, so
        // callers must pass a real constant.
        switch (language) {
            case AF: return "afwyking";
            case AM: return "ከተለመደ ሥርዓት መዉጣት";
            case AR: return "الانحراف";
            case BE: return "адхіленне";
            case BG: return "отклонение";
            case CA: return "desviació";
            case CS: return "odchylka";
            case DA: return "afvigelse";
            case DE: return "Abweichung";
            case EL: return "απόκλιση";
            case ES: return "desviación";
            case ET: return "hälve";
            case FA: return "انحراف";
            case FI: return "poikkeama";
            case FR: return "écart";
            case GA: return "diallas";
            case HI: return "विचलन";
            case HR: return "devijacija";
            case HU: return "eltérés";
            case IN: return "deviasi";
            case IS: return "frávik";
            case IT: return "deviazione";
            case IW: return "חֲרִיגָה";
            case JA: return "偏差";
            case KO: return "일탈";
            case LT: return "nukrypimas";
            case LV: return "deviācija";
            case MK: return "отстапување";
            case MS: return "sisihan";
            case MT: return "devjazzjoni";
            case NL: return "afwijking";
            case NO: return "avvik";
            case PL: return "odchylenie";
            case PT: return "desvio";
            case RO: return "deviere";
            case RU: return "отклонение";
            case SK: return "odchýlka";
            case SL: return "odklon";
            case SQ: return "devijim";
            case SR: return "одступање";
            case SV: return "avvikelse";
            case SW: return "kupotoka";
            case TH: return "การเบี่ยงเบน";
            case TL: return "lihis";
            case TR: return "sapma";
            case UK: return "відхилення";
            case VI: return "độ lệch";
            case ZH: return "偏差";
        }

        // Reached for any Language constant not matched above, so the result is never null and
        // defaults to the English word.
        return  "deviation";
    }

}
