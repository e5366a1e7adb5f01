/*
 * Maps each Language constant to a translated word for adding, using one switch in which every
 * case returns its own string and a default returns the English word for any constant that has no
 * case.
 */
package app.ui.labels;

import app.core.Language;

public class AddingText extends LocalizedText {
  /**
   * Shared instance that callers can reuse; the class declares no fields, so one object serves
   * every lookup.
   */
  public static final AddingText INSTANCE = new AddingText();

  @Override
  public String textFor(Language language) {
    // A null language throws NullPointerException here before any case is tested, and since every
    // branch returns, no case falls through into the next.
    switch (language) {
      case MT:
        return "żżid";
      case VI:
        return "thêm";
      case LV:
        return "pievienojot";
      case BE:
        return "даданне";
      case RO:
        return "adăugare";
      case BG:
        return "добавяне";
      case SW:
        return "kuongeza";
      case GA:
        return "ag cur";
      case KO:
        return "첨가";
      case ZH:
        return "加入";
      case NL:
        return "toe te voegen";
      case ET:
        return "lisades";
      case UK:
        return "додавання";
      case LT:
        return "pridedant";
      case AM:
        return "በማከል";
      case FI:
        return "lisäämällä";
      case AF:
        return "en bygevoeg";
      case MS:
        return "menambah";
      case TL:
        return "pagdagdag";
      case DA:
        return "tilføjer";
      case DE:
        return "hinzufügend";
      case SV:
        return "tillsats";
      case TR:
        return "ekleme";
      case ES:
        return "añadiendo";
      case PT:
        return "adicionando";
      case CA:
        return "afegint";
      case RU:
        return "добавление";
      case SL:
        return "dodajanje";
      case JA:
        return "追加";

      case FR:
        return "ajout";
      case HR:
        return "dodajući";
      case HU:
        return "hozzátéve";
      case TH:
        return "เพิ่ม";
      case IT:
        return "aggiungendo";
      case MK:
        return "додавање";
      case AR:
        return "مضيفا";
      case FA:
        return "اضافه کردن";
      case EL:
        return "προσθήκη";
      // Although default sits among the other cases, it is taken only when no label matches, so HI
      // through SQ below still return their own words; because it returns, the method needs no
      // return after the switch.
      default:
        return "adding";
      case HI:
        return "जोड़ने";
      case IS:
        return "bæta";
      case NO:
        return "legge";
      case IN:
        return "menambahkan";
      case PL:
        return "dodawanie";
      case CS:
        return "přidání";
      case SK:
        return "pridanie";
      case SR:
        return "додајући";
      case IW:
        return "הוספת";
      case SQ:
        return "duke shtuar";
    }    
  }

}
