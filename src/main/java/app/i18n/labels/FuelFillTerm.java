/*
 * Supplies the grammar data for one noun, shown in English as "fuel fill", to app.fields.Noun. Two
 * anonymous Text objects hold one string per language and pick it by the Language enum's ordinal.
 * The AgreementSource methods hand these out together with a fixed gender and a null special case.
 * One instance is built when the class loads and wrapped by Noun.fromProvider into the public
 * INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * Holds no instance state: each getter returns a constant or a static field, so any two instances
 * answer the same.
 */
public class FuelFillTerm implements app.fields.AgreementSource {
  /**
   * Singular forms, created once per class load and shared by every caller of getForms.
   */
  private static final Text singular = new Text() {
    @Override
    public String render(Language language) {
      // A new array is built on each render call. Positions 0 through 48 are tied to languages
      // only by position, so they must follow the declaration order of the Language constants.
      String[] forms = {
          "brandstofvul",          // 0 - Afrikaans
          "ነዳጅ ሙላ",                // 1 - Amharic
          "ملء الوقود",                // 2 - Arabic
          "паліва напаўняецца",    // 3 - Byelorussian
          "запълване на гориво",          // 4 - Bulgarian
          "Ompliment de combustible",   // 5 - Catalan-Valencian
          "palivo",            // 6 - Czech
          "Brændstofudfyldning",      // 7 - Danish
          "Kraftstofffüllung",         // 8 - German
          "συμπληρώστε καύσιμα",    // 9 - Greek
          "fuel fill",       // 10 -        English
          "llenado de combustible",            // 11- Spanish
          "kütuse täitmine",           // 12- Estonian
          "پر کردن سوخت",               // 13- Farsi
          "polttoaine",              // 14- Finnish
          "remplissage de carburant",         // 15- French
          "Comhlíonadh Breosla",    // 16- Irish/Gaelic
          "ईंधन भरना",                // 17- Hindi
          "punjenje goriva",       // 18- Croato
          "üzemanyag -töltés",            // 19- Hungarian
          "Isi Bahan Bakar",                 // 20- Indonesian
          "Eldsneytisfylling",                    // 21- Icelandic
          "riempimento del carburante",          // 22- Italian
          "מילוי דלק",                          // 23- Hebrew
          "燃料充填",                 // 24- Japanese
          "연료 충전",                // 25- Korean
          "degalų užpildymas",              // 26- Lituano
          "degviela",                        // 27- Latvian
          "Пополнување на горивото",        // 28- Macedonian
          "mengisi bahan bakar",   // 29- Malese
          "Imla tal-fjuwil",       // 30- Maltese
          "brandstofvulling",      // 31- Dutch-Flemish
          "Drivstofffylling",              // 32- Norwegian
          "Wypełnienie paliwa",          // 33- Polish
          "preenchimento de combustível",   // 34- Portuguese
          "umplutură de combustibil", // 35- Romanian
          "топливо заполнение",     // 36- Russian
          "výplne paliva",       // 37- Slovak
          "Napolnjevanje goriva", // 38- Slovenian
          "mbushje e karburantit",     // 39- Albanian
          "пуњење горива", // 40- Serbian
          "bränslefyllning",     // 41- Swedish
          "kujaza mafuta", // 42- Swahili
          "เติมน้ำมันเชื้อเพลิง", // 43- Thai
          "Punan ng gasolina",       // 44- Tagalog
          "yakıt dolgusu",               // 45- Turkish
          "заливка палива",         // 46- Ukrainian
          "Đổ đầy nhiên liệu",     // 47- Vietnamese
          "燃油填充",                    // 48- Chinese
      };
      // A Language whose ordinal is 10 yields "fuel fill". A null language throws
      // NullPointerException, and an ordinal of 49 or more throws ArrayIndexOutOfBoundsException,
      // because the array has exactly 49 entries.
      return forms[language.ordinal()];
    }
  };

