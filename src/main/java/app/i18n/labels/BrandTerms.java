/*
 * Supplies one noun's singular and plural wording for each Language, plus a fixed grammatical
 * gender, through AgreementSource. Each wording is a Text whose render picks an array entry by the
 * Language constant's ordinal. The static instance field hands one BrandTerms object to
 * Noun.fromProvider, and callers reach the forms through that Noun.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class BrandTerms implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "brandmerk", "የምርት ስም", "ماركة", "гатунак", "марка", "marcar", "značka", "brand", "Marke", "μάρκα", "brand", "marca", "bränd", "نام تجاری", "brändi", "marque", "branda", "ब्रांड", "marka", "márka", "merek", "merki", "marca", "מותג", "ブランド", "상표", "prekės ženklas", "Zīmols", "Бренд", "jenama", "marka", "merk", "merke", "marka", "marca", "marca", "бренд", "značka", "znamka", "markë", "Марка", "varumärke", "chapa", "ยี่ห้อ", "tatak", "marka", "бренд", "thương hiệu", "品牌",
            };
            // Ordinal 0 reads the first entry and ordinal 10 the eleventh; an ordinal past the
            // last entry throws ArrayIndexOutOfBoundsException, and a null language throws
            // NullPointerException.
            return vals[language.ordinal()];
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "handelsmerke", "የምርት ስሞች", "العلامات التجارية", "брэнды", "Марки", "marques", "značky", "mærker", "Marken", "σήματα", "brands", "marcas", "kaubamärgid", "مارک", "tuotemerkit", "marques", "brandaí", "ब्रांडों", "brendovi", "márkák", "merek", "merki", "Marche", "מותגים", "ブランド", "브랜드", "prekės ženklai", "zīmoli", "Брендови", "jenama", "marki", "merken", "merker", "marki", "marcas", "mărci", "бренды", "značky", "blagovne znamke", "Marka", "брендови", "märken", "chapa", "แบรนด์", "Mga tatak", "markalar", "бренди", "nhãn hiệu", "品牌",
            };
            // Indexed like singular, so one constant picks the same position in both arrays.
            return vals[language.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // The same gender is reported for every language, since no Language is passed in.
        return Gender.FEMININE;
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
     * Declared after singular and plural, so both are already set when Noun.fromProvider receives
     * the object; above them, getForms would return null during that call.
     */
    public static final Noun instance = Noun.fromProvider(new BrandTerms());

    @Override
    public SpecialCase getNumber() {
        return null;
    }
}
