/*
 * Gives the translated word for "license" for a Language value. textFor runs an enum switch over
 * fixed strings, one per supported language, and returns the English word when the language has no
 * case. Access goes through the single INSTANCE, which textFor serves with no state or setup, as
 * the override of LocalizedText's method.
 */
package app.ui.labels;

import app.core.Language;

public class LicenseLabel extends LocalizedText
{

    /**
     * Shared instance. The class keeps no instance data, so it can be reused for every lookup.
     */
    public static final LicenseLabel INSTANCE = new LicenseLabel ();

    /**
     * Protected, which limits construction to this package and subclasses. Outside code relies on
     * INSTANCE.
     */
    protected LicenseLabel () {}

    @Override
    public String textFor (Language language)
    {
        // Each case returns its string immediately, so there is no fall-through between languages.
        // A null language throws NullPointerException at this switch.
        switch (language) {
            case AF: return "lisensie";
            case AM: return "ፈቃድ";
            case AR: return "رخصة";
            case BE: return "ліцэнзія";
            case BG: return "Разрешително";
            case CA: return "llicència";
            case CS: return "licence";
            case DA: return "licens";
            case DE: return "Lizenz";
            case EL: return "άδεια";
            case ES: return "licencia";
            case ET: return "litsents";
            case FA: return "مجوز";
            case FI: return "lisenssi";
            case FR: return "Licence";
            case GA: return "ceadúnas";
            case HI: return "लाइसेंस";
            case HR: return "licenca";
            case HU: return "engedély";
            case IN: return "lisensi";
            case IS: return "leyfi";
            case IT: return "licenza";
            case IW: return "רישיון";
            case JA: return "ライセンス";
            case KO: return "특허";
            case LT: return "licencija";
            case LV: return "licence";
            case MK: return "лиценца";
            case MS: return "lesen";
            case MT: return "liċenzja";
            case NL: return "licentie";
            case NO: return "tillatelse";
            case PL: return "licencja";
            case PT: return "licença";
            case RO: return "licență";
            case RU: return "лицензия";
            case SK: return "licencie";
            case SL: return "licenca";
            case SQ: return "liçensë";
            case SR: return "лиценца";
            case SV: return "licens";
            case SW: return "leseni";
            case TH: return "อนุญาต";
            case TL: return "lisensya";
            case TR: return "lisans";
            case UK: return "ліцензія";
            case VI: return "giấy phép";
            case ZH: return "许可证";
        }

        // Fallback for any Language constant without a case above. It guarantees a non-null
        // English result.
        return "license";
    }
}
