/*
 * Maps a Language to the label for checking biometrics through one switch in textFor. Each listed
 * constant returns a fixed literal, and any constant without a case, TL among them here, falls
 * through to the English default. No state is kept between calls, so the result depends only on
 * the argument.
 */
package app.ui.labels;

import app.core.Language;

public class CheckBiometricText extends LocalizedText {
  /**
   * Shared instance for callers. textFor reads no fields, so one object serves every caller and
   * reuse changes nothing.
   */
  public static final CheckBiometricText INSTANCE = new CheckBiometricText();

  @Override
  public String textFor(Language language) {
    // Switching on a null language throws NullPointerException before any case is tried, so
    // callers must pass a non-null value.
    switch (language) {
      case AF: return "check biometriese";
      case AM: return "የባዮሜትሪክ ይመልከቱ";
      case AR: return "تحقق البيومترية";
      case BE: return "праверыць біяметрычныя";
      case BG: return "провери биометрична";
      case CA: return "comprovar biomètrica";
      case CS: return "otisk prstu";
      case DA: return "kontrollere biometriske";
      case DE: return "überprüfen Biometrie";
      case EL: return "ελέγξτε τα βιομετρικά";
      case ES: return "comprobar biométrica";
      case ET: return "kontrollida biomeetriliste";
      case FA: return "بررسی های بیومتریک";
      case FI: return "tarkista biometriset";
      case FR: return "contrôle biométrique";
      case GA: return "seiceáil bithmhéadracha";
      case HI: return "बायोमेट्रिक जाँच";
      case HR: return "provjerite biometrijskih";
      case HU: return "ellenőrizze a biometrikus";
      case IN: return "periksa biometrik";
      case IS: return "athuga líffræðileg";
      case IT: return "controllo biometrico";
      case IW: return "לבדוק ביומטרי";
      case JA: return "生体をチェック";
      case KO: return "생체 인식을 확인";
      case LT: return "tikrinti biometrinių";
      case LV: return "pārbaudiet biometrisko";
      case MK: return "проверете биометриски";
      case MS: return "daftar biometrik";
      case MT: return "check bijometrika";
      case NL: return "check biometrische";
      case NO: return "sjekk biometrisk";
      case PL: return "kontrola biometryczna";
      case PT: return "verifique biométrica";
      case RO: return "verifica biometrice";
      case RU: return "проверить биометрические";
      case SK: return "check biometrické";
      case SL: return "preverjanje biometričnih";
      case SQ: return "kontrolloni biometrike";
      case SR: return "цхецк Биометријски";
      case SV: return "kontrollera biometriska";
      case SW: return "kuangalia biometriska";
      case TH: return "ตรวจสอบไบโอเมตริกซ์";
      case TR: return "biyometrik kontrol";
      case UK: return "перевірити біометричні";
      case VI: return "kiểm tra sinh trắc học";
      case ZH: return "生物识别检查";
      // Reached for every constant not listed above. For example, passing TL returns "check
      // biometric", since this switch has no TL case.
      default: return "check biometric";
    }
  }
}
