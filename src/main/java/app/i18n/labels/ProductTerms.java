/*
 * Gives one noun's singular and plural wording in every Language and a single grammatical gender,
 * by implementing AgreementSource. Each wording is a Text that builds a string array and returns
 * the entry at the Language constant's ordinal. The static instance field passes one ProductTerms
 * object to Noun.fromProvider, and that Noun is how the forms are reached.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class ProductTerms implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "produk", "ምርት", "منتج", "прадукт", "продукт", "producte", "produkt", "produkt", "Produkt", "προϊόν", "product", "producto", "toode", "تولید - محصول", "tuote", "produit", "toradh", "उत्पाद", "proizvod", "termék", "produk", "Vara", "Prodotto", "מוצר", "製品", "제품", "produktas", "produkts", "производ", "produk", "prodott", "Product", "produkt", "produkt", "produtos", "produs", "продукт", "produkt", "izdelek", "produkt", "производ", "produkt", "Bidhaa", "ผลิตภัณฑ์", "produkto", "ürün", "продукт", "sản phẩm", "产品",
            };
            // Lookup is purely positional: ordinal 0 yields the first string, ordinal 3 the
            // fourth. An ordinal past the last entry throws ArrayIndexOutOfBoundsException, and a
            // null language throws NullPointerException.
            return vals[language.ordinal()];
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "produkte", "ምርቶች", "منتجات", "прадукцыя", "продукти", "productes", "produkty", "Produkter", "Produkte", "προϊόντα", "products", "productos", "tooted", "محصولات", "Tuotteet", "produits", "táirgeacht", "उत्पादों", "proizvodi", "Termékek", "produk", "vörur", "prodotti", "מוצרים", "製品", "제품", "Produktai", "produkti", "производи", "produk", "prodotti", "producten", "Produkter", "produkty", "produtos", "produse", "продукты", "Produkty", "izdelki", "produkte", "производи", "Produkter", "Bidhaa", "สินค้า", "mga produkto", "ürünler", "продукція", "các sản phẩm", "产品",
            };
            // Read with the same ordinal as the singular array, so the two arrays must keep the
            // same language order.
            return vals[language.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // Reported for every language; getGender takes no Language argument.
        return Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singular;
    }

    @Override
    public Text getPluralForms() {
        return plural;
    }

    /**
     * Placed after singular and plural so that, with Java's top-to-bottom static initialization,
     * both fields are non-null while Noun.fromProvider runs on the new object.
     */
    public static final Noun instance = Noun.fromProvider(new ProductTerms());

    @Override
    public SpecialCase getNumber() {
        // No SpecialCase is given; the method returns null.
        return null;
    }
}
