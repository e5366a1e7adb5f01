/*
 * Supplies a grammatical noun for hour price, whose singular and plural forms come from two Text
 * objects that map a Language to a phrase by the language's ordinal. The AgreementSource getters
 * return those objects together with a fixed gender and a null number case. A single shared Noun
 * is created from a new instance when the class initializes, and the getters return the same
 * static Text objects on every call.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Localized singular and plural forms of the noun "hour price", indexed by language.
 */
public class HourPriceCategory implements AgreementSource {

  private static final Text singularForms =  new Text() {
    @Override
    public String render(Language target) {
      // Builds the 49-phrase array on every call and returns the entry at target.ordinal(), so
      // positions must match the Language constant order. Ordinal 10 returns "hour price". Many
      // entries are multi-word phrases, so callers get the whole phrase as one string. An ordinal
      // past 48 throws ArrayIndexOutOfBoundsException.
      return new String[] {
          "uur prys",
          "የሰዓት ዋጋ",
          "سعر الساعة",
          "Кошт гадзіны",
          "Часова цена",
          "Preu hora",
          "hodinová cena",
          "Timepris",
          "Stunde Preis",
          "τιμή ώρας",
          "hour price",
          "precio de la hora",
          "tunnihind",
          "قیمت ساعت",
          "tunnin hinta",
          "prix de l'heure",
          "praghas uair an chloig",
          "घंटे की कीमत",
          "cijena sata",
          "órás ár",
          "Harga jam",
          "klukkustundarverð",
          "Prezzo dell'ora",
          "מחיר שעה",
          "時間の価格",
          "시간 가격",
          "Valandos kaina",
          "stundu cena",
          "Часовна цена",
          "harga jam",
          "Prezz tas-siegħa",
          "uurprijs",
          "timepris",
          "Cena godziny",
          "Preço de hora",
          "Preț de oră",
          "час цена",
          "hodina",
          "uro cena",
          "çmim i orës",
          "сат цена",
          "timpris",
          "bei ya saa",
          "ราคาชั่วโมง",
          "Presyo ng oras",
          "saat fiyatı",
          "Година ціна",
          "Giá giờ",
          "小时价格"
            }[target.ordinal()];
        }

  };

  private static final Text pluralForms = new Text() {
    @Override
    public String render(Language target) {
      // Parallel to the singular array position by position; ordinal 10 returns "hour prices".
      // Moving an entry in only one list would pair a singular with another language's plural.
      return new String[] {
          "uur pryse",
          "የሰዓት ዋጋዎች",
          "أسعار الساعة",
          "Цэны на гадзіну",
          "часови цени",
          "Preus d’hora",
          "hodinové ceny",
          "Timepriser",
          "Stundenpreise",
          "τιμές ώρας",
          "hour prices",
          "precios de las horas",
          "tunnihinnad",
          "قیمت ساعت",
          "tunnin hinnat",
          "prix des heures",
          "Praghsanna Uair",
          "घंटे की कीमतें",
          "Cijene sata",
          "órás árak",
          "Harga jam",
          "klukkustundarverð",
          "Prezzi dell'ora",
          "מחירי שעה",
          "時間の価格",
          "시간 가격",
          "Valandos kainos",
          "stundu cenas",
          "Часови цени",
          "harga jam",
          "Prezzijiet tas-siegħa",
          "uurprijzen",
          "timepriser",
          "Ceny godzin",
          "Preços de hora",
          "Prețuri de oră",
          "часовые цены",
          "hodinové ceny",
          "Ure cene",
          "Çmimet e orës",
          "САТНИ ЦЕНЕ",
          "timpriser",
          "bei ya saa",
          "ราคาชั่วโมง",
          "Mga presyo ng oras",
          "saat fiyatları",
          "Ціни на годину",
          "Giá giờ",
          "小时价格"
            }[target.ordinal()];
        }

  };
  /**
   * Placed after the form fields so that, under textual static-initialization order, they are
   * non-null if fromProvider calls the getters during construction.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new HourPriceCategory());

  @Override
  public Noun.Gender getGender() {
    // One gender serves every language, since it does not depend on the Language passed to render.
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
    // Returns null, so this noun provides no SpecialCase.
    return null;
  }
}
