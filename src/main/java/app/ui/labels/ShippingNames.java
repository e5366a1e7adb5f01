/*
 * Returns the plural label for shippings in each language by indexing a fixed array with the
 * language's ordinal, the same scheme as ArtworkNames; LocalizedText.render applies any forced
 * language first.
 */
package app.ui.labels;

import app.core.Language;

public class ShippingNames extends LocalizedText {

    public static final ShippingNames INSTANCE = new ShippingNames();

    /**
     * The 49 entries depend on Language keeping this exact constant order, so ordinal 10 gives
     * "shippings". An ordinal of 49 or above throws ArrayIndexOutOfBoundsException, and the array
     * is built anew on every call.
     */
    @Override
    public String textFor(Language language) {
        // one entry per language, in declaration order
        return new String[] {
          "skeidings",
          "የመርከብ መርሆዎች",
          "شيبينغز",
          "косткі",
          "кораби",
          "enviaments",
          "Sesince",
          "forsendelser",
          "Versender",
          "καταστροφές",
          "shippings",
          "bosques",
          "saatmised",
          "حمل",
          "lähetykset",
          "idiots",
          "cuid",
          "शिपिंग",
          "broda",
          "kiszállások",
          "Ucapan",
          "sendingar",
          "Shippings",
          "משלוחים",
          "ぶらぶら",
          "선적",
          "siuntimai",
          "kuģi",
          "Испораки",
          "Penalaan",
          "Shippings",
          "verzenden",
          "avsender",
          "Wysyłki",
          "Remitantes",
          "expediții",
          "переплеты",
          "odkladanie",
          "Shippings",
          "çarje",
          "схиппингс",
          "avsändare",
          "Usafirishaji",
          "การล่องเรือ",
          "Mga shippings",
          "gönderme",
          "колії",
          "Shippings",
          "托运人",
        }[language.ordinal()]
      ;
    }
}
