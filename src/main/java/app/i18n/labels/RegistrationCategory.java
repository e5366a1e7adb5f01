/*
 * Supplies a grammatical noun for registration: two anonymous Text objects return the singular or
 * plural word for a Language by indexing a string array with that language's ordinal. The
 * AgreementSource getters expose those objects, a fixed gender and a null number case. The shared
 * Noun is created once from a new instance when the class initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Localized singular and plural forms of the noun "registration", indexed by language.
 */
public class RegistrationCategory implements AgreementSource {

  private static final Text singularForms =  new Text() {
    @Override
    public String render(Language target) {
      // A fresh 49-entry array is built on each call and indexed by target.ordinal(); ordinal 10
      // yields "registration". The entry at position 23 calls replace while the array is built,
      // removing every U+200F right-to-left mark embedded in that literal, so the returned word
      // holds no such marks. An ordinal of 49 or more throws ArrayIndexOutOfBoundsException.
      return new String[] {
          "registrasie",
          "ምዝገባ",
          "تسجيل",
          "рэгістрацыя",
          "Регистрация",
          "registre",
          "Registrace",
          "Registrering",
          "Anmeldung",
          "εγγραφή",
          "registration",
          "registro",
          "registreerimine",
          "ثبت",
          "rekisteröinti",
          "inscription",
          "cláru",
          "पंजीकरण",
          "prijava",
          "bejegyzés",
          "Registrasi",
          "Skráning",
          "registrazione",
          "הַרשׁ‏ָמָה".replace("\u200f", ""),
          "登録",
          "등록",
          "Registracija",
          "reģistrācija",
          "регистрација",
          "pendaftaran",
          "reġistrazzjoni",
          "registratie",
          "registrering",
          "rejestracja",
          "cadastro",
          "înregistrare",
          "Регистрация",
          "registrácia",
          "registracija",
          "regjistrim",
          "Регистрација",
          "registrering",
          "Usajili",
          "การลงทะเบียน",
          "Pagrehistro",
          "kayıt",
          "реєстрація",
          "sự đăng ký",
          "登记"
            }[target.ordinal()];
        }

  };

  private static final Text pluralForms = new Text() {
    @Override
    public String render(Language target) {
      // Same index order as the singular array, so each position must name the same language in
      // both; ordinal 10 gives "registrations".
      return new String[] {
          "registrasies",
          "ምዝገባዎች",
          "التسجيلات",
          "рэгістрацыі",
          "Регистрации",
          "registre",
          "registrace",
          "Registreringer",
          "Registrierungen",
          "εγγραφές",
          "registrations",
          "inscripción",
          "registreerimine",
          "ثبت",
          "rekisteröinti",
          "inscriptions",
          "cláru",
          "पंजीकरण",
          "registracije",
          "nyilvántartás",
          "Pendaftaran",
          "skráningar",
          "registrazioni",
          "הרשמות",
          "登録",
          "등록",
          "Registracijos",
          "reģistrācija",
          "Регистрации",
          "pendaftaran",
          "Reġistrazzjonijiet",
          "registraties",
          "registreringer",
          "rejestracje",
          "registros",
          "înregistrări",
          "регистрация",
          "registrácia",
          "registracije",
          "regjistrime",
          "регистрације",
          "registrering",
          "Usajili",
          "การลงทะเบียน",
          "Mga Rehistro",
          "kayıt",
          "реєстрація",
          "Đăng ký",
          "注册"
            }[target.ordinal()];
        }

  };
  /**
   * Follows the two form fields in the source, so they are initialized first if fromProvider reads
   * them while building the noun.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new RegistrationCategory());

  @Override
  public Noun.Gender getGender() {
    // The gender is one value for all languages; it does not vary with the render target.
    return Noun.Gender.MASCULINE;
  }

  @Override
  public Text getForms() {
    return singularForms;
  }

  @Override
  public Text getPluralForms() {
    return pluralForms;
  }

  @Override
  public Noun.SpecialCase getNumber() {
    // No SpecialCase is given; null is returned.
    return null;
  }
}
