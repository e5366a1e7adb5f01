package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Noun forms for "note": feminine, with singular and plural forms
 * indexed by {@link Language} ordinal.
 */
public class NoteWord implements AgreementSource {

  /**
   * The same instance backs every getForms call, so render keeps no state.
   */
  private static final Text singular = new Text() {
    @Override
    public String render(Language lang) {
      // The index is lang.ordinal(), so entry order must match the Language declaration order
      // exactly. The two-letter comments are not checked. Reordering the enum silently swaps
      // words. An ordinal of 49 or more throws ArrayIndexOutOfBoundsException. A null lang throws
      // NullPointerException. The array is recreated on each call.
      return new String[]{
        /* AF */ "noot",
        /* AM */ "ማስታወሻ",
        /* AR */ "ملحوظة",
        /* BE */ "нататка",
        /* BG */ "Забележка",
        /* CA */ "nota",
        /* CS */ "Poznámka",
        /* DA */ "Bemærk",
        /* DE */ "Notiz",
        /* EL */ "Σημείωση",
        /* EN */ "note",
        /* ES */ "nota",
        /* ET */ "Märge",
        /* FA */ "توجه داشته باشید",
        /* FI */ "Huomautus",
        /* FR */ "note",
        /* GA */ "Nóta",
        /* HI */ "टिप्पणी",
        /* HR */ "Bilješka",
        /* HU */ "jegyzet",
        /* IN */ "catatan",
        /* IS */ "Athugið",
        /* IT */ "Nota",
        /* IW */ "הערה",
        /* JA */ "注記",
        /* KO */ "메모",
        /* LT */ "PASTABA",
        /* LV */ "Piezīme",
        /* MK */ "Забелешка",
        /* MS */ "Nota",
        /* MT */ "Nota",
        /* NL */ "opmerking",
        /* NO */ "Merk",
        /* PL */ "notatka",
        /* PT */ "observação",
        /* RO */ "Notă",
        /* RU */ "примечание",
        /* SK */ "Poznámka",
        /* SL */ "Opomba",
        /* SQ */ "shënim",
        /* SR */ "Белешка",
        /* SV */ "notera",
        /* SW */ "Kumbuka",
        /* TH */ "บันทึก",
        /* TL */ "tandaan",
        /* TR */ "Not",
        /* UK */ "Примітка",
        /* VI */ "ghi chú",
        /* ZH */ "笔记",
      }[lang.ordinal()];
    }
  };

  private static final Text plural = new Text() {
    @Override
    public String render(Language lang) {
      // Must keep the singular table's 49-slot order. An entry added to only one table misaligns
      // this language's singular and plural.
      return new String[]{
        /* AF */ "note",
        /* AM */ "ማስታወሻዎች",
        /* AR */ "ملحوظات",
        /* BE */ "ноты",
        /* BG */ "бележки",
        /* CA */ "notes",
        /* CS */ "Poznámky",
        /* DA */ "Noter",
        /* DE */ "Anmerkungen",
        /* EL */ "σημειώσεις",
        /* EN */ "notes",
        /* ES */ "notas",
        /* ET */ "märkused",
        /* FA */ "یادداشت",
        /* FI */ "muistiinpanot",
        /* FR */ "notes",
        /* GA */ "lámhaigh",
        /* HI */ "टिप्पणियाँ",
        /* HR */ "bilješke",
        /* HU */ "jegyzet",
        /* IN */ "catatan",
        /* IS */ "Athugasemdir",
        /* IT */ "Appunti",
        /* IW */ "הערות",
        /* JA */ "ノート",
        /* KO */ "노트",
        /* LT */ "Pastabos",
        /* LV */ "piezīmes",
        /* MK */ "белешки",
        /* MS */ "nota",
        /* MT */ "noti",
        /* NL */ "aantekeningen",
        /* NO */ "Merknader",
        /* PL */ "notatki",
        /* PT */ "notas",
        /* RO */ "note",
        /* RU */ "примечания",
        /* SK */ "poznámky",
        /* SL */ "opombe",
        /* SQ */ "dërrmohen",
        /* SR */ "белешке",
        /* SV */ "anteckningar",
        /* SW */ "Vidokezo",
        /* TH */ "หมายเหตุ",
        /* TL */ "Mga Tala",
        /* TR */ "notlar",
        /* UK */ "нотатки",
        /* VI */ "ghi chú",
        /* ZH */ "笔记",
      }[lang.ordinal()];
    }
  };

  /**
   * Keep below singular and plural. Static fields initialise in textual order, so fromProvider
   * would see null from the getters if this came first and it read them.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new NoteWord());

  /**
   * Applies to every language alike.
   */
  @Override public Gender getGender() { return Gender.FEMININE; }
  @Override public Text getForms() { return singular; }
  @Override public Text getPluralForms() { return plural; }
  /**
   * Null: no SpecialCase applies to this noun.
   */
  @Override public SpecialCase getNumber() { return null; }
}
