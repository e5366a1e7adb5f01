/*
 * Supplies a grammatical noun for consumption. Two anonymous Text objects turn a Language into a
 * word by picking the array entry at that language's ordinal. The AgreementSource getters hand
 * those objects, a fixed gender and a null number case to whatever reads the provider. The shared
 * Noun is built once, during class initialization, from a fresh instance of this class.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Localized singular and plural forms of the noun "consumption", indexed by language.
 */
public class ConsumptionCategory implements AgreementSource {

  private static final Text singularForms =  new Text() {
    @Override
    public String render(Language target) {
      // Each call allocates a new 49-entry array and indexes it directly, so the entry order must
      // follow the Language constant order. An ordinal of 10 yields "consumption", an ordinal of
      // 49 or more throws ArrayIndexOutOfBoundsException, and a null target throws
      // NullPointerException before any lookup.
      return new String[] {
          "verbruik",
          "ፍጆታ",
          "استهلاك",
          "спажыванне",
          "консумация",
          "consum",
          "spotřeba",
          "forbrug",
          "Verbrauch",
          "κατανάλωση",
          "consumption",
          "consumo",
          "tarbimine",
          "مصرف",
          "kulutus",
          "consommation",
          "caitheamh",
          "उपभोग",
          "potrošnja",
          "fogyasztás",
          "konsumsi",
          "neysla",
          "consumo",
          "צְרִיכָה",
          "消費",
          "소비",
          "vartojimas",
          "patēriņš",
          "потрошувачка",
          "penggunaan",
          "konsum",
          "consumptie",
          "forbruk",
          "konsumpcja",
          "consumo",
          "consum",
          "потребление",
          "spotreba",
          "poraba",
          "konsumi",
          "потрошња",
          "konsumtion",
          "matumizi",
          "การบริโภค",
          "pagkonsumo",
          "tüketim",
          "споживання",
          "sự tiêu thụ",
          "消耗"
            }[target.ordinal()];
        }

  };

  private static final Text pluralForms = new Text() {
    @Override
    public String render(Language target) {
      // Uses the same positions as the singular array, so a language added to one list must go at
      // the same index in the other; ordinal 10 here gives "consumptions".
      return new String[] {
          "verbruikings",
          "ፍጆታዎች",
          "الاستهلاك",
          "спажыванне",
          "консумации",
          "consumions",
          "spotřeby",
          "forbrug",
          "Konsumenten",
          "κατανάλωση",
          "consumptions",
          "consumo",
          "kulud",
          "مصرف",
          "kulutus",
          "consommation",
          "tomhaltais",
          "खपत",
          "konzumiranje",
          "fogyasztás",
          "konsumsi",
          "neysla",
          "Consumi",
          "צריכות",
          "消費",
          "소비",
          "vartojimas",
          "patēriņš",
          "потрошувачи",
          "Penggunaan",
          "konsum",
          "consumpties",
          "forbruk",
          "konsumpcje",
          "consumos",
          "consum",
          "потребления",
          "spotreby",
          "porabe",
          "konsum",
          "потрошње",
          "konsumtion",
          "Matumizi",
          "การบริโภค",
          "Mga pagkonsumo",
          "tüketim",
          "споживання",
          "sự tiêu thụ",
          "消费"
            }[target.ordinal()];
        }

  };
  /**
   * Declared after both form fields, so Java's textual static-initialization order has already set
   * them if fromProvider reads the forms while building the noun.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new ConsumptionCategory());

  @Override
  public Noun.Gender getGender() {
    return Noun.Gender.FEMININE;
  }

  @Override
  public Text getForms() {
    return singularForms;
  }

  @Override
  public Text getPluralForms() {
    return pluralForms;
  }

  @Override
  public Noun.SpecialCase getNumber() {
    // No SpecialCase is supplied for this noun; callers receive null.
    return null;
  }
}
