/*
 * Maps each Language value to a fixed translation of the word "invalid" and returns English for
 * any value without a case. Callers go through the shared INSTANCE, whose textFor depends only on
 * its argument. Several translations contain spaces, for example "non valido" for IT and "walang
 * bisa" for TL, so the result should not be split on whitespace.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the word invalid
 * 
 *
 */
public class InvalidLabel extends LocalizedText 
{
    /**
     * Shared instance. No constructor is declared, so the implicit public constructor also allows
     * separate instances, and those behave identically.
     */
    public static final InvalidLabel INSTANCE = new InvalidLabel();

    @Override
    public String textFor(Language language)
    {
        // Each case returns immediately, with no fall-through between languages. Switching on a
        // null language throws a NullPointerException rather than reaching the default.
        switch (language)
        {
        case AF:
            return "ongeldig";
        case AM:
            return "ዋጋ ቢስ";
        case AR:
            return "غير صالحة";
        case BE:
            return "несапраўдны";
        case BG:
            return "невалиден";
        case CA:
            return "invàlid";
        case CS:
            return "neplatný";
        case DA:
            return "ugyldig";
        case DE:
            return "ungültig";
        case EL:
            return "Μη έγκυρο";
        case ES:
            return "inválido";
        case ET:
            return "kehtetu";
        case FA:
            return "بی اعتبار";
        case FI:
            return "pätemätön";
        case FR:
            return "invalide";
        case GA:
            return "neamhbhailí";
        case HI:
            return "अमान्य";
        case HR:
            return "nevažeći";
        case HU:
            return "érvénytelen";
        case IN:
            return "cacat";
        case IS:
            return "ógild";
        case IT:
            return "non valido";
        case IW:
            return "לא חוקי";
        case JA:
            return "無効";
        case KO:
            return "무효";
        case LT:
            return "negaliojantis";
        case LV:
            return "nederīgs";
        case MK:
            return "неважечки";
        case MS:
            return "tidak sah";
        case MT:
            return "invalidu";
        case NL:
            return "ongeldig";
        case NO:
            return "ugyldig";
        case PL:
            return "nieważny";
        case PT:
            return "inválido";
        case RU:
            return "Не правильный";
        case SK:
            return "neplatný";
        case SL:
            return "neveljaven";
        case SR:
            return "неважећи";
        case SV:
            return "ogiltig";
        case SW:
            return "batili";
        case TH:
            return "โมฆะ";
        case TL:
            return "walang bisa";
        case TR:
            return "geçersiz";
        case UK:
            return "недійсний";
        case VI:
            return "không hợp lệ";
        case ZH:
            return "无效";
        // Reached by every Language constant without an explicit case above, and returns the
        // English word.
        default:
            return "invalid";
        }
    }

}
