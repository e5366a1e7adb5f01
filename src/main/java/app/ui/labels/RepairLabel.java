/*
 * Provides the word for "repair" in each supported Language. textFor selects a fixed string
 * through an enum switch and falls back to the English word when the language has no case.
 * Construction is protected, so outside code uses the single INSTANCE, which needs no setup. Since
 * textFor overrides LocalizedText, this label can be passed wherever a LocalizedText is expected.
 */
package app.ui.labels;

import app.core.Language;

public class RepairLabel extends LocalizedText
{
    /**
     * Shared instance. The class has no instance fields, so the same object can be used by every
     * caller.
     */
    public static final RepairLabel INSTANCE = new RepairLabel ();

    /**
     * Protected, so only this package and subclasses can create instances. Subclasses could
     * override textFor.
     */
    protected RepairLabel () {}

    @Override
    public String textFor (Language language)
    {
        // Every case returns, so no break statements are needed and the order of the cases does
        // not matter. A null language throws NullPointerException at the switch.
        switch (language) {
            case AF: return "om reg te maak";
            case AM: return "ለማስተካከል";
            case AR: return "إلى الإصلاح";
            case BE: return "каб выправіць";
            case BG: return "да поправя";
            case CA: return "arreglar";
            case CS: return "opravit";
            case DA: return "at fikse";
            case DE: return "reparieren";
            case EL: return "να φτιάξω";
            case ES: return "reparar";
            case ET: return "parandama";
            case FA: return "به ثابت";
            case FI: return "korjata";
            case FR: return "réparer";
            case GA: return "deisiú";
            case HI: return "ठीक करने के लिए";
            case HR: return "popraviti";
            case HU: return "megjavítani";
            case IN: return "memperbaiki";
            case IS: return "að laga";
            case IT: return "aggiustare";
            case IW: return "לתקן";
            case JA: return "修正へ";
            case KO: return "고치다";
            case LT: return "sutaisyti";
            case LV: return "salabot";
            case MK: return "да поправи";
            case MS: return "baiki";
            case MT: return "tirranġa";
            case NL: return "repareren";
            case NO: return "å fikse";
            case PL: return "naprawić";
            case PT: return "Consertar";
            case RO: return "a repara";
            case RU: return "исправить";
            case SK: return "opraviť";
            case SL: return "popraviti";
            case SQ: return "Te rregullosh";
            case SR: return "поправити";
            case SV: return "att fixa";
            case SW: return "kutengeneza";
            case TH: return "เพื่อแก้ไข";
            case TL: return "ayusin";
            case TR: return "düzeltmek";
            case UK: return "виправити";
            case VI: return "sửa chữa";
            case ZH: return "修理";
        }

        // Default when no case above matches, so textFor never returns null for a non-null
        // language.
        return "repair";
    }

}
