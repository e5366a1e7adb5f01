/*
 * Supplies the caption for an automatic-update option in the user's language. textFor picks one
 * fixed string per language constant and falls back to an English default. Callers use the shared
 * instance through the LocalizedText type. The class holds no fields, so the same language always
 * yields the same literal.
 */
package app.ui.labels;

import app.core.Language;

public class AutoUpdateLabel extends LocalizedText {
  /**
   * Built once during class initialization. The implicit public constructor still lets other code
   * create more instances, and they behave identically because there is no state.
   */
  public static final AutoUpdateLabel instance = new AutoUpdateLabel();

  @Override
  public String textFor(Language language) {
    // Passing a null language makes this enum switch throw NullPointerException before any case is
    // checked, so callers must supply a real constant.
    switch (language) {
      case DE:
        return "Auto-Update";
      case ES:
        return "auto actualización";
      case FR:
        return "mise à jour automatique";
      case IT:
        return "Aggiornamento automatico";
      case PT:
        return "atualização automática";
      case RO:
        return "Actualizare automată";
      case CA:
        return "actualització automàtica";
      case PL:
        return "automatyczna aktualizacja";
      case SV:
        return "automatisk uppdatering";
      case AR:
        return "التحديث التلقائي";
      case MT:
        return "auto aġġornament";
      case TR:
        return "otomatik güncelleme";
      case UK:
        return "автоматичне оновлення";
      case FI:
        return "automaattinen päivitys";
      case HU:
        return "automatikus frissítés";
      case NO:
        return "automatisk oppdatering";
      case BE:
        return "аўтаматычнае абнаўленне";
      case DA:
        return "automatisk opdatering";
      case IS:
        return "Sjálfvirk uppfærsla";
      case RU:
        return "автоматическое обновление";
      case SR:
        return "Ауто Упдате";
      case BG:
        return "автоматично обновяване";
      case CS:
        return "automatická aktualizace";
      case IW:
        return "עדכון אוטומטי";
      case GA:
        return "cothrom le dáta uathoibríoch";
      case JA:
        return "自動更新";
      case LT:
        return "Automatinis atnaujinimas";
      case SK:
        return "Automatická aktualizácia";
      case EL:
        return "αυτόματη ενημέρωση";
      case KO:
        return "자동 업데이트";
      case MK:
        return "автоматско ажурирање";
      case MS:
        return "kemas kini automatik";
      case SL:
        return "samodejno posodabljanje";
      case TL:
        return "auto-update";
      case SQ:
        return "Përditësimi auto";
      case AM:
        return "ራስ-አዘምን";
      case FA:
        return "به روز رسانی خودکار";
      case TH:
        return "การปรับปรุงอัตโนมัติ";
      case VI:
        return "cập nhật tự động";
      case HR:
        return "automatsko ažuriranje";
      case HI:
        // The Hindi text is written as Unicode escapes instead of literal characters, but the
        // method returns it as an ordinary String like the other cases.
        return "\u0911\u091f\u094b \u0905\u092a\u0921\u0947\u091f";
      case ZH:
        return "自动更新";
    }
    // Any language constant without a case above ends up here, so those users see this lowercase
    // English caption rather than getting an error.
    return "auto update";
  }
}
