/*
 * Supplies a noun's agreement data using an ordinal-indexed label array inside a shared Text,
 * together with a masculine gender and no plural or special case. The provider is created once,
 * passed to Noun.fromProvider, and exposed as INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class TaxAmountLabels implements AgreementSource {
    private static final Text amountLabels = new Text() {
        @Override public String render(Language lang) {
            // The array is rebuilt on each call, and its position encodes the language: entry i
            // belongs to the Language with ordinal i. Inserting an entry would shift every later
            // language.
            String[] labels = {
                    "belastingbedrag",
                    "የግብር መጠን",
                    "قيمة الضريبة",
                    "Сума падатку",
                    "сума на данъка",
                    "import impositiu",
                    "částka daně",
                    "Skattebeløb",
                    "Steuerbetrag",
                    "ποσό φόρου",
                    "tax amount",
                    "importe del impuesto",
                    "maksusumma",
                    "مبلغ مالیاتی",
                    "vero määrä",
                    "Montant de la taxe",
                    "méid cánach",
                    "कर राशि",
                    "iznos poreza",
                    "adó összeg",
                    "jumlah pajak",
                    "skattfjárhæð",
                    "ammontare della tassa",
                    "כמות מס",
                    "課税額",
                    "세금",
                    "mokesčių suma",
                    "nodokļu summa",
                    "данок износ",
                    "jumlah cukai",
                    "ammont tat-taxxa",
                    "belastingbedrag",
                    "Skattebeløp",
                    "wysokość podatku",
                    "Valor do imposto",
                    "Suma fiscală",
                    "сумма налога",
                    "daň",
                    "znesek davka",
                    "shuma e taksave",
                    "износ пореза",
                    "skattebeloppet",
                    "Kiasi cha ushuru",
                    "จำนวนภาษี",
                    "halaga ng buwis",
                    "vergi miktarı",
                    "Сума податків",
                    "số tiền thuế",
                    "税额"
            };
            // A null language throws NullPointerException, and an ordinal at or beyond the array
            // length throws ArrayIndexOutOfBoundsException.
            return labels[lang.ordinal()];
        }
    };

    /**
     * Follows amountLabels because static fields initialize in source order; this keeps getForms
     * non-null during fromProvider.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new TaxAmountLabels());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return amountLabels;
    }

    /**
     * Returns null, so there is no plural Text and callers must check before rendering.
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
