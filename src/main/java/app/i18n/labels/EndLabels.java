/*
 * Gives one noun's singular translations and a fixed gender through the AgreementSource accessors,
 * and the shared descriptor is built from them once at class initialization. Plural and number
 * lookups return null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Gender- and number-carrying labels for the noun "end".
 */
public class EndLabels implements AgreementSource {

   // Indexed by the language's ordinal.
   private static final Text singularNames = new Text() {
      @Override
      public String render(Language language) {
         // Entries line up with Language ordinals, so adding or reordering enum constants means
         // editing this list at the same position. An ordinal beyond the array length throws
         // ArrayIndexOutOfBoundsException.
         return (new String[]{"einde", "መጨረሻ", "نهاية",
               "канец", "край", "final", "konec", "ende", "Ende",
               "τέλος", "end", "fin", "lõpp", "پایان",
               "loppu", "fin", "tar chun deiridh", "अंत", "kraj", "vége", "akhir", "enda",
               "FINE", "\u05e1\u05d5\u05b9\u05e3", "終わり", "끝", "galas", "beigas",
               "крај", "akhir", "tmiem", "einde", "slutt", "koniec", "fim",
               "Sfâr\u015fit", "конец", "koniec", "konec", "mbaroj",
               "крај", "slutet", "mwisho", "จบ", "magtapos", "son",
               "кінець", "kết thúc", "结尾"})[language.ordinal()];
      }  // End render
   };  // End singularNames

   @Override
   public Noun.Gender getGender() {
      return Noun.Gender.FEMININE;
   }

   @Override
   public Text getForms() {
      return singularNames;
   }

   @Override
   public Text getPluralForms() {
      // No plural table is defined for this noun, so null is returned.
      return null;
   }

   @Override
   public Noun.SpecialCase getNumber() {
      return null;
   }

   /**
    * Singleton descriptor for the noun "end".
    */
   public static final Noun descriptor = Noun.fromProvider(new EndLabels());

}  // End EndLabels
