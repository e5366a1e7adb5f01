/*
 * Gives one noun's agreement data: a shared Text that looks up its label by Language ordinal, a
 * fixed masculine gender, and no plural or special case. A single provider is wrapped by
 * Noun.fromProvider at class initialization and published as INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class TaxRateLabels implements AgreementSource {
    private static final Text taxRateLabels = new Text() {
        @Override public String render(Language lang) {
            // Positional table rebuilt per call: entry i is the label for the Language with
            // ordinal i, so this order must follow the enum's declaration order.
            String[] labels = {
                    "belastingkoers",
                    "የግብር ተመን",
                    "معدل الضريبة",
                    "стаўка падатку",
                    "Данъчна ставка",
                    "taxa d'impost",
                    "Sazba daně",
                    "skatteprocent",
                    "Steuersatz",
                    "φορολογικός συντελεστής",
                    "tax rate",
                    "tasa de impuesto",
                    "maksumäär",
                    "نرخ مالیات",
                    "veroaste",
                    "taux d'imposition",
                    "ráta cánach",
                    "कर की दर",
                    "Porezna stopa",
                    "adókulcs",
                    "persentase pajak",
                    "skatthlutfall",
                    "aliquota fiscale",
                    "שיעור מס",
                    "税率",
                    "세율",
                    "mokesčio tarifas",
                    "nodokļa likme",
                    "даночна стапка",
                    "kadar cukai",
                    "rata tat-taxxa",
                    "belastingtarief",
                    "skattesats",
                    "wysokość podatku",
                    "taxa de imposto",
                    "rata impozitului",
                    "ставка налога",
                    "Sadzba dane",
                    "Davčna stopnja",
                    "Norma e tatimit",
                    "Пореска стопа",
                    "skattenivå",
                    "kiwango cha ushuru",
                    "อัตราภาษี",
                    "rate ng buwis",
                    "vergi oranı",
                    "ставка податку",
                    "thuế suất",
                    "税率"
            };
            // Throws NullPointerException for a null language and ArrayIndexOutOfBoundsException
            // when the ordinal is not below the array length.
            return labels[lang.ordinal()];
        }
    };

    /**
     * Declared below taxRateLabels; since static initialization runs top to bottom, getForms
     * already has its Text when fromProvider receives the provider.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new TaxRateLabels());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return taxRateLabels;
    }

    /**
     * Returns null, so no plural Text exists; callers must test the result before rendering it.
     */
    @Override
    public Text getPluralForms() {
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
