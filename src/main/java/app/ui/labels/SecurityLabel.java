/*
 * Returns the word used to label security in a requested language. A shared object's textFor
 * method maps each Language constant to a fixed string, and each case returns directly. Unlisted
 * constants, English included, get the default word.
 */
package app.ui.labels;

import app.core.Language;

/**
 * With no constructor declared, Java adds a public no-argument one, so new instances can be
 * created outside the package as well.
 */
public class SecurityLabel extends LocalizedText {

  /**
   * Shared instance created once at class initialization; the class holds no state.
   */
  public static final SecurityLabel INSTANCE = new SecurityLabel();

  @Override
  public String textFor(Language language) {
    // A null language triggers NullPointerException at this switch, since an enum switch needs a
    // real constant.
    switch (language) {
      case AF:
        return "sekuriteit";
      case AM:
        return "መያዣ";
      case AR:
        return "الأمان";
      case BE:
        return "бяспеку";
      case BG:
        return "сигурност";
      case CA:
        return "seguretat";
      case CS:
        return "bezpečnostní";
      case DA:
        return "sikkerhed";
      case DE:
        return "Sicherheit";
      case EL:
        return "ασφάλεια";
      case ES:
        return "seguridad";
      case ET:
        return "turvalisus";
      case FA:
        return "امنیت";
      case FI:
        return "turvallisuus";
      case FR:
        return "sécurité";
      case GA:
        return "slándála";
      case HI:
        return "सुरक्षा";
      case HR:
        return "sigurnosti";
      case HU:
        return "Biztonság";
      case IN:
        return "keamanan";
      case IS:
        return "öryggi";
      case IT:
        return "sicurezza";
      case IW:
        return "אבטחה";
      case JA:
        return "セキュリティ";
      case KO:
        return "보안";
      case LT:
        return "saugumas";
      case LV:
        return "drošība";
      // MK and SR return the same string, so a label for either language looks identical.
      case MK:
        return "безбедност";
      case MS:
        return "keselamatan";
      case MT:
        return "sigurtà";
      case NL:
        return "veiligheid";
      case NO:
        return "sikkerhet";
      case PL:
        return "bezpieczeństwo";
      case PT:
        return "segurança";
      case RO:
        return "Securitate";
      case RU:
        return "безопасность";
      case SK:
        return "zabezpečenia";
      case SL:
        return "varnost";
      case SQ:
        return "siguri";
      case SR:
        return "безбедност";
      case SV:
        return "säkerhet";
      case SW:
        return "usalama";
      case TH:
        return "ความปลอดภัย";
      case TL:
        return "katiwasayan";
      case TR:
        return "güvenlik";
      case UK:
        return "безпеку";
      case VI:
        return "Bảo vệ";
      case ZH:
        return "安全";
      // EN has no case here, so English requests, like any other unlisted constant, end at this
      // branch.
      default:
        return "security";
    }
  }
}
