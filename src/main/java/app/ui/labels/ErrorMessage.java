/*
 * Supplies the user-facing error notice in a requested language. One shared object's textFor
 * method maps a Language constant to a fixed string and keeps no state, so equal inputs always
 * give equal output.
 */
package app.ui.labels;

import app.core.Language;

/**
 * No constructor is declared, so Java supplies a public no-argument one and code outside this
 * class can create instances besides INSTANCE.
 */
public class ErrorMessage extends LocalizedText {

  /**
   * Shared instance, created once when the class is initialized. The class has no fields, so
   * callers can all use this one copy.
   */
  public static final ErrorMessage INSTANCE = new ErrorMessage();

  @Override
  public String textFor(Language language) {
    // The switch runs on the enum constant, so a null language throws NullPointerException here
    // before any case is tried. Every case returns at once, so none falls through.
    switch (language) {
      case AF:
        return "'n Fout het voorgekom";
      case LV:
        return "Radās kļūda.";
      // English has its own case. An EN request therefore gets this string, which ends in a full
      // stop, and not the default text below.
      case EN:
        return "an error occurred.";
      case NL:
        return "er is een fout opgetreden.";
      case PL:
        return "Wystąpił błąd.";
      case MS:
        return "Ralat berlaku.";
      case CS:
        return "Došlo k chybě.";
      case JA:
        return "エラーが発生しました。プロ";
      case BG:
        return "Възникна грешка.";
      case DA:
        return "Der opstod en fejl.";
      case FI:
        return "Tapahtui virhe.";
      case VI:
        return "Đã xảy ra lỗi.";
      case BE:
        return "Адбылася памылка.";
      case AR:
        return "حدث خطأ. لا يمكن";
      case RU:
        return "Произошла ошибка.";
      case CA:
        return "S'ha produït un error.";
      case FA:
        return "خطایی روی داد.";
      case RO:
        return "A apărut o eroare.";
      case GA:
        return "Tharla earráid";
      case HI:
        return "कोई त्रुटि आई.";
      case LT:
        return "Įvyko klaida.";
      case TL:
        return "May naganap na error.";
      case KO:
        return "오류가 발생하여 프로젝트를";
      case IS:
        return "Villa kom upp";
      case IT:
        return "Si è verificato un errore.";
      case TR:
        return "Bir hata oluştu.";
      case SW:
        return "Hitilafu ilitokea.";
      case IN:
        return "Terjadi galat.";
      case SV:
        return "Det inträffade ett fel.";
      case DE:
        return "Ein Fehler ist aufgetreten.";
      case ZH:
        return "发生错误。";
      case SR:
        return "Дошло је до грешке.";
      case ES:
        return "Se ha producido un error.";
      case FR:
        return "une erreur s'est produite";
      case SK:
        return "Vyskytla sa chyba.";
      case TH:
        return "เกิดข้อผิดพลาด";
      case HU:
        return "Hiba történt.";
      case AM:
        return "ስህተት ተከስቷል።ፕሮጀክቱ";
      case EL:
        return "Προέκυψε σφάλμα.";
      case SL:
        return "Prišlo je do napake.";
      case PT:
        return "Ocorreu um erro.";
      case ET:
        return "Tekkis viga.";
      case UK:
        return "Сталася помилка.";
      case HR:
        return "Došlo je do pogreške.";
      case IW:
        return "את הפרויקט.";
      case MK:
        return "се појави грешка";
      case MT:
        return "żball seħħet";
      case NO:
        return "en feil oppstod";
      case SQ:
        return "ndodhi një gabim";
      // Any Language constant not listed above reaches this branch and receives English text
      // without a trailing full stop.
      default:
        return "an error occurred";
    }
  }
}
