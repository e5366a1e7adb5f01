/*
 * Holds one noun's translations as a singular and a plural table, plus a fixed masculine gender.
 * Noun.fromProvider reads these when the class initializes to make the shared descriptor. Each
 * table is an anonymous Text that maps a Language to a string by the enum's ordinal, so both
 * arrays depend on the enum's declaration order. getNumber returns null, so no SpecialCase is
 * reported.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Gender- and number-carrying labels for the noun "publisher".
 */
public class PublisherLabels implements AgreementSource {

   // Both tables are indexed by the language's ordinal.
   private static final Text singularNames = new Text() {
      @Override
      public String render(Language language) {
         // Strings may be written as literal characters or as Unicode escapes. Both compile to the
         // same kind of String, so an escaped entry takes one position in the ordinal order like
         // any other.
         return (new String[]{"uitgewer", "አሳታሚ", "الناشر",
               "выдавец", "издател",
               "editor", "vydavatel", "forlægger", "Herausgeber",
               "εκδότης", "publisher", "editor", "kirjastaja",
               "ناشر", "kustantaja", "éditeur", "Foilsitheoir",
               "प्रकाशक", "izdavač", "kiadó", "penerbit",
               "Útgefandi", "editore",
               "\u05de\u05d5\u05b9\u05e6\u05b4\u05d9\u05d0 \u05dc\u05b8\u05d0\u05d5\u05b9\u05e8",
               "出版社", "발행자", "leidėjas", "izdevējs",
               "Издавач", "penerbit", "pubblikatur", "uitgever", "forlegger",
               "wydawca", "editor", "editor", "издатель", "vydavateľ",
               "Založnik", "botues", "Издавач", "utgivare", "Mchapishaji",
               "ผู้จัดพิมพ์", "Publisher",
               "Yayımcı", "видавець",
               "nhà xuất bản", "出版商"})[language.ordinal()];
      }  // End render
   };  // End singularNames

   private static final Text pluralNames = new Text() {
      @Override
      public String render(Language language) {
         // Indexed the same way as the singular table. A Language whose ordinal is not below the
         // array length raises ArrayIndexOutOfBoundsException rather than falling back to the
         // singular form.
         return (new String[]{"uitgewers", "አስፋፊዎች",
               "الناشرين", "выдаўцы",
               "Издатели", "editors", "vydavatelé", "udgivere",
               "Verlag", "Εκδότες", "publishers", "editores", "kirjastajad",
               "ناشران", "kustantajat", "éditeurs", "foilsitheoirí",
               "प्रकाशकों", "izdavači", "kiadók",
               "Penerbit", "Útgefendur", "editori",
               "מוציאים לאור", "出版社",
               "게시자", "Leidėjai", "izdevēji",
               "издавачи", "penerbit", "pubblikaturi", "uitgevers",
               "utgivere", "Wydawcy", "editores", "editori", "издатели",
               "vydavateľstvo", "Založniki", "botues",
               "издавачи", "förläggare", "wachapishaji",
               "ผู้จัดพิมพ์", "mga publisher",
               "yayıncılar", "видавці", "nhà xuất bản",
               "出版商"})[language.ordinal()];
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
      // Unlike nouns without a plural table, this returns a real Text, so plural lookups get a
      // string per language.
      return pluralNames;
   }

   @Override
   public Noun.SpecialCase getNumber() {
      // Returning null means no special number case is given for this noun.
      return null;
   }

   /**
    * Singleton descriptor for the noun "publisher".
    */
   public static final Noun descriptor = Noun.fromProvider(new PublisherLabels());

}  // End PublisherLabels
