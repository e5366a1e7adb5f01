package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Noun forms for "category": masculine, with singular and plural forms
 * indexed by {@link Language} ordinal.
 */
public class CategoryWord implements AgreementSource {

  /**
   * Shared by every caller of getForms, so render must not rely on any per-call state.
   */
  private static final Text singular = new Text() {
    @Override
    public String render(Language lang) {
      // Position alone maps a language to its word: lang.ordinal() picks the slot, and the
      // comments are labels only. A Language constant inserted mid-enum shifts all following
      // words. One whose ordinal is 49 or above throws ArrayIndexOutOfBoundsException. A null lang
      // throws NullPointerException. A fresh array is built for each call.
      return new String[]{
        /* AF */ "kategorie",
        /* AM */ "ምድብ",
        /* AR */ "فئة",
        /* BE */ "катэгорыя",
        /* BG */ "категория",
        /* CA */ "categoria",
        /* CS */ "kategorie",
        /* DA */ "kategori",
        /* DE */ "Kategorie",
        /* EL */ "κατηγορία",
        /* EN */ "category",
        /* ES */ "categoría",
        /* ET */ "kategooria",
        /* FA */ "دسته بندی",
        /* FI */ "kategoria",
        /* FR */ "catégorie",
        /* GA */ "catagóir",
        /* HI */ "वर्ग",
        /* HR */ "kategorija",
        /* HU */ "kategória",
        /* IN */ "kategori",
        /* IS */ "Flokkur",
        /* IT */ "categoria",
        /* IW */ "קטגוריה",
        /* JA */ "カテゴリー",
        /* KO */ "범주",
        /* LT */ "Kategorija",
        /* LV */ "kategorija",
        /* MK */ "категорија",
        /* MS */ "kategori",
        /* MT */ "kategorija",
        /* NL */ "categorie",
        /* NO */ "kategori",
        /* PL */ "Kategoria",
        /* PT */ "categoria",
        /* RO */ "categorie",
        /* RU */ "категория",
        /* SK */ "kategória",
        /* SL */ "kategorija",
        /* SQ */ "kategori",
        /* SR */ "категорија",
        /* SV */ "kategori",
        /* SW */ "Jamii",
        /* TH */ "หมวดหมู่",
        /* TL */ "kategorya",
        /* TR */ "kategori",
        /* UK */ "категорія",
        /* VI */ "loại",
        /* ZH */ "类别",
      }[lang.ordinal()];
    }
  };

  private static final Text plural = new Text() {
    @Override
    public String render(Language lang) {
      // Must mirror the singular table slot for slot. A language added there needs an entry at the
      // same index here, or its plural comes from a neighbouring language.
      return new String[]{
        /* AF */ "kategorieë",
        /* AM */ "ምድቦች",
        /* AR */ "فئات",
        /* BE */ "катэгорыі",
        /* BG */ "категории",
        /* CA */ "categories",
        /* CS */ "Kategorie",
        /* DA */ "Kategorier",
        /* DE */ "Kategorien",
        /* EL */ "κατηγορίες",
        /* EN */ "categories",
        /* ES */ "categorías",
        /* ET */ "kategooriad",
        /* FA */ "دسته بندی ها",
        /* FI */ "luokat",
        /* FR */ "catégories",
        /* GA */ "catagóirí",
        /* HI */ "श्रेणियाँ",
        /* HR */ "kategorije",
        /* HU */ "kategóriák",
        /* IN */ "kategori",
        /* IS */ "flokkar",
        /* IT */ "categorie",
        /* IW */ "קטגוריות",
        /* JA */ "カテゴリ",
        /* KO */ "카테고리",
        /* LT */ "Kategorijos",
        /* LV */ "kategorijas",
        /* MK */ "Категории",
        /* MS */ "kategori",
        /* MT */ "kategoriji",
        /* NL */ "categorieën",
        /* NO */ "kategorier",
        /* PL */ "kategorie",
        /* PT */ "categorias",
        /* RO */ "Categorii",
        /* RU */ "категории",
        /* SK */ "Kategórie",
        /* SL */ "kategorije",
        /* SQ */ "kategori",
        /* SR */ "Категорије",
        /* SV */ "kategorier",
        /* SW */ "Jamii",
        /* TH */ "หมวดหมู่",
        /* TL */ "Mga kategorya",
        /* TR */ "kategoriler",
        /* UK */ "категорії",
        /* VI */ "Thể loại",
        /* ZH */ "类别",
      }[lang.ordinal()];
    }
  };

  /**
   * Must follow singular and plural, since statics initialise top to bottom. Moved above them,
   * fromProvider would get null from the getters if it read them.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new CategoryWord());

  /**
   * Fixed for all languages; lang plays no part in it.
   */
  @Override public Gender getGender() { return Gender.MASCULINE; }
  @Override public Text getForms() { return singular; }
  @Override public Text getPluralForms() { return plural; }
  /**
   * Null: no SpecialCase for this noun.
   */
  @Override public SpecialCase getNumber() { return null; }
}
