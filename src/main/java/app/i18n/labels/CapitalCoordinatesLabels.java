/*
 * Supplies one noun's translated singular name and a fixed grammatical gender through the
 * AgreementSource accessors. Noun.fromProvider receives them once, when the class initializes, to
 * build the shared descriptor. Lookups go through the anonymous Text, which picks a string by the
 * Language enum's ordinal, while the plural and number accessors return null. Static fields
 * initialize top to bottom, so the table already exists when the descriptor is built.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Gender- and number-carrying labels for the noun "capital coordinates".
 */
public class CapitalCoordinatesLabels implements AgreementSource {

   // Indexed by the language's ordinal.
   private static final Text singularNames = new Text() {
      @Override
      public String render(Language language) {
         // Builds a fresh array on each call and indexes it by ordinal, so the entry order must
         // follow the Language enum's declaration order. An ordinal past the end throws
         // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
         return (new String[]{"Kapitaalkoördinate",
               "ካፒታል መጋጠሚያዎች",
               "إحداثيات رأس المال",
               "Каардынаты капіталу",
               "капиталови координати",
               "coordenades de capital", "kapitálové souřadnice", "Kapitalkoordinater",
               "Kapitalkoordinaten",
               "κεφαλαιουχικές συντεταγμένες",
               "capital coordinates", "Coordenadas de capital", "kapitali koordinaadid",
               "مختصات سرمایه",
               "pääomakoordinaatit", "coordonnées de la capitale",
               "comhordanáidí caipitil",
               "पूंजी निर्देशांक",
               "koordinate kapitala", "tőkekoordináták", "Koordinat Modal", "fjármagnshnit",
               "coordinate di capitali",
               "קואורדינטות הון",
               "資本座標", "자본 좌표", "Kapitalo koordinatės",
               "kapitāla koordinātas",
               "Координати на капитал",
               "koordinat modal", "Koordinati Kapitali", "Kapitaalcoördinaten", "Kapitalkoordinater",
               "współrzędne kapitałowe", "Coordenadas de capital", "coordonate de capital",
               "Координаты капитала",
               "kapitálové súradnice", "Kapitalske koordinate", "Koordinatat e kapitalit",
               "Координате капитала",
               "kapitalkoordinater", "Kuratibu mtaji",
               "พิกัดเงินทุน",
               "Mga coordinate ng kapital", "sermaye koordinatları",
               "Капітальні координати",
               "tọa độ thủ đô", "资本坐标"})[language.ordinal()];
      }  // End render
   };  // End singularNames

   @Override
   public Noun.Gender getGender() {
      // The gender ignores the language, so every rendering shares this one value.
      return Noun.Gender.FEMININE;
   }

   @Override
   public Text getForms() {
      return singularNames;
   }

   @Override
   public Text getPluralForms() {
      // No plural table is defined for this noun, so null is returned rather than a Text.
      return null;
   }

   @Override
   public Noun.SpecialCase getNumber() {
      // Null here means no special number case is given for this noun.
      return null;
   }

   /**
    * Singleton descriptor for the noun "capital coordinates".
    */
   public static final Noun descriptor = Noun.fromProvider(new CapitalCoordinatesLabels());

}  // End CapitalCoordinatesLabels
