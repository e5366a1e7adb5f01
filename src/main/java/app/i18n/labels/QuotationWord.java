package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Noun forms for "quotation": feminine, with singular and plural forms
 * indexed by {@link Language} ordinal.
 */
public class QuotationWord implements AgreementSource {

  /**
   * A single instance serves every getForms caller, so render holds no state.
   */
  private static final Text singular = new Text() {
    @Override
    public String render(Language lang) {
      // Which word a language gets depends only on its slot, chosen by lang.ordinal(). The
      // trailing comments are not enforced. Inserting an enum constant mid-list shifts every later
      // word. An ordinal of 49 or more throws ArrayIndexOutOfBoundsException. A null lang throws
      // NullPointerException. Each call allocates a new array.
      return new String[]{
        /* AF */ "aanhaling",
        /* AM */ "ጥቅስ",
        /* AR */ "اقتباس",
        /* BE */ "цытата",
        /* BG */ "цитат",
        /* CA */ "citació",
        /* CS */ "citát",
        /* DA */ "citat",
        /* DE */ "Zitat",
        /* EL */ "προσφορά",
        /* EN */ "quotation",
        /* ES */ "cotización",
        /* ET */ "tsitaat",
        /* FA */ "نقل قول",
        /* FI */ "lainaus",
        /* FR */ "citation",
        /* GA */ "aithlíodh",
        /* HI */ "उद्धरण",
        /* HR */ "citat",
        /* HU */ "Idézet",
        /* IN */ "kutipan",
        /* IS */ "tilvitnun",
        /* IT */ "Quotazione",
        /* IW */ "ציטוט",
        /* JA */ "引用",
        /* KO */ "인용",
        /* LT */ "citata",
        /* LV */ "pēdiņas",
        /* MK */ "Цитат",
        /* MS */ "petikan",
        /* MT */ "kwotazzjoni",
        /* NL */ "offerte",
        /* NO */ "sitat",
        /* PL */ "cytat",
        /* PT */ "cotação",
        /* RO */ "citat",
        /* RU */ "цитата",
        /* SK */ "citát",
        /* SL */ "citat",
        /* SQ */ "citim",
        /* SR */ "цитат",
        /* SV */ "citat",
        /* SW */ "nukuu",
        /* TH */ "คำอ้างอิง",
        /* TL */ "sipi",
        /* TR */ "alıntı yapmak",
        /* UK */ "цитата",
        /* VI */ "Trích dẫn",
        /* ZH */ "引述",
      }[lang.ordinal()];
    }
  };

  private static final Text plural = new Text() {
    @Override
    public String render(Language lang) {
      // Slot for slot the same order as the singular table. Adding a language means adding it at
      // the same index in both.
      return new String[]{
        /* AF */ "aanhalings",
        /* AM */ "ጥቅሶች",
        /* AR */ "الاقتباسات",
        /* BE */ "цытаты",
        /* BG */ "цитати",
        /* CA */ "citacions",
        /* CS */ "Citace",
        /* DA */ "citater",
        /* DE */ "Zitate",
        /* EL */ "προσφορές",
        /* EN */ "quotations",
        /* ES */ "citas",
        /* ET */ "tsitaadid",
        /* FA */ "نقل قول ها",
        /* FI */ "lainaukset",
        /* FR */ "citations",
        /* GA */ "luachan",
        /* HI */ "कोटेशन",
        /* HR */ "navodi",
        /* HU */ "idézet",
        /* IN */ "kutipan",
        /* IS */ "tilvitnanir",
        /* IT */ "citazioni",
        /* IW */ "ציטוטים",
        /* JA */ "引用",
        /* KO */ "인용",
        /* LT */ "Citatos",
        /* LV */ "pēdiņas",
        /* MK */ "Цитати",
        /* MS */ "petikan",
        /* MT */ "kwotazzjonijiet",
        /* NL */ "citaten",
        /* NO */ "Sitater",
        /* PL */ "cytaty",
        /* PT */ "citações",
        /* RO */ "Citate",
        /* RU */ "цитаты",
        /* SK */ "citácie",
        /* SL */ "citati",
        /* SQ */ "citime",
        /* SR */ "цитати",
        /* SV */ "citat",
        /* SW */ "nukuu",
        /* TH */ "ใบเสนอราคา",
        /* TL */ "mga sipi",
        /* TR */ "alıntı",
        /* UK */ "цитати",
        /* VI */ "trích dẫn",
        /* ZH */ "报价",
      }[lang.ordinal()];
    }
  };

  /**
   * Must come after singular and plural. Statics initialise in source order, and above them the
   * getters would return null to fromProvider if it read them.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new QuotationWord());

  /**
   * Same gender whatever lang is rendered.
   */
  @Override public Gender getGender() { return Gender.FEMININE; }
  @Override public Text getForms() { return singular; }
  @Override public Text getPluralForms() { return plural; }
  /**
   * Null: no SpecialCase for this noun.
   */
  @Override public SpecialCase getNumber() { return null; }
}
