/*
 * Supplies the singular and plural forms of the noun shown in English as "operation", with a
 * feminine gender, to app.fields.Noun. Each set of forms is an anonymous Text whose render method
 * indexes a 49-entry array by the Language ordinal. getForms and getPluralForms return these
 * shared objects without rendering them. INSTANCE wraps one new OperationTerm through
 * Noun.fromProvider when the class loads, after both Text fields are set.
 */
package app.i18n.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * Has no instance state; every getter returns a constant or a static field.
 */
public class OperationTerm implements app.fields.AgreementSource {
  private static final Text singular = new Text() {
    @Override
    public String render(Language language) {
      // Entries 0 to 48 are matched to languages only by position and must stay in Language
      // declaration order. Duplicates are allowed, because each position is read on its own;
      // positions 20 and 29 both hold "operasi".
      String[] forms = {
          "operasie",          // 0 - Afrikaans
          "ክዋኔ",                // 1 - Amharic
          "عملية",                // 2 - Arabic
          "дзеянне",    // 3 - Byelorussian
          "работа",          // 4 - Bulgarian
          "operació",   // 5 - Catalan-Valencian
          "úkon",            // 6 - Czech
          "operation",      // 7 - Danish
          "Betrieb",         // 8 - German
          "λειτουργία",    // 9 - Greek
          "operation",       // 10 -        English
          "operación",            // 11- Spanish
          "operatsioon",           // 12- Estonian
          "عمل",               // 13- Farsi
          "operaatio",              // 14- Finnish
          "opération",         // 15- French
          "oibriú",    // 16- Irish/Gaelic
          "संचालन",                // 17- Hindi
          "operacija",       // 18- Croato
          "művelet",            // 19- Hungarian
          "operasi",                 // 20- Indonesian
          "aðgerð",                    // 21- Icelandic
          "operazione",          // 22- Italian
          "מבצע",                          // 23- Hebrew
          "手術",                 // 24- Japanese
          "작업",                // 25- Korean
          "operacija",              // 26- Lituano
          "darbība",                        // 27- Latvian
          "операција",        // 28- Macedonian
          "operasi",   // 29- Malese
          "operazzjoni",       // 30- Maltese
          "operatie",      // 31- Dutch-Flemish
          "operasjon",              // 32- Norwegian
          "operacja",          // 33- Polish
          "Operação",   // 34- Portuguese
          "Operațiune", // 35- Romanian
          "операция",     // 36- Russian
          "činnosť",       // 37- Slovak
          "delovanje", // 38- Slovenian
          "punë",     // 39- Albanian
          "рад", // 40- Serbian
          "drift",     // 41- Swedish
          "operesheni", // 42- Swahili
          "การดำเนินการ", // 43- Thai
          "operasyon",       // 44- Tagalog
          "operasyon",               // 45- Turkish
          "операція",         // 46- Ukrainian
          "hoạt động",     // 47- Vietnamese
          "手术",                    // 48- Chinese
      };
      // Ordinal 10 returns "operation". A null language throws NullPointerException, and an
      // ordinal above 48 throws ArrayIndexOutOfBoundsException.
      return forms[language.ordinal()];
    }
  };

  private static final Text plural = new Text() {
    @Override
    public String render(Language language) {
      // Plural list; position n must name the same language as position n of the singular list,
      // because both are read with the same ordinal.
      String[] forms = {
          "operasies",          // 0 - Afrikaans
          "ክዋኔዎች",                // 1 - Amharic
          "عمليات",                // 2 - Arabic
          "аперацыі",    // 3 - Byelorussian
          "операции",          // 4 - Bulgarian
          "operacions",   // 5 - Catalan-Valencian
          "operace",            // 6 - Czech
          "operationer",      // 7 - Danish
          "Operationen",         // 8 - German
          "πράξεις",    // 9 - Greek
          "operations",       // 10 -        English
          "operaciones",            // 11- Spanish
          "toiming",           // 12- Estonian
          "عمل",               // 13- Farsi
          "toimenpide",              // 14- Finnish
          "opérations",         // 15- French
          "oibríochtaí",    // 16- Irish/Gaelic
          "संचालन",                // 17- Hindi
          "operacija",       // 18- Croato
          "tevékenységek",            // 19- Hungarian
          "operasi",                 // 20- Indonesian
          "aðgerðir",                    // 21- Icelandic
          "operazioni",          // 22- Italian
          "פעולות",                          // 23- Hebrew
          "オペレーション",                 // 24- Japanese
          "운영",                // 25- Korean
          "Operacijos",              // 26- Lituano
          "darbība",                        // 27- Latvian
          "операции",        // 28- Macedonian
          "Operasi",   // 29- Malese
          "operazzjonijiet",       // 30- Maltese
          "activiteiten",      // 31- Dutch-Flemish
          "operasjoner",              // 32- Norwegian
          "Operacje",          // 33- Polish
          "operações",   // 34- Portuguese
          "operații", // 35- Romanian
          "операции",     // 36- Russian
          "operácie",       // 37- Slovak
          "operacije", // 38- Slovenian
          "funksionim",     // 39- Albanian
          "операције", // 40- Serbian
          "operationer",     // 41- Swedish
          "shughuli", // 42- Swahili
          "การปฏิบัติการ", // 43- Thai
          "operasyon",       // 44- Tagalog
          "operasyonlar",               // 45- Turkish
          "операції",         // 46- Ukrainian
          "hoạt động",     // 47- Vietnamese
          "运营",                    // 48- Chinese
      };
      // Ordinal 10 returns "operations"; the array is allocated anew on each call.
      return forms[language.ordinal()];
    }
  };

  /**
   * Static fields are set from top to bottom, so singular and plural are already non-null when
   * this line builds the instance and passes it to fromProvider.
   */
  public static final app.fields.Noun INSTANCE = app.fields.Noun.fromProvider(new OperationTerm());

  @Override
  public app.fields.Noun.Gender getGender() {
    // FEMININE is returned whatever language the noun is later rendered in.
    return  app.fields.Noun.Gender.FEMININE;
  }

  @Override
  public Text getForms() {
    // Hands out the shared singular Text; the string is produced only when the caller passes a
    // Language to render.
    return singular;
  }

  @Override
  public Text getPluralForms() {
    // Counterpart of getForms for the plural list, read with the same ordinal.
    return plural;
  }

  @Override
  public app.fields.Noun.SpecialCase getNumber() {
    // Returns null instead of a SpecialCase, so callers must check for null.
    return null;
  }
}
