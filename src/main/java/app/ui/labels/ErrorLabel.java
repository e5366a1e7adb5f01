/*
 * Maps each Language value to a fixed translation of the word "errors" and returns English for any
 * value without a case. Callers use the shared INSTANCE and its single stateless textFor method,
 * so the same language always gives the same string.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the word errors
 * 
 *
 */
public class ErrorLabel extends LocalizedText
{
    /**
     * Shared instance. The implicit public constructor still lets other code create its own
     * instances, and those behave the same because there is no per-instance state.
     */
    public static final ErrorLabel INSTANCE = new ErrorLabel();

    @Override
    public String textFor(Language language)
    {
        // The cases are not in strict alphabetical order here, with FA placed before ET and ES.
        // That order has no effect, because each constant is matched by value. A constant may
        // appear at most once, so a duplicate case label will not compile. A null language throws
        // a NullPointerException before any case is tried.
        switch (language)
        {
        case AF:
            return "foute";
        case AM:
            return "ስህተቶች";
        case AR:
            return "أخطاء";
        case BE:
            return "памылкі";
        case BG:
            return "грешки";
        case CS:
            return "chyby";
        case DA:
            return "fejl";
        case DE:
            return "Fehler";
        case EL:
            return "σφάλματα";
        case FA:
            return "خطاهای";
        case ET:
            return "vead";
        case ES:
            return "errores";
        case FI:
            return "virheitä";
        case FR:
            return "erreurs";
        case GA:
            return "earráidí";
        case HI:
            return "त्रुटियों";
        case HR:
            return "greške";
        case HU:
            return "hibák";
        case IN:
            return "kesalahan";
        case IS:
            return "villur";
        case IT:
            return "errori";
        case IW:
            return "שגיאות";
        case JA:
            return "エラー";
        case KO:
            return "오류";
        case LT:
            return "klaidos";
        case LV:
            return "kļūdas";
        case MK:
            return "грешки";
        case MS:
            return "kesilapan";
        case MT:
            return "żbalji";
        case NL:
            return "fouten";
        case NO:
            return "feil";
        case PL:
            return "błędy";
        case PT:
            return "erros";
        case RO:
            return "erori";
        case RU:
            return "ошибки";
        case SK:
            return "chyby";
        case SL:
            return "napake";
        case SQ:
            return "gabime";
        case SR:
            return "greške";
        case SV:
            return "fel";
        case SW:
            return "makosa";
        case TH:
            return "ข้อผิดพลาด";
        case TL:
            return "error";
        case TR:
            return "hatalar";
        case UK:
            return "помилки";
        case VI:
            return "lỗi";
        case ZH:
            return "错误";
        // Used for any Language constant not matched above. It returns the plural English word,
        // which matches the plural wording of the translations.
        default:
            return "errors";
        }
    }
}
