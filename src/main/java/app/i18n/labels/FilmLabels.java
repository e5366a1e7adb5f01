/*
 * Pairs a singular and a plural translation table with a fixed masculine gender for one noun. The
 * AgreementSource accessors expose them to Noun.fromProvider, which builds the shared descriptor.
 * Both tables are anonymous Text objects that pick their string by the Language ordinal, so the
 * two arrays must keep the same order. Only getNumber returns null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Gender- and number-carrying labels for the noun "movie".
 */
public class FilmLabels implements AgreementSource {

   // Both tables are indexed by the language's ordinal.
   private static final Text singularNames = new Text() {
      @Override
      public String render(Language language) {
         // A new array is allocated on every render, and the index comes straight from
         // language.ordinal(). Each position must therefore match the same Language constant as
         // the same position in the plural table below.
         return (new String[]{"Fliek", "ፊልም", "فيلم",
               "фільм", "филм", "pel·lícula", "film",
               "film", "Film", "ταινία", "movie", "película", "Film",
               "فیلم سینما", "elokuva", "film", "scannán",
               "चलचित्र", "film", "film", "film", "Kvikmynd", "film",
               "סרט", "映画", "영화", "filmas", "filma", "филм",
               "filem", "film", "film", "film", "film", "filme", "film", "фильм", "film",
               "film", "film", "филм", "film", "Sinema",
               "ภาพยนตร์", "Pelikula", "film",
               "фільм", "bộ phim", "电影"})[language.ordinal()];
      }  // End render
   };  // End singularNames

   private static final Text pluralNames = new Text() {
      @Override
      public String render(Language language) {
         // Some positions hold the same string as the singular table. There is no fallback to
         // singularNames, so whatever sits at the ordinal is returned as is.
         return (new String[]{"flieks", "ፊልሞች", "أفلام",
               "фільмы", "филми", "pel·lícules",
               "filmy", "film", "Filme",
               "κινηματογράφος", "movies",
               "películas", "filmid", "فیلم ها", "elokuvat", "films",
               "scannánú", "चलचित्र", "filmovi", "filmek", "film",
               "Kvikmyndir", "film", "סרטים", "映画", "영화 산업",
               "Filmai", "filmas", "филмови", "wayang", "films", "films",
               "Filmer", "kino", "filmes", "filme", "кино", "filmy", "filme", "filma",
               "филмови", "filmer", "Sinema",
               "ภาพยนตร์", "pelikula", "filmler",
               "фільми", "phim", "电影"})[language.ordinal()];
      }  // End render
   };  // End pluralNames

   @Override
   public Noun.Gender getGender() {
      return Noun.Gender.MASCULINE;
   }

   @Override
   public Text getForms() {
      return singularNames;
   }

   @Override
   public Text getPluralForms() {
      return pluralNames;
   }

   @Override
   public Noun.SpecialCase getNumber() {
      // Null means no special number case is given, unlike the two tables above.
      return null;
   }

   /**
    * Singleton descriptor for the noun "movie".
    */
   public static final Noun descriptor = Noun.fromProvider(new FilmLabels());

}  // End FilmLabels
