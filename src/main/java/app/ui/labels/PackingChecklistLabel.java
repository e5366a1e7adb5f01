/*
 * Looks up a label string for a Language by building a 49-entry array and indexing it with the
 * constant's ordinal, with one shared instance through INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class PackingChecklistLabel extends LocalizedText {
  /**
   * Single shared instance created at class initialisation; textFor depends only on its argument.
   */
  public static final PackingChecklistLabel INSTANCE = new PackingChecklistLabel();

  /**
   * Array order must follow the declaration order of Language: ordinal 0 returns the first string
   * and ordinal 48 the last, any ordinal of 49 or more throws ArrayIndexOutOfBoundsException, and
   * inserting or reordering constants shifts the labels of every constant after the change. A null
   * lang throws NullPointerException, and the array is rebuilt on every call.
   */
  @Override
  public String textFor(Language lang) {
    // indexed by the language's ordinal
    return (new String[] {
      "Verpakkingskontrolelys",
      "የማሸጊያ ዝርዝር",
      "قائمة مراجعة التعبئة",
      "Кантрольны спіс упакоўкі",
      "Контролен списък за опаковане",
      "Llista de comprovació d'embalatge",
      "Kontrolní seznam balení",
      "Pakning af tjekliste",
      "Pack -Checkliste",
      "Λίστα ελέγχου συσκευασίας",
      "packing checklist",
      "Lista de verificación de embalaje",
      "pakkimisnimekiri",
      "چک لیست",
      "pakkausluettelo",
      "liste de contrôle d'emballage",
      "seicliosta pacála",
      "पैकिंग चेकलिस्ट",
      "Popis za pakiranje",
      "csomagolási ellenőrző lista",
      "Daftar Periksa Pengepakan",
      "Pakkningalisti",
      "Elenco di controllo dell'imballaggio",
      "רשימת אריזה",
      "パッキングチェックリスト",
      "포장 점검 목록",
      "pakavimo kontrolinis sąrašas",
      "Sekas kontrolsaraksts",
      "Листа за проверка на пакување",
      "Senarai Semak Pembungkusan",
      "Lista ta 'kontroll tal-ippakkjar",
      "Pakchecklist",
      "Pakkeliste",
      "Pakowanie listy kontrolnej",
      "Lista de verificação de embalagem",
      "Lista de verificare a ambalajului",
      "Упакованный контрольный список",
      "kontrolný zoznam balenia",
      "Pakiranje kontrolnega seznama",
      "Lista e kontrollit të paketimit",
      "Паковање контролне листе",
      "förpackningschecklista",
      "Orodha ya kuangalia",
      "รายการตรวจสอบบรรจุภัณฑ์",
      "Packing checklist",
      "paketleme kontrol listesi",
      "Контрольний список упаковки",
      "Danh sách kiểm tra đóng gói",
      "包装清单"
    })[lang.ordinal()];
  }
}
