/*
 * Gives the word "password" for a Language through one shared instance that holds no state.
 * textFor is a single switch whose cases return fixed literals, with English as the fallback.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Text: password
 */
public class PasswordText extends LocalizedText
{
    /**
     * Built once when the class initializes. There are no fields, so this instance serves all
     * callers, though the implicit public constructor does not prevent extra instances.
     */
    public static final PasswordText INSTANCE = new PasswordText();

    /**
     * Lookup is one switch on the enum. A null input makes the switch throw NullPointerException
     * rather than reaching the fallback.
     */
    @Override
    public String textFor(final Language language)
    {
        switch (language)
        {
            case AF:
                return "wagwoord";
            case AM:
                return "የይለፍ ቃል";
            case AR:
                return "كلمه السر";
            case BE:
                return "пароль";
            case BG:
                return "парола";
            case CA:
                return "contrasenya";
            case CS:
                return "Heslo";
            case DA:
                return "adgangskode";
            case DE:
                return "Passwort";
            case EL:
                return "Κωδικός πρόσβασης";
            case ES:
                return "contraseña";
            case ET:
                return "parool";
            case FA:
                return "کلمه عبور";
            case FI:
                return "Salasana";
            case FR:
                return "mot de passe";
            case GA:
                return "Focal faire";
            case HI:
                return "पारण शब्द";
            case HR:
                return "zaporka";
            case HU:
                return "Jelszó";
            case IN:
                return "kata sandi";
            case IS:
                return "lykilorð";
            case IT:
                return "parola d'ordine";
            case IW:
                return "סיסמה";
            case JA:
                return "パスワード";
            case KO:
                return "암호";
            case LT:
                return "Slaptažodis";
            case LV:
                return "parole";
            case MK:
                return "лозинка";
            // The cases go straight from MS to NL, so MT has no case here and reaches default.
            case MS:
                return "kata laluan";
            case NL:
                return "wachtwoord";
            case NO:
                return "passord";
            case PL:
                return "hasło";
            case PT:
                return "senha";
            case RO:
                return "parola";
            case RU:
                return "пароль";
            case SK:
                return "heslo";
            case SL:
                return "geslo";
            case SQ:
                return "fjalëkalim";
            case SR:
                return "лозинка";
            // The same happens after SV and TH: SW and TL are not listed, so both fall through to
            // default.
            case SV:
                return "Lösenord";
            case TH:
                return "รหัสผ่าน";
            case TR:
                return "parola";
            case UK:
                return "пароль";
            case VI:
                return "mật khẩu";
            case ZH:
                return "密码";
            // Default and EN share one return, so MT, SW, TL and any other constant without a case
            // receive "password".
            default:
            case EN:
                return "password";
        }
    }
}
