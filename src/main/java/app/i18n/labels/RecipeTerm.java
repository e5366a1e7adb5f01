/*
 * Provides the noun shown in English as "recipe" to app.fields.Noun, with a feminine gender, a
 * null special case and two Text objects holding the singular and plural strings. Each Text
 * selects its string by Language ordinal from a 49-entry array, so the language is fixed only when
 * a caller renders. The class is instantiated once, when it loads, and handed to
 * Noun.fromProvider, whose result becomes the public INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.text.phrase.Text;

/**
 * Stateless: two instances would return the same objects and values.
 */
public class RecipeTerm implements app.fields.AgreementSource {
  private static final Text singular = new Text() {
    @Override
    public String render(Language language) {
      // Positions follow the declaration order of Language. Some languages use the same string in
      // both lists, for example position 20 holds "resep" in the singular and the plural, and
      // render returns it unchanged.
      String[] forms = {
          "resep",          // 0 - Afrikaans
          "የምግብ አዘገጃጀት መመሪያ",                // 1 - Amharic
          "وصفة",                // 2 - Arabic
          "рэцэпт",    // 3 - Byelorussian
          "рецепта",          // 4 - Bulgarian
          "recepta",   // 5 - Catalan-Valencian
          "recept",            // 6 - Czech
          "opskrift",      // 7 - Danish
          "Rezept",         // 8 - German
          "συνταγή",    // 9 - Greek
          "recipe",       // 10 -        English
          "receta",            // 11- Spanish
          "retsept",           // 12- Estonian
          "دستور آشپزی",               // 13- Farsi
          "resepti",              // 14- Finnish
          "recette",         // 15- French
          "oideas",    // 16- Irish/Gaelic
          "व्यंजन विधि",                // 17- Hindi
          "recept",       // 18- Croato
          "recept",            // 19- Hungarian
          "resep",                 // 20- Indonesian
          "uppskrift",                    // 21- Icelandic
          "ricetta",          // 22- Italian
          "מתכון",                          // 23- Hebrew
          "レシピ",                 // 24- Japanese
          "레시피",                // 25- Korean
          "receptas",              // 26- Lituano
          "recepte",                        // 27- Latvian
          "рецепт",        // 28- Macedonian
          "resipi",   // 29- Malese
          "riċetta",       // 30- Maltese
          "recept",      // 31- Dutch-Flemish
          "oppskrift",              // 32- Norwegian
          "przepis",          // 33- Polish
          "receita",   // 34- Portuguese
          "reţetă", // 35- Romanian
          "рецепт",     // 36- Russian
          "recept",       // 37- Slovak
          "recept", // 38- Slovenian
          "recetë",     // 39- Albanian
          "рецепт", // 40- Serbian
          "recept",     // 41- Swedish
          "mapishi", // 42- Swahili
          "สูตรอาหาร", // 43- Thai
          "resipe",       // 44- Tagalog
          "yemek tarifi",               // 45- Turkish
          "рецепт",         // 46- Ukrainian
          "công thức",     // 47- Vietnamese
          "食谱",                    // 48- Chinese
      };
      // Ordinal 10 gives "recipe". Ordinals outside 0 to 48 throw ArrayIndexOutOfBoundsException,
      // and a null language throws NullPointerException.
      return forms[language.ordinal()];
    }
  };

  private static final Text plural = new Text() {
    @Override
    public String render(Language language) {
      // Must have the same length and order as the singular array, because both are indexed by one
      // ordinal.
      String[] forms = {
          "resepte",          // 0 - Afrikaans
          "የምግብ አዘገጃጀት መመሪያዎች",                // 1 - Amharic
          "وصفات",                // 2 - Arabic
          "рэцэпты",    // 3 - Byelorussian
          "рецепти",          // 4 - Bulgarian
          "receptes",   // 5 - Catalan-Valencian
          "recepty",            // 6 - Czech
          "Opskrifter",      // 7 - Danish
          "Rezepte",         // 8 - German
          "συνταγές",    // 9 - Greek
          "recipes",       // 10 -        English
          "recetas",            // 11- Spanish
          "retseptid",           // 12- Estonian
          "دستور پخت",               // 13- Farsi
          "reseptit",              // 14- Finnish
          "recettes",         // 15- French
          "oidis",    // 16- Irish/Gaelic
          "व्यंजनों",                // 17- Hindi
          "Recepti",       // 18- Croato
          "recept",            // 19- Hungarian
          "resep",                 // 20- Indonesian
          "Uppskriftir",                    // 21- Icelandic
          "ricette",          // 22- Italian
          "מתכונים",                          // 23- Hebrew
          "レシピ",                 // 24- Japanese
          "레시피",                // 25- Korean
          "receptai",              // 26- Lituano
          "receptes",                        // 27- Latvian
          "рецепти",        // 28- Macedonian
          "resipi",   // 29- Malese
          "riċetti",       // 30- Maltese
          "recepten",      // 31- Dutch-Flemish
          "Oppskrifter",              // 32- Norwegian
          "przepisy",          // 33- Polish
          "receitas",   // 34- Portuguese
          "Rețete", // 35- Romanian
          "рецепты",     // 36- Russian
          "recepty",       // 37- Slovak
          "recepti", // 38- Slovenian
          "receta",     // 39- Albanian
          "Рецепти", // 40- Serbian
          "recept",     // 41- Swedish
          "Mapishi", // 42- Swahili
          "สูตรอาหาร", // 43- Thai
          "Mga Recipe",       // 44- Tagalog
          "tarifler",               // 45- Turkish
          "рецепти",         // 46- Ukrainian
          "công thức nấu ăn",     // 47- Vietnamese
          "食谱",                    // 48- Chinese
      };
      // Ordinal 10 gives "recipes"; a new array is built on every call.
      return forms[language.ordinal()];
    }
  };

  /**
   * Placed below both Text fields because static initializers run in source order, so the forms
   * exist before fromProvider receives the instance.
   */
  public static final app.fields.Noun INSTANCE = app.fields.Noun.fromProvider(new RecipeTerm());

  @Override
  public app.fields.Noun.Gender getGender() {
    // Gender does not vary by language; every call returns FEMININE.
    return  app.fields.Noun.Gender.FEMININE;
  }

  @Override
  public Text getForms() {
    // Returns the shared singular Text; the caller chooses the language when it calls render.
    return singular;
  }

  @Override
  public Text getPluralForms() {
    // Returns the plural Text, whose entries line up position for position with the singular one.
    return plural;
  }

  @Override
  public app.fields.Noun.SpecialCase getNumber() {
    // No SpecialCase is provided, so callers get null and must allow for it.
    return null;
  }
}
