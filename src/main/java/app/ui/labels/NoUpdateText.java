/*
 * Looks up the phrase for no update in the requested Language through a switch of returning cases.
 * Any constant not listed falls out of the switch to the English phrase that follows it.
 */
package app.ui.labels;

import app.core.Language;

public class NoUpdateText extends LocalizedText {
  /**
   * Shared instance for callers; the class holds no state, so repeated lookups through it give the
   * same result for the same language.
   */
  public static final NoUpdateText INSTANCE = new NoUpdateText();

  @Override
  public String textFor(Language language) {
    // Passing null throws NullPointerException at this switch. Different cases may return
    // identical text, as AF and NL do here, yet each still needs its own label to avoid the
    // fallback.
    switch (language) {
      case AF:
        return "geen update";
      case AM:
        return "ምንም ዝማኔ";
      case AR:
        return "أي تحديث";
      case BE:
        return "няма абнаўленняў";
      case BG:
        return "не актуализация";
      case CA:
        return "cap actualització";
      case CS:
        return "žádná aktualizace";
      case DA:
        return "ingen opdatering";
      case DE:
        return "kein Update";
      case EL:
        return "δεν ενημέρωση";
      case ES:
        return "ninguna actualización";
      case ET:
        return "ei uuendatud";
      case FA:
        return "هیچ به روز رسانی";
      case FI:
        return "päivitystä ei";
      case FR:
        return "pas de mise à jour";
      case HI:
        return "कोई अद्यतन";
      case HR:
        return "ne ažuriranje";
      case HU:
        return "nincs frissítés";
      case IN:
        return "tidak ada update";
      case IW:
        return "אין עדכון";
      case JA:
        return "更新なし";
      case KO:
        return "더 갱신하지";
      case LT:
        return "Nėra atnaujinimas";
      case LV:
        return "nē update";
      case MK:
        return "нема ажурирање";
      case NL:
        return "geen update";
      case NO:
        return "ingen oppdatering";
      case PL:
        return "brak aktualizacji";
      case PT:
        return "sem atualização";
      case RO:
        return "nicio actualizare";
      case RU:
        return "нет обновлений";
      case SK:
        return "žiadna aktualizácia";
      case SQ:
        return "asnjë përditësim";
      case SR:
        return "Но упдате";
      case SV:
        return "ingen uppdatering";
      case TH:
        return "ไม่มีการปรับปรุง";
      case TL:
        return "Wala pang update";
      case TR:
        return "Güncelleme Yok";
      case UK:
        return "немає оновлень";
      case VI:
        return "không cập nhật";
      case ZH:
        return "没有更新";
      case MT:
        return "ebda aġġornament";
      case IT:
        return "nessun aggiornamento";
      case IS:
        return "engin uppfærsla";
      case GA:
        return "aon cothrom le dáta";
      case MS:
        return "tiada maklumat";
      case SW:
        return "hakuna update";
    }
    // Taken for every constant with no case above. Because the switch has no default, this line is
    // the only fallback and must stay after the switch for the method to compile.
    return "no update";
  }}
