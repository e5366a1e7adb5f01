/*
 * Defines the noun "monthly sale" for agreement handling. Two anonymous Text lookups map each
 * Language ordinal to a singular or plural translation, and the static noun field wraps a
 * MonthlySalesNoun via Noun.fromProvider. Unlike the masculine nouns alongside it, this noun
 * reports a feminine gender for every language, and getNumber supplies no SpecialCase.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class MonthlySalesNoun implements AgreementSource {
    // Entries are indexed by the language's ordinal
    private static final Text singularNames = new Text() {
        @Override
        public String render(final Language language) {
            // Lookup is positional: ordinal 10 renders "monthly sale" and ordinal 8 renders
            // "Monatlicher Verkauf". Any ordinal outside the array throws
            // ArrayIndexOutOfBoundsException, so adding a Language constant requires adding an
            // entry at the matching position here.
            return (new String[]{"maandelikse verkoop", "ወርሃዊ ሽያጭ",
                    "البيع الشهري",
                    "Штомесячная продаж",
                    "Месечна продажба",
                    "Venda mensual", "Měsíční prodej", "Månedligt salg", "Monatlicher Verkauf",
                    "μηνιαία πώληση", "monthly sale",
                    "venta mensual", "igakuine müük",
                    "فروش ماهانه", "kuukausittainen myynti",
                    "vente mensuelle", "Díol Míosúil",
                    "मासिक बिक्री", "Mjesečna prodaja",
                    "havi eladás", "penjualan bulanan", "Mánaðarleg sala", "vendita mensile",
                    "מכירה חודשית",
                    "毎月の販売", "월별 판매", "Mėnesio pardavimas",
                    "ikmēneša izpārdošana",
                    "Месечна продажба",
                    "Jualan bulanan", "Bejgħ ta 'kull xahar", "Maandelijkse verkoop", "Månedlig salg",
                    "miesięczna sprzedaż", "venda mensal", "vânzare lunară",
                    "Ежемесячная продажа",
                    "mesačný predaj", "mesečna prodaja", "shitje mujore",
                    "Месечна продаја",
                    "månadsförsäljning", "Uuzaji wa kila mwezi",
                    "ขายรายเดือน", "Buwanang Pagbebenta",
                    "aylık satış",
                    "Щомісячний продаж",
                    "Bán hàng tháng", "每月销售"})[language.ordinal()];
        }
    };
    private static final Text pluralNames = new Text() {
        @Override
        public String render(final Language language) {
            // Kept position-for-position with the singular table, so ordinal 10 renders "monthly
            // sales". Several positions, such as 6, hold the same text as the singular entry, so
            // the plural form is not guaranteed to differ from the singular.
            return (new String[]{"maandelikse verkope", "ወርሃዊ ሽያጮች",
                    "المبيعات الشهرية",
                    "Штомесячныя продажу",
                    "Месечни продажби",
                    "Vendes mensuals", "Měsíční prodej", "månedligt salg", "Monatsumsatz",
                    "μηνιαία πωλήσεις",
                    "monthly sales", "ventas mensuales", "igakuine müük",
                    "فروش ماهانه", "kuukausittainen myynti",
                    "ventes mensuelles", "díolacháin mhíosúla",
                    "मासिक विक्रय", "mjesečna prodaja",
                    "havi eladások", "penjualan bulanan", "Mánaðarleg sala", "vendite mensili",
                    "מכירות חודשיות",
                    "毎月の売上", "월별 판매", "Mėnesio pardavimai",
                    "ikmēneša pārdošana",
                    "месечна продажба",
                    "jualan bulanan", "Bejgħ ta 'kull xahar", "maandelijkse verkopen", "Månedlig salg",
                    "Sprzedaż miesięczna", "vendas mensais", "Vânzări lunare",
                    "Ежемесячные продажи",
                    "mesačný predaj", "mesečna prodaja", "shitje mujore",
                    "месечна продаја",
                    "månatlig försäljning", "Uuzaji wa kila mwezi",
                    "ยอดขายรายเดือน",
                    "Buwanang benta", "aylık indirimler",
                    "щомісячні продажі",
                    "Tháng giảm giá", "每月销售"})[language.ordinal()];
        }
    };

    /**
     * Placed after the two tables so that static initialization, which follows declaration order,
     * has assigned them before fromProvider is handed the provider.
     */
    public static final Noun noun = Noun.fromProvider(new MonthlySalesNoun());

    @Override
    public Noun.Gender getGender() {
        // The gender is the same constant whatever Language is rendered, so agreement for this
        // noun never varies gender by language.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // Signals no special number: callers of getNumber receive null.
        return null;
    }

    @Override
    public Text getForms() {
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        return pluralNames;
    }
}
