package app.ui.labels;

import app.core.Language;

/** "Passwords" */
public class LabelPasswords extends LocalizedText {

  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelPasswords INSTANCE = new LabelPasswords();
  @Override public String textFor(final Language lang) {
    // Unlike the other labels, this one indexes by lang.ordinal(), so entry i is returned for the
    // constant whose ordinal is i. English is entry 10, so it only shows for ordinal 10. Inserting
    // or reordering Language constants shifts every later answer. An ordinal above 48 throws
    // ArrayIndexOutOfBoundsException; there is no English fallback. Null throws
    // NullPointerException.
    return (new String[] {
        "wagwoorde", // Afrikaans
        "የይለፍ ቃላት", // Amharic
        "كلمات المرور", // Arabic
        "паролі", // Belarusian
        "Пароли", // Bulgarian
        "contrasenyes", // Catalan
        "hesla", // Czech
        "adgangskoder", // Danish
        "Passwörter", // German
        "κωδικοί πρόσβασης", // Greek
        "passwords", // English
        "contraseñas", // Spanish
        "paroolid", // Estonian
        "رمزهای عبور", // Persian
        "salasanat", // Finnish
        "mots de passe", // French
        "Pasfhocail Pasfhocail", // Irish
        "पासवर्डों", // Hindi
        "lozinke", // Croatian
        "jelszavak", // Hungarian
        "kata sandi", // Indonesian
        "lykilorð", // Icelandic
        "Le password", // Italian
        "סיסמאות", // Hebrew
        "パスワード", // Japanese
        "비밀번호", // Korean
        "Slaptažodžiai", // Lithuanian
        "paroles", // Latvian
        "лозинки", // Macedonian
        "kata laluan", // Malay
        "passwords", // Maltese
        "wachtwoorden", // Dutch
        "Passord", // Norwegian
        "Hasła", // Polish
        "senhas", // Portuguese
        "Parole", // Romanian
        "пароли", // Russian
        "heslá", // Slovak
        "gesla", // Slovenian
        "fjalëkalime", // Albanian
        "Лозинке", // Serbian
        "lösenord", // Swedish
        "Nywila", // Swahili
        "รหัสผ่าน", // Thai
        "Mga Password", // Filipino
        "Şifreler", // Turkish
        "Паролі", // Ukrainian
        "Mật khẩu", // Vietnamese
        "密码", // Chinese
    })[lang.ordinal()];
  }
}
