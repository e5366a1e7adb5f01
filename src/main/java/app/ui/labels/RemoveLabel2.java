/*
 * Maps each Language to a label string through a switch expression and offers a shared INSTANCE;
 * with no explicit constructor, Java supplies a public no-argument one, so further instances can
 * be created anywhere.
 */
package app.ui.labels;

import app.core.Language;

public class RemoveLabel2 extends LocalizedText {
  public static final RemoveLabel2 INSTANCE = new RemoveLabel2();

  @Override
  public String textFor(Language lang) {
    // Each case constant may appear only once, or compilation fails; a null lang throws
    // NullPointerException, and any constant without a case, such as one added later, returns the
    // default arm's text. For example, textFor(JA) returns the JA literal without reaching
    // default.
    return switch (lang) {
      default -> "removing";
      case AR -> "إزالة";
      case CS -> "odstraňování";
      case DE -> "entfernen";
      case ES -> "eliminación";
      case FA -> "از بین بردن";
      case FR -> "suppression";
      case HI -> "को हटाने";
      case HU -> "eltávolítása";
      case IT -> "rimozione";
      case JA -> "削除";
      case KO -> "풀이";
      case PL -> "usuwanie";
      case PT -> "removendo";
      case RO -> "eliminarea";
      case RU -> "удаление";
      case TL -> "alis";
      case TR -> "kaldırma";
      case VI -> "loại bỏ";
      case ZH -> "正在移除";
      case AF -> "verwydering";
      case AM -> "ማስወገድ";
      case BG -> "премахване на";
      case BE -> "выдаленне";
      case CA -> "eliminació";
      case DA -> "fjerne";
      case EL -> "αφαίρεση";
      case ET -> "eemaldades";
      case FI -> "poistamalla";
      case GA -> "bhaint";
      case HR -> "uklanjanje";
      case IN -> "menghapus";
      case IS -> "fjarlægja";
      case IW -> "הסרה";
      case LT -> "pašalinti";
      case LV -> "noņemot";
      case MK -> "отстранување";
      case MS -> "mengeluarkan";
      case MT -> "tneħħija";
      case NL -> "verwijderen";
      case NO -> "fjerning";
      case SK -> "odstraňovanie";
      case SL -> "odstranjevanje";
      case SQ -> "largimin";
      case SR -> "отклањање";
      case SV -> "avlägsnande";
      case SW -> "kuondoa";
      case TH -> "ลบ";
      case UK -> "видалення";
    };
  }
}
