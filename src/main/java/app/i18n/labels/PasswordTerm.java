/*
 * Supplies the word for "password" in each supported language as a grammatical noun. The anonymous
 * Text maps a Language to a fixed spelling through a switch, and the class reports that text as
 * its forms together with a fixed gender. It reports no plural text and no number special case.
 * The shared INSTANCE wraps one PasswordTerm through Noun.fromProvider.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class PasswordTerm implements AgreementSource {

    private static final Text passwordNames = new Text() {
        @Override
        public String render(Language language) {
            // Languages without their own case fall back to the English spelling
            switch (language) {
                // Entries are matched by constant name rather than by ordinal position, so
                // reordering the Language enum does not shift words between languages. A null
                // language makes the switch throw a NullPointerException.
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
                    return "passwort";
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
                    return "focal faire";
                case HI:
                    return "पारण शब्द";
                case HR:
                    return "lozinka";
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
                case SV:
                    return "lösenord";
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
                // English has no case of its own, so English also receives this value.
                default:
                    return "password";
            }
        }// method
    }; // text

    @Override
    public Noun.Gender getGender() {
        // One gender is reported for every language, whatever the rendered word is.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return passwordNames;
    }

    /**
     * Static fields initialize in the order they are declared, so passwordNames is already set
     * when fromProvider receives the new provider. Moving this line above passwordNames would let
     * getForms return null during that call.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new PasswordTerm());

    @Override
    public Text getPluralForms() {
        // Callers get null here, not an empty Text, so they must check for null before rendering
        // plurals.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // Null means no special number case is declared for this noun.
        return null;
    }

}
