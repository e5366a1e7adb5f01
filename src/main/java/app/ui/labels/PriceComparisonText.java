/*
 * Looks up a "price comparisons" label by position instead of with a switch. The Language
 * constant's ordinal indexes a 49-entry array, and that array is built anew on every call.
 */
package app.ui.labels;

import app.core.Language;

public class PriceComparisonText extends LocalizedText {
    /**
     * This is the shared instance. The class declares no constructor, so it gets an implicit
     * public one.
     */
    public static final PriceComparisonText INSTANCE = new PriceComparisonText();

    /**
     * Ordinal 0 picks "Pryse vergelykings" and ordinal 48 picks the last entry. An ordinal of 49
     * or more throws ArrayIndexOutOfBoundsException, and a null language throws
     * NullPointerException before any element is read. Unlike the switch-based labels, there is no
     * default branch.
     */
    @Override
    public String textFor(Language language) {
        // Texts are ordered like the Language constants
        return (new String[]{"Pryse vergelykings", "ዋጋዎች ንጽጽሮች",
                "مقارنات الأسعار",
                "Параўнанне коштаў",
                "Сравнения на цените",
                "Comparacions de preus", "Srovnání cen", "SAMMENSAMMER", "Preisevergleiche",
                "συγκρίσεις τιμών",
                "prices comparisons", "Comparaciones de precios", "hindade võrdlus",
                "مقایسه قیمت ها", "Hintojen vertailut",
                "Comparaisons des prix", "comparáidí praghsanna",
                "कीमतों की तुलना", "Usporedbe cijena",
                "Az árak összehasonlítása", "Perbandingan Harga", "Verðsamanburður",
                "confronti dei prezzi", "השוואת מחירים",
                "価格の比較", "가격 비교", "Kainų palyginimai",
                "Cenu salīdzinājums",
                "Споредби на цени",
                "Perbandingan harga", "Tqabbil tal-prezzijiet", "Prijzen Vergelijkingen", "Priser sammenligninger",
                "Porównania cen", "Comparações de preços", "Comparații de prețuri",
                "Сравнения цен", "Porovnanie cien",
                "Primerjave cen", "Krahasimet e çmimeve",
                "Упоређивање цена",
                "Priser jämförelser", "Bei kulinganisha",
                "การเปรียบเทียบราคา",
                "Mga paghahambing sa presyo", "Fiyat karşılaştırmaları",
                "Порівняння цін",
                "Giá so sánh", "价格比较"})[language.ordinal()];
    }
}
