/*
 * Returns the translated phrase for low storage space for a given Language, picked by a switch
 * whose cases each return directly. There is no default label, so a constant without a case leaves
 * the switch and reaches the English phrase after it. Adding a case is the only step needed to
 * give a language its own text.
 */
package app.ui.labels;

import app.core.Language;

public class LowStorageText extends LocalizedText {
  /**
   * Shared instance reused by callers; the class keeps no fields, so one object is enough for
   * every lookup.
   */
  public static final LowStorageText INSTANCE = new LowStorageText();

  @Override
  public String textFor(Language language) {
    // A null language throws NullPointerException here. Case order does not change which branch
    // runs, since each label is distinct and each branch returns at once, so new cases can go
    // anywhere in the list.
    switch (language) {
      case BE:
        return "нізкае прастору для захоўвання";
      case BG:
        return "недостатъчно място в хранилището";
      case CA:
        return "espai d'emmagatzematge sota";
      case CS:
        return "Nedostatek místa na uložení";
      case DA:
        return "lav lagerplads";
      case DE:
        return "wenig Speicherplatz";
      case EL:
        return "περιορισμένου χώρου αποθήκευσης";
      case ES:
        return "poco espacio de almacenamiento";
      case ET:
        return "Vähese salvestusruumi";
      case FA:
        return "فضای ذخیره سازی کم";
      case FI:
        return "alhainen tallennustilaa";
      case FR:
        return "peu d'espace de stockage";
      case HI:
        return "कम संग्रहण स्थान";
      case HR:
        return "dovoljno prostora za pohranu";
      case HU:
        return "Alacsony tárhelykapacitás";
      case IT:
        return "poco spazio di archiviazione";
      case IW:
        return "שטח אחסון נמוך";
      case JA:
        return "低ストレージスペース";
      case KO:
        return "저장 공간이 부족하여";
      case LT:
        return "mažai saugojimo vietos";
      case LV:
        return "zema uzglabāšanas telpa";
      case MK:
        return "малиот простор за складирање";
      case NL:
        return "weinig opslagruimte";
      case NO:
        return "lite lagringsplass";
      case PL:
        return "mało powierzchni magazynowej";
      case PT:
        return "pouco espaço de armazenamento";
      case RO:
        return "spatiu mic de stocare";
      case RU:
        return "низкое пространство для хранения";
      case SK:
        return "low úložný priestor";
      case SL:
        return "nizek prostor za shranjevanje";
      case SQ:
        return "Hapësira e ulët magazinimit";
      case SR:
        return "Мали складишни простор";
      case SV:
        return "litet förvaringsutrymme";
      case SW:
        return "nafasi ndogo ya kuhifadhi";
      case TH:
        return "พื้นที่จัดเก็บต่ำ";
      case VI:
        return "không gian lưu trữ thấp";
      case ZH:
        return "储存空间不足";
      case AF:
        return "lae stoorplek";
      case AM:
        return "ዝቅተኛ የማከማቻ ቦታ";
      case AR:
        return "مساحة تخزينية منخفضة";
      case IS:
        return "lítil geymslurými";
      case IN:
        return "ruang penyimpanan rendah";
      case GA:
        return "spás stórála íseal";
      case MS:
        return "ruang storan rendah";
      case MT:
        return "spazju għall-ħażna baxx";
      case TL:
        return "mababang lalagyan";
      case TR:
        return "Düşük depolama alanı";
      case UK:
        return "низьке простір для зберігання";
    }
    // Reached only when no case above matches, that is, for any Language constant with no label of
    // its own. With no default label, this statement is what lets the method return a value on
    // every path, so removing it would stop the method from compiling.
    return "low storage space";
  }}
