package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Noun forms for "supply": feminine, with singular and plural forms
 * indexed by {@link Language} ordinal.
 */
public class SupplyWord implements AgreementSource {

  /**
   * One shared, stateless renderer. Every getForms call returns this same object, so render keeps
   * nothing between calls.
   */
  private static final Text singular = new Text() {
    @Override
    public String render(Language lang) {
      // The slot position picks the word, not the two-letter comment beside it. Reordering or
      // inserting Language constants silently shifts every word. An ordinal of 49 or more, past
      // the last entry, throws ArrayIndexOutOfBoundsException. A null lang throws
      // NullPointerException. The array is rebuilt on every call.
      return new String[]{
        /* AF */ "verskaf",
        /* AM */ "አቅርቦት",
        /* AR */ "إمداد",
        /* BE */ "забяспечваць",
        /* BG */ "доставка",
        /* CA */ "subministrament",
        /* CS */ "zásobování",
        /* DA */ "levere",
        /* DE */ "liefern",
        /* EL */ "Προμήθεια",
        /* EN */ "supply",
        /* ES */ "suministrar",
        /* ET */ "varustus",
        /* FA */ "عرضه",
        /* FI */ "toimittaa",
        /* FR */ "fourniture",
        /* GA */ "cuir ar fáil",
        /* HI */ "आपूर्ति",
        /* HR */ "Opskrba",
        /* HU */ "kínálat",
        /* IN */ "memasok",
        /* IS */ "framboð",
        /* IT */ "fornitura",
        /* IW */ "לְסַפֵּק",
        /* JA */ "供給",
        /* KO */ "공급",
        /* LT */ "tiekimas",
        /* LV */ "piegāde",
        /* MK */ "снабдување",
        /* MS */ "bekalan",
        /* MT */ "provvista",
        /* NL */ "levering",
        /* NO */ "forsyning",
        /* PL */ "dostarczać",
        /* PT */ "fornecer",
        /* RO */ "livra",
        /* RU */ "поставлять",
        /* SK */ "dodávka",
        /* SL */ "oskrba",
        /* SQ */ "furnizim",
        /* SR */ "снабдевање",
        /* SV */ "tillförsel",
        /* SW */ "ugavi",
        /* TH */ "จัดหา",
        /* TL */ "Supply",
        /* TR */ "tedarik",
        /* UK */ "постачання",
        /* VI */ "cung cấp",
        /* ZH */ "供应",
      }[lang.ordinal()];
    }
  };

  private static final Text plural = new Text() {
    @Override
    public String render(Language lang) {
      // This table must keep the same 49 slots in the same order as the singular table. Otherwise
      // one language gets a singular and a plural meant for two different languages.
      return new String[]{
        /* AF */ "voorrade",
        /* AM */ "አቅርቦቶች",
        /* AR */ "لوازم",
        /* BE */ "пастаўкі",
        /* BG */ "доставки",
        /* CA */ "subministrament",
        /* CS */ "zásoby",
        /* DA */ "forsyninger",
        /* DE */ "Lieferungen",
        /* EL */ "προμήθειες",
        /* EN */ "supplies",
        /* ES */ "suministros",
        /* ET */ "varustus",
        /* FA */ "تدارکات",
        /* FI */ "tarvikkeet",
        /* FR */ "fournitures",
        /* GA */ "soláthairtí",
        /* HI */ "आपूर्ति",
        /* HR */ "pribor",
        /* HU */ "készletek",
        /* IN */ "persediaan",
        /* IS */ "birgðir",
        /* IT */ "forniture",
        /* IW */ "אספקה",
        /* JA */ "用品",
        /* KO */ "용품",
        /* LT */ "reikmenys",
        /* LV */ "piegādāt",
        /* MK */ "материјали",
        /* MS */ "bekalan",
        /* MT */ "provvisti",
        /* NL */ "benodigdheden",
        /* NO */ "forsyninger",
        /* PL */ "zaopatrzenie",
        /* PT */ "suprimentos",
        /* RO */ "provizii",
        /* RU */ "запасы",
        /* SK */ "zásoby",
        /* SL */ "zalog",
        /* SQ */ "pajisje",
        /* SR */ "залихе",
        /* SV */ "leveranser",
        /* SW */ "vifaa",
        /* TH */ "เสบียง",
        /* TL */ "Mga Kagamitan",
        /* TR */ "tedarik",
        /* UK */ "запас",
        /* VI */ "quân nhu",
        /* ZH */ "补给品",
      }[lang.ordinal()];
    }
  };

  /**
   * Keep this after singular and plural. Static fields initialise in textual order, so above them
   * getForms and getPluralForms would still return null if fromProvider read them.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new SupplyWord());

  /**
   * One gender for every language; it does not depend on lang.
   */
  @Override public Gender getGender() { return Gender.FEMININE; }
  @Override public Text getForms() { return singular; }
  @Override public Text getPluralForms() { return plural; }
  /**
   * Null: this noun has no SpecialCase.
   */
  @Override public SpecialCase getNumber() { return null; }
}
