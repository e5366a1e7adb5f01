/*
 * Returns the word "grid" in the language a caller asks for. An enum switch in textFor chooses a
 * hard-coded translation, and a language with no matching case receives the English word instead.
 * The shared INSTANCE and the protected constructor steer callers to a single stateless object.
 */
package app.ui.labels;

import app.core.Language;

public class GridLabel extends LocalizedText
{

    /**
     * Shared instance. The class adds no fields, so sharing it between callers cannot leak state
     * from one call to another.
     */
    public static final GridLabel INSTANCE = new GridLabel ();

    /**
     * Protected, so only this package and subclasses can construct one. Everyone else uses
     * INSTANCE.
     */
    protected GridLabel () {}

    @Override
    public String textFor (Language language)
    {
        // No case falls through, because each one returns. A null argument throws
        // NullPointerException here.
        switch (language) {
            case AF: return "rooster";
            case AM: return "ፍርግርግ";
            case AR: return "جريد";
            case BE: return "сетка";
            case BG: return "решетка";
            case CA: return "quadrícula";
            case CS: return "mřížka";
            case DA: return "gitter";
            case DE: return "Gitter";
            case EL: return "πλέγμα";
            case ES: return "cuadrícula";
            case ET: return "võre";
            case FA: return "توری";
            case FI: return "ruudukko";
            case FR: return "grille";
            case GA: return "greille";
            case HI: return "ग्रिड";
            case HR: return "rešetka";
            case HU: return "rács";
            case IN: return "kisi";
            case IS: return "rist";
            case IT: return "griglia";
            case IW: return "רשת";
            case JA: return "グリッド";
            case KO: return "그리드";
            case LT: return "tinklelis";
            case LV: return "skala";
            case MK: return "мрежа";
            case MT: return "grilja";
            case NL: return "rooster";
            case NO: return "Nett";
            case PL: return "krata";
            case PT: return "rede";
            case RO: return "grilă";
            case RU: return "сетка";
            case SK: return "mriežka";
            case SL: return "mreža";
            case SR: return "решетка";
            case SV: return "rutnät";
            case SW: return "gridi";
            case TH: return "ตะแกรง";
            case TL: return "parilya";
            case TR: return "Izgara";
            case UK: return "сітка";
            case VI: return "lưới";
            case ZH: return "格";
        }

        // Used for constants the switch does not list. For example, textFor(MS) matches no case
        // above and returns "grid".
        return "grid";
    }
}
