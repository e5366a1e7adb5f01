/*
 * Provides a singular and a plural translation table and a fixed masculine gender for one noun,
 * all through the AgreementSource accessors. The static descriptor is made from a new instance by
 * Noun.fromProvider during class initialization, after both tables are set, since static fields
 * initialize in textual order. Each table is an anonymous Text selecting its string by the
 * Language ordinal, so the two arrays must list languages in the same order.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Gender- and number-carrying labels for the noun "subject".
 */
public class SubjectLabels implements AgreementSource {

   // Both tables are indexed by the language's ordinal.
   private static final Text singularNames = new Text() {
      @Override
      public String render(Language language) {
         // The array is rebuilt on each call and read at language.ordinal(). A null language
         // throws NullPointerException, and an ordinal at or past the array length throws
         // ArrayIndexOutOfBoundsException.
         return (new String[]{"onderwerp", "ርዕሰ ጉዳይ", "موضوع",
               "прадмет", "предмет",
               "assignatura", "předmět", "emne", "Thema", "θέμα", "subject",
               "sujeto", "teema", "موضوع", "kohde", "sujet", "ábhar",
               "विषय", "subjekt", "tantárgy", "subjek", "Efni", "soggetto",
               "נושא", "主題", "주제", "tema", "priekšmets",
               "предмет", "subjek", "suġġett", "onderwerp", "Emne",
               "temat", "assunto", "subiect", "предмет", "predmet", "tema",
               "subjekt", "предмет", "ämne", "somo",
               "เรื่อง", "paksa", "ders",
               "предмет", "chủ thể", "主题"})[language.ordinal()];
      }  // End render
   };  // End singularNames

   private static final Text pluralNames = new Text() {
      @Override
      public String render(Language language) {
         // Positions must correspond one to one with the singular table. Inserting an entry in
         // only one array shifts every later language to the wrong word.
         return (new String[]{"vakke", "ትምህርቶች",
               "المواضيع",
               "прадметы", "субекти",
               "temes", "předměty", "emner", "Fächer",
               "μαθήματα", "subjects", "asignaturas", "subjektid",
               "فاعل، موضوع", "koehenkilö", "sujets",
               "ábhair", "विषयों", "subjekti", "alanyok", "subjek",
               "Viðfangsefni", "soggetti", "נושאים", "科目",
               "주제", "temos", "priekšmeti", "предмети",
               "subjek", "suġġetti", "onderwerpen", "emner", "badani", "assuntos", "subiecte",
               "предметы", "predmety", "Predmeti", "lëndë",
               "предмети", "ämnen", "masomo",
               "อาสาสมัคร", "paksa", "Konular",
               "суб'єкти", "đối tượng", "主题"})[language.ordinal()];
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
      // No special number case is given, so null is returned.
      return null;
   }

   /**
    * Singleton descriptor for the noun "subject".
    */
   public static final Noun descriptor = Noun.fromProvider(new SubjectLabels());

}  // End SubjectLabels