  /**
   * Plural forms use the same layout as the singular ones: index n in both arrays belongs to the
   * same language, so a new language needs an entry at the same position in each.
   */
  private static final Text plural = new Text() {
    @Override
    public String render(Language language) {
      String[] forms = {
          "Brandstofvullings",          // 0 - Afrikaans
          "የነዳጅ ጉድለት",                // 1 - Amharic
          "يملأ الوقود",                // 2 - Arabic
          "паліва напаўняе",    // 3 - Byelorussian
          "горивни пълнежи",          // 4 - Bulgarian
          "omple de combustible",   // 5 - Catalan-Valencian
          "palivové výplně",            // 6 - Czech
          "Brændstoffyld",      // 7 - Danish
          "Kraftstofffüllung",         // 8 - German
          "γεμίσματα καυσίμων",    // 9 - Greek
          "fuel fills",       // 10 -        English
          "llenado de combustible",            // 11- Spanish
          "Kütust täidab",           // 12- Estonian
          "پر کردن سوخت",               // 13- Farsi
          "polttoainetta",              // 14- Finnish
          "remplissage de carburant",         // 15- French
          "Líonadh Breosla",    // 16- Irish/Gaelic
          "ईंधन भरता है",                // 17- Hindi
          "Punjenje goriva",       // 18- Croato
          "üzemanyag -töltés",            // 19- Hungarian
          "mengisi bahan bakar",                 // 20- Indonesian
          "eldsneyti fyllist",                    // 21- Icelandic
          "riempimenti di carburante",          // 22- Italian
          "מילוי דלק",                          // 23- Hebrew
          "燃料充填",                 // 24- Japanese
          "연료 충전",                // 25- Korean
          "degalų užpildymas",              // 26- Lituano
          "degvielas piepildījumi",                        // 27- Latvian
          "Пополнува гориво",        // 28- Macedonian
          "mengisi bahan bakar",   // 29- Malese
          "FIL-Fjuwil tal-Fjuwil",       // 30- Maltese
          "Brandstof vult",      // 31- Dutch-Flemish
          "Drivstofffylling",              // 32- Norwegian
          "wypełnienia paliwa",          // 33- Polish
          "preenchimentos de combustível",   // 34- Portuguese
          "combustibil umplut", // 35- Romanian
          "топливо заполняет",     // 36- Russian
          "vyplniť palivo",       // 37- Slovak
          "gorivo napolni", // 38- Slovenian
          "Karburantet e Karburantit",     // 39- Albanian
          "гориво", // 40- Serbian
          "bränslefyllningar",     // 41- Swedish
          "Mafuta hujaza", // 42- Swahili
          "เติมน้ำมันเชื้อเพลิง", // 43- Thai
          "Pinupuno ng gasolina",       // 44- Tagalog
          "yakıt dolgusu",               // 45- Turkish
          "паливні наповнення",         // 46- Ukrainian
          "Đổ nhiên liệu",     // 47- Vietnamese
          "燃油填充",                    // 48- Chinese
      };
      // Same ordinal lookup as the singular, with the same null and range failures; ordinal 10
      // yields "fuel fills".
      return forms[language.ordinal()];
    }
  };

  /**
   * Declared after singular and plural because static fields are set in textual order, so both are
   * assigned before fromProvider receives the new instance. If this line moved above them, any
   * forms read during that call would still be null.
   */
  public static final app.fields.Noun INSTANCE = app.fields.Noun.fromProvider(new FuelFillTerm());

  @Override
  public app.fields.Noun.Gender getGender() {
    // The method takes no language, so this one gender applies to every language.
    return  app.fields.Noun.Gender.MASCULINE;
  }

  @Override
  public Text getForms() {
    // Returns the shared Text rather than a rendered string; the language is chosen later, when a
    // caller invokes render.
    return singular;
  }

  @Override
  public Text getPluralForms() {
    return plural;
  }

  @Override
  public app.fields.Noun.SpecialCase getNumber() {
    // No SpecialCase is supplied, so callers receive null and must handle it.
    return null;
  }
}
