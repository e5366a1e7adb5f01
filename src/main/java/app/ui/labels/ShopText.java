package app.ui.labels;

import app.core.Language;

/**
 * Unlike the other label classes, this one looks entries up by position instead of switching on
 * the constant.
 */
public class ShopText extends LocalizedText {
    public static final ShopText INSTANCE = new ShopText();

    @Override
    public String textFor(Language language) {
        // Entry i must be the word for the Language constant with ordinal i. The list order
        // therefore has to follow the enum declaration order exactly, with English at index 10.
        // Inserting or reordering a constant shifts every later word onto the wrong language, and
        // nothing reports an error. The array is rebuilt on each call.
        String[] translations = {
            "winkel",      // Afrikaans
            "ሱቅ",         // Amharic
            "محل",         // Arabic
            "крама",       // Belarusian
            "Магазин",     // Bulgarian
            "botiga",      // Catalan
            "prodejna",    // Czech
            "butik",       // Danish
            "Geschäft",    // German
            "κατάστημα",   // Greek
            "shop",        // English
            "comercio",    // Spanish
            "kauplus",     // Estonian
            "مغازه",        // Persian
            "myymälä",     // Finnish
            "boutique",    // French
            "bheith ag siopadóireacht", // Irish
            "दुकान",       // Hindi
            "dućan",       // Croatian
            "üzlet",       // Hungarian
            "toko",        // Indonesian (as in Java)
            "Verslun",     // Icelandic
            "negozio",     // Italian
            "לִקְנוֹת",    // Hebrew
            "店",           // Japanese
            "가게",         // Korean
            "apsipirkti",  // Lithuanian
            "iepirkties",  // Latvian
            "Продавница",  // Macedonian
            "Kedai",       // Malay
            "ħanut",       // Maltese
            "winkel",      // Dutch
            "butikk",      // Norwegian
            "sklep",       // Polish
            "comprar",     // Portuguese
            "magazin",     // Romanian
            "магазин",     // Russian
            "obchod",      // Slovak
            "Trgovina",    // Slovenian
            "dyqan",       // Albanian
            "продавница",  // Serbian
            "affär",       // Swedish
            "Duka",        // Swahili
            "ร้านค้า",     // Thai
            "Mamili",      // Filipino (Tagalog)
            "mağaza",      // Turkish
            "магазин",     // Ukrainian
            "cửa hàng",    // Vietnamese
            "店铺"         // Chinese (Simplified)
        };
        // There is no default here. An ordinal of 49 or above throws
        // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
        return translations[language.ordinal()];
    }
}
