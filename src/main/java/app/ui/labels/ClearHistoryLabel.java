/*
 * Returns the label for an action that clears history, in the requested language. A switch over
 * the language enum returns a hard-coded translation. Languages that have no entry receive an
 * English fallback. Only the static instance is exposed for shared use, and since the object
 * carries no state it can be reused from anywhere. Adding a language means adding one case here;
 * nothing else in the file depends on the set of cases.
 */
package app.ui.labels;

import app.core.Language;

public class ClearHistoryLabel extends LocalizedText {
  /**
   * Eagerly created singleton-style reference. Nothing stops other instances from being made, but
   * with no fields they would all return the same text.
   */
  public static final ClearHistoryLabel instance = new ClearHistoryLabel();

  @Override
  public String textFor(Language language) {
    // Each case returns immediately, so there is no fall-through between languages and no break
    // statements are needed. A null argument throws NullPointerException here.
    switch (language) {
      case DE:
        return "Verlauf löschen";
      case ES:
        return "Borrar historial";
      case FR:
        return "Effacer l'historique";
      case IT:
        return "Cancella cronologia";
      case PT:
        return "Limpar histórico";
      case RO:
        return "Șterge istoricul";
      case CA:
        return "Neteja l'historial";
      case NL:
        return "Geschiedenis wissen";
      case PL:
        return "Wyczyść historię";
      case SV:
        return "Rensa historik";
      case AR:
        return "مسح السجل";
      case MT:
        return "istorja ċara";
      case TR:
        return "Geçmişi temizle";
      case UK:
        return "Видалити історію";
      case FI:
        return "Tyhjennä historia";
      case HU:
        return "Előzmények törlése";
      case NO:
        return "Slett logg";
      case BE:
        return "ачысціць гісторыю";
      case DA:
        return "Ryd historik";
      case IS:
        return "hreinsa söguna";
      case RU:
        return "Удалить историю";
      case SR:
        return "clear history";
      case BG:
        return "Изчисти историята<";
      case CS:
        return "Vyčistit historii";
      case IW:
        return "נקה היסטוריה";
      case GA:
        return "stair soiléir";
      case JA:
        return "履歴の削除";
      case LT:
        return "Išvalyti istoriją";
      case LV:
        return "skaidrs vēsture";
      case SK:
        return "Vymazať históriu";
      case EL:
        return "Διαγραφή ιστορικού";
      case ET:
        return "selge ajalugu";
      case IN:
        return "Hapus riwayat";
      case KO:
        return "기록 삭제";
      case MK:
        return "чиста историја";
      case MS:
        return "sejarah jelas";
      case SL:
        return "Pobriši zgodovino";
      case TL:
        return "limasin ang history";
      case AF:
        return "verwyder geskiedenis";
      case SQ:
        return "historia e qartë";
      case AM:
        return "ግልጽ ታሪክ";
      case FA:
        // The Persian label is stored as Unicode escapes. It behaves exactly like a literal string
        // at runtime and is returned unchanged.
        return "\u067e\u0627\u0643 \u0643\u0631\u062f\u0646 \u062a\u0627\u0631\u064a\u062e\u0686\u0647";
      case SW:
        return "historia ya wazi";
      case TH:
        return "ล้างประวัติ";
      case VI:
        return "xóa lịch sử";
      case HR:
        return "jasan povijest";
      case HI:
        // The Hindi label also uses escape sequences. Editing it means editing the escape codes
        // directly rather than readable characters.
        return "\u0907\u0924\u093f\u0939\u093e\u0938 \u0939\u091f\u093e\u090f\u0901";
      case ZH:
        return "清除";
    }
    // This is the default for every language that has no case above, and it is also the text for
    // English. Note the capital C, which differs from the casing some other label classes use for
    // their fallback.
    return "Clear history";
  }
}
