package app.i18n.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * Noun source for the "theme" label. It gives a fixed gender plus singular and plural texts to the
 * Noun built in INSTANCE.
 */
public class ThemeTerm implements app.fields.AgreementSource {
  /**
   * The singular lookup goes by Language ordinal.
   */
  private static final Text singular = new Text() {
    @Override
    public String render(Language language) {
      // The 49 entries line up with Language constants 0 to 48 in declaration order. Changing that
      // enum's order or size requires the same change here.
      String[] forms = {
          "tema",          // 0 - Afrikaans
          "ጭብጥ",                // 1 - Amharic
          "سمة",                // 2 - Arabic
          "тэма",    // 3 - Byelorussian
          "Тема",          // 4 - Bulgarian
          "tema",   // 5 - Catalan-Valencian
          "téma",            // 6 - Czech
          "tema",      // 7 - Danish
          "Thema",         // 8 - German
          "θέμα",    // 9 - Greek
          "theme",       // 10 -        English
          "tema",            // 11- Spanish
          "teema",           // 12- Estonian
          "موضوع",               // 13- Farsi
          "teema",              // 14- Finnish
          "thème",         // 15- French
          "téama",    // 16- Irish/Gaelic
          "विषय",                // 17- Hindi
          "tema",       // 18- Croato
          "téma",            // 19- Hungarian
          "tema",                 // 20- Indonesian
          "þema",                    // 21- Icelandic
          "tema",          // 22- Italian
          "נושא",                          // 23- Hebrew
          "テーマ",                 // 24- Japanese
          "주제",                // 25- Korean
          "tema",              // 26- Lituano
          "tēma",                        // 27- Latvian
          "тема",        // 28- Macedonian
          "tema",   // 29- Malese
          "tema",       // 30- Maltese
          "thema",      // 31- Dutch-Flemish
          "tema",              // 32- Norwegian
          "temat",          // 33- Polish
          "tema",   // 34- Portuguese
          "temă", // 35- Romanian
          "тема",     // 36- Russian
          "téma",       // 37- Slovak
          "tema", // 38- Slovenian
          "temë",     // 39- Albanian
          "тема", // 40- Serbian
          "tema",     // 41- Swedish
          "mada", // 42- Swahili
          "ธีม", // 43- Thai
          "Tema",       // 44- Tagalog
          "tema",               // 45- Turkish
          "тема",         // 46- Ukrainian
          "Chủ đề",     // 47- Vietnamese
          "主题",                    // 48- Chinese
      };
      // For example, ordinal 15 gives "thème". An ordinal above 48 throws
      // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
      return forms[language.ordinal()];
    }
  };

  /**
   * The plural lookup uses the same ordinal scheme as the singular.
   */
  private static final Text plural = new Text() {
    @Override
    public String render(Language language) {
      // This list must stay aligned slot for slot with the singular list. Ordinal 15 gives
      // "thèmes".
      String[] forms = {
          "temas",          // 0 - Afrikaans
          "ገጽታዎች",                // 1 - Amharic
          "موضوعات",                // 2 - Arabic
          "тэмы",    // 3 - Byelorussian
          "теми",          // 4 - Bulgarian
          "temes",   // 5 - Catalan-Valencian
          "Témata",            // 6 - Czech
          "Temaer",      // 7 - Danish
          "Themen",         // 8 - German
          "θέματα",    // 9 - Greek
          "themes",       // 10 -        English
          "temas",            // 11- Spanish
          "teemad",           // 12- Estonian
          "مضامین",               // 13- Farsi
          "teemat",              // 14- Finnish
          "thèmes",         // 15- French
          "téamaí",    // 16- Irish/Gaelic
          "विषय-वस्तु",                // 17- Hindi
          "teme",       // 18- Croato
          "témák",            // 19- Hungarian
          "tema",                 // 20- Indonesian
          "þemu",                    // 21- Icelandic
          "temi",          // 22- Italian
          "ערכות נושא",                          // 23- Hebrew
          "テーマ",                 // 24- Japanese
          "테마",                // 25- Korean
          "temos",              // 26- Lituano
          "tēmas",                        // 27- Latvian
          "теми",        // 28- Macedonian
          "tema",   // 29- Malese
          "temi",       // 30- Maltese
          "thema's",      // 31- Dutch-Flemish
          "temaer",              // 32- Norwegian
          "tematy",          // 33- Polish
          "temas",   // 34- Portuguese
          "Teme", // 35- Romanian
          "темы",     // 36- Russian
          "témy",       // 37- Slovak
          "teme", // 38- Slovenian
          "tema",     // 39- Albanian
          "Теме", // 40- Serbian
          "teman",     // 41- Swedish
          "Mada", // 42- Swahili
          "ธีม", // 43- Thai
          "Mga tema",       // 44- Tagalog
          "temalar",               // 45- Turkish
          "теми",         // 46- Ukrainian
          "chủ đề",     // 47- Vietnamese
          "主题",                    // 48- Chinese
      };
      // Each call builds a new array before the lookup.
      return forms[language.ordinal()];
    }
  };

  /**
   * This line is kept below the two Text fields because static initialisation follows source
   * order. Otherwise fromProvider would read null forms.
   */
  public static final app.fields.Noun INSTANCE = app.fields.Noun.fromProvider(new ThemeTerm());

  /**
   * MASCULINE is returned regardless of language.
   */
  @Override
  public app.fields.Noun.Gender getGender() {
    return  app.fields.Noun.Gender.MASCULINE;
  }

  @Override
  public Text getForms() {
    return singular;
  }

  @Override
  public Text getPluralForms() {
    return plural;
  }

  /**
   * Null means no number special case, so callers must accept a null return.
   */
  @Override
  public app.fields.Noun.SpecialCase getNumber() {
    return null;
  }
}
