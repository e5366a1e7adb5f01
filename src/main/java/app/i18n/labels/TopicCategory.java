/*
 * Supplies a grammatical noun for topic by pairing two Text objects, singular and plural, each
 * mapping a Language to a word through the language's ordinal. The AgreementSource getters return
 * those objects, a fixed gender and a null number case. One shared Noun is built from a new
 * instance when the class initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Localized singular and plural forms of the noun "topic", indexed by language.
 */
public class TopicCategory implements AgreementSource {

  private static final Text singularForms =  new Text() {
    @Override
    public String render(Language target) {
      return new String[] {
          "onderwerp",
          "ርዕስ",
          "عنوان",
          "тэма",
          "Тема",
          "tòpic",
          "téma",
          "emne",
          "Thema",
          "θέμα",
          "topic",
          "tema",
          "teema",
          "موضوع",
          "aihe",
          "sujet",
          "ábhar",
          "विषय",
          "tema",
          "téma",
          "tema",
          "Umfjöllunarefni",
          "argomento",
          "\u05e0\u05d5\u05b9\u05e9\u05c2\u05b5\u05d0",
          "トピック",
          "주제",
          "tema",
          "temats",
          "тема",
          "topik",
          "suġġett",
          "onderwerp",
          "emne",
          "temat",
          "tema",
          "subiect",
          "тема",
          "téma",
          "tema",
          "temë",
          "тема",
          "ämne",
          "mada",
          "หัวข้อ",
          "Paksa",
          "başlık",
          "тема",
          "đề tài",
          "话题"
            }[target.ordinal()];
        }

  };

  private static final Text pluralForms = new Text() {
    @Override
    public String render(Language target) {
      // Index order matches the singular array; ordinal 10 gives "topics". An ordinal past 48
      // throws ArrayIndexOutOfBoundsException here too.
      return new String[] {
          "onderwerpe",
          "ርዕሰ ጉዳዮች",
          "المواضيع",
          "тэмы",
          "теми",
          "temes",
          "Témata",
          "emner",
          "Themen",
          "Θέματα",
          "topics",
          "temas",
          "teemad",
          "موضوعات موضوعاتی",
          "aiheet",
          "les sujets",
          "ábhair",
          "विषय",
          "teme",
          "témák",
          "topik",
          "Efni",
          "temi",
          "נושאים",
          "トピック",
          "주제",
          "temos",
          "tēmas",
          "теми",
          "topik",
          "suġġetti",
          "onderwerpen",
          "emner",
          "Tematy",
          "Tópicos",
          "subiecte",
          "темы",
          "témy",
          "teme",
          "tema",
          "теме",
          "ämnen",
          "mada",
          "หัวข้อ",
          "mga paksa",
          "konular",
          "теми",
          "chủ đề",
          "主题"
            }[target.ordinal()];
        }

  };
  /**
   * Comes after both form fields, so textual static-initialization order has already set them if
   * fromProvider reads them.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new TopicCategory());

  @Override
  public Noun.Gender getGender() {
    return Noun.Gender.MASCULINE;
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
    // This noun supplies no SpecialCase; callers get null.
    return null;
  }
}
