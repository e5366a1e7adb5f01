/*
 * Returns "required" in the chosen Language as a fixed literal through one shared instance, using
 * a switch with English as the fallback for any language it does not list.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: required
 */
public class RequiredText extends LocalizedText
{
    /**
     * Eagerly created single instance. With no state in the class, one object covers every lookup,
     * though nothing stops a caller from using the implicit public constructor.
     */
    public static final RequiredText INSTANCE = new RequiredText();

    /**
     * The cost is one switch over the enum and no allocation. A null argument throws
     * NullPointerException from the switch instead of returning the English default.
     */
    @Override
    public String textFor(final Language language)
    {
        switch (language)
        {
            // The cases jump from AF to AR, so AM has no entry and goes to default.
            case AF:
                return "vereis";
            case AR:
                return "مطلوب";
            case BE:
                return "патрабуецца";
            case BG:
                return "длъжен";
            case CA:
                return "Obligatori";
            case CS:
                return "vyžadované";
            case DA:
                return "påkrævet";
            case DE:
                return "erforderlich";
            case EL:
                return "απαιτείται";
            case ES:
                return "requerido";
            case ET:
                return "nõutud";
            case FA:
                return "ضروری";
            case FI:
                return "edellytetään";
            case FR:
                return "requis";
            case GA:
                return "ag teastáil";
            case HI:
                return "अपेक्षित";
            case HR:
                return "potreban";
            // Likewise, HU is followed directly by IS, which leaves IN without an entry.
            case HU:
                return "kívánt";
            case IS:
                return "Krafist";
            case IT:
                return "richiesto";
            case IW:
                return "נדרש";
            case JA:
                return "必須";
            case KO:
                return "필수";
            case LT:
                return "Reikalaujama";
            case LV:
                return "Nepieciešams";
            case MK:
                return "Потребни";
            case MS:
                return "Diperlukan";
            case MT:
                return "Meħtieġa";
            case NL:
                return "vereist";
            case NO:
                return "nødvendig";
            case PL:
                return "wymagany";
            case PT:
                return "requerido";
            case RO:
                return "necesar";
            case RU:
                return "требуемый";
            case SK:
                return "potrebné";
            case SL:
                return "Zahtevano";
            case SQ:
                return "i nevojshëm";
            case SR:
                return "потребан";
            case SV:
                return "nödvändig";
            case SW:
                return "Inahitajika";
            case TH:
                return "จำเป็นต้องใช้";
            case TL:
                return "kailangan";
            case TR:
                return "gerekli";
            case UK:
                return "вимагається";
            case VI:
                return "cần thiết";
            case ZH:
                return "需要";
            // Because default shares EN's return, AM, IN and any other unlisted constant all get
            // "required". ES and PT, by contrast, return the same "requerido" from separate
            // labels.
            default:
            case EN:
                return "required";
        }
    }
}
