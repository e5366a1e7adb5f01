/*
 * Returns the shop-and-factory label for a Language by indexing a fixed array with the constant's
 * ordinal instead of switching on it. The result is right only while the array order matches the
 * declaration order of Language, which the position comments record. There is no fallback text for
 * constants outside the array.
 */
package app.ui.labels;

import app.core.Language;

public class ShopFactoryText extends LocalizedText {
    /**
     * Shared instance. textFor reads only the static array, so all instances give identical
     * results.
     */
    public static final ShopFactoryText instance = new ShopFactoryText();

    /**
     * Holds 49 entries at positions 0 to 48, with English at position 10 rather than in a default.
     * Adding, removing or reordering Language constants shifts every later lookup without any
     * error. An ordinal of 49 or more throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] texts = {
        "Winkel en fabriek",           // 0: Afrikaans
        "ሱቅ እና ፋብሪካ",         // 1: Amharic
        "متجر ومصنع",         // 2: Arabic
        "Крама і фабрыка",         // 3: Belarusian
        "Магазин и фабрика",         // 4: Bulgarian
        "Botiga i fàbrica",         // 5: Catalan
        "obchod a továrna",         // 6: Czech
        "shop og fabrik",         // 7: Danish
        "Geschäft und Fabrik",         // 8: German
        "κατάστημα και εργοστάσιο",         // 9: Greek
        "shop and factory",         // 10: English
        "tienda y fábrica",         // 11: Spanish
        "pood ja tehas",         // 12: Estonian
        "مغازه و کارخانه",         // 13: Persian
        "kauppa- ja tehdas",         // 14: Finnish
        "boutique et usine",         // 15: French
        "siopa agus monarcha",         // 16: Irish
        "दुकान और कारखाना",         // 17: Hindi
        "Trgovina i tvornica",         // 18: Croatian
        "üzlet és gyár",         // 19: Hungarian
        "berbelanja dan pabrik",         // 20: Indonesian
        "Verslun og verksmiðja",         // 21: Icelandic
        "negozio e fabbrica",         // 22: Italian
        "חנות ומפעל",         // 23: Hebrew
        "店と工場",         // 24: Japanese
        "쇼핑과 공장",         // 25: Korean
        "Parduotuvė ir gamykla",         // 26: Lithuanian
        "Veikals un rūpnīca",         // 27: Latvian
        "Продавница и фабрика",         // 28: Macedonian
        "Kedai dan Kilang",         // 29: Malay
        "ħanut u fabbrika",         // 30: Maltese
        "Winkel en fabriek",         // 31: Dutch
        "Butikk og fabrikk",         // 32: Norwegian
        "sklep i fabryka",         // 33: Polish
        "compra e fábrica",         // 34: Portuguese
        "Magazin și fabrică",         // 35: Romanian
        "Магазин и фабрика",         // 36: Russian
        "obchod a továreň",         // 37: Slovak
        "Trgovina in tovarna",         // 38: Slovenian
        "dyqan dhe fabrikë",         // 39: Albanian
        "Продавница и фабрика",         // 40: Serbian
        "butiks- och fabrik",         // 41: Swedish
        "duka na kiwanda",         // 42: Swahili
        "ร้านค้าและโรงงาน",         // 43: Thai
        "Mamili at Pabrika",         // 44: Filipino
        "Dükkan ve Fabrika",         // 45: Turkish
        "Магазин та фабрика",         // 46: Ukrainian
        "Cửa hàng và nhà máy",         // 47: Vietnamese
        "商店和工厂"           // 48: Chinese (Simplified)
    };

    @Override
    public String textFor(Language lang) {
        // For example, ordinal 10 returns "shop and factory" and ordinal 48 returns "商店和工厂". A
        // null lang throws NullPointerException when ordinal() is called.
        return texts[lang.ordinal()];
    }
}
