/*
 * Gives the word for a delete action in the user's language. textFor maps each handled language
 * constant to a short fixed string and returns a lowercase English word for all others. Callers
 * share the static instance, and the absence of fields makes every call side-effect free.
 */
package app.ui.labels;

import app.core.Language;

public class DeleteLabel2 extends LocalizedText {
  /**
   * A single shared object created at class load. Other instances are possible through the
   * implicit constructor, but they would be indistinguishable from this one.
   */
  public static final DeleteLabel2 instance = new DeleteLabel2();

  @Override
  public String textFor(Language language) {
    // A null language throws NullPointerException here. Some cases return identical strings, such
    // as Arabic and Persian, and Slovenian and Croatian. Keeping them as separate cases lets each
    // one be changed on its own.
    switch (language) {
      case DE:
        return "löschen";
      case ES:
        return "Eliminar";
      case FR:
        return "supprimer";
      case IT:
        return "Elimina";
      case PT:
        return "Apagar";
      case RO:
        return "Ștergeți";
      case CA:
        return "Suprimeix";
      case NL:
        return "verwijderen";
      case PL:
        return "Usuń";
      case SV:
        return "Radera";
      case AR:
        return "حذف";
      case MT:
        return "tħassar";
      case TR:
        return "Sil";
      case UK:
        return "Вилучити";
      case FI:
        return "Poista";
      case HU:
        return "Törlés";
      case NO:
        return "slette";
      case BE:
        return "выдаляць";
      case DA:
        return "Slet";
      case IS:
        return "Eyða";
      case RU:
        return "Удалить";
      case SR:
        return "Обриши";
      case BG:
        return "Изтриване";
      case CS:
        return "Smazat";
      case IW:
        return "מחק";
      case GA:
        return "scriosadh";
      case JA:
        return "削除";
      case LT:
        return "Šalinti";
      case LV:
        return "Izdzēst";
      case SK:
        return "Vymazať";
      case EL:
        return "Διαγραφή";
      case ET:
        return "Kustuta";
      case IN:
        return "Hapus";
      case KO:
        return "삭제";
      case MK:
        return "Избриши";
      case MS:
        return "Padam";
      case SL:
        return "Izbriši";
      case TL:
        return "I-delete";
      case AF:
        return "Vee uit";
      case SQ:
        return "Fshi";
      case AM:
        return "ሰርዝ";
      case FA:
        return "حذف";
      case SW:
        return "Futa";
      case TH:
        return "ลบ";
      case VI:
        return "Xóa";
      case HR:
        return "Izbriši";
      case HI:
        // The Hindi word is written as Unicode escapes and is returned as-is.
        return "\u0939\u091f\u093e\u090f\u0902";
      case ZH:
        return "删除";
    }
    // This is the fallback for every language without a case above. It is lowercase, so callers
    // that need a capitalized button label must adjust it themselves.
    return "delete";
  }
}
