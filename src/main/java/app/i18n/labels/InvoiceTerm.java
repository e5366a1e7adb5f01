/*
 * Supplies the invoice noun through AgreementSource, as a singular Text and a plural Text, with a
 * fixed feminine gender and no SpecialCase. Each Text looks up its word in a literal array by the
 * language's ordinal. The singular and plural arrays are therefore read at the same position for
 * the same language, and that position must match the Language order. INSTANCE builds the shared
 * Noun from a new InvoiceTerm once, during class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Localized term: invoice
 */
public class InvoiceTerm implements AgreementSource {
    /**
     * Singular form. The array holds forty-nine entries, so ordinals 0 to 48 resolve. A higher
     * ordinal throws ArrayIndexOutOfBoundsException, and a null language throws
     * NullPointerException.
     */
    private static final Text singular = new Text () {
        @Override
        public String render (final Language language) {
            // Entry positions carry the meaning. Index 10 holds "invoice", so the constant with
            // ordinal 10 renders that word, and a string inserted earlier would shift it and all
            // later entries by one.
            return new String[]{
                "faktuur",
                "የክፍያ መጠየቂያ ደረሰኝ",
                "فاتورة",
                "рахунак -фактура",
                "фактура",
                "factura",
                "faktura",
                "faktura",
                "Rechnung",
                "τιμολόγιο",
                "invoice",
                "factura",
                "arve",
                "صورتحساب",
                "lasku",
                "facture",
                "sonrasc",
                "चालान",
                "dostavnica",
                "számla",
                "faktur",
                "reikningur",
                "fattura",
                "חשבונית",
                "請求書",
                "송장",
                "sąskaita faktūra",
                "rēķins",
                "фактура",
                "invois",
                "fattura",
                "factuur",
                "faktura",
                "Faktura",
                "fatura",
                "factura fiscala",
                "счет",
                "faktúra",
                "račun",
                "faturë",
                "фактура",
                "faktura",
                "ankara",
                "ใบแจ้งหนี้",
                "Invoice",
                "fatura",
                "рахунок -фактура",
                "hóa đơn",
                "发票",
            } [language.ordinal()];
        }
    };
    
    /**
     * Plural form, using the same ordinal lookup. Index 10 here is "invoices", which pairs with
     * "invoice" above. Some slots hold the same text as the singular, such as index 24, so both
     * Text objects can render the same string for one language.
     */
    private static final Text plural = new Text () {
        @Override
        public String render (final Language language) {
            // Keep this array the same length and order as the singular one. A slot that exists in
            // one array but not the other makes one form throw while the other still resolves.
            return new String[]{
                "fakture",
                "የክፍያ መጠየቂያ ደረሰኞች",
                "فواتير",
                "рахункі -фактуры",
                "фактури",
                "factures",
                "faktury",
                "fakturaer",
                "Rechnungen",
                "τιμολόγια",
                "invoices",
                "facturas",
                "arved",
                "فاکتورها",
                "laskut",
                "factures",
                "sonraigh",
                "चालान",
                "računi",
                "számlák",
                "faktur",
                "reikninga",
                "fatture",
                "חשבוניות",
                "請求書",
                "송장",
                "sąskaitos faktūros",
                "rēķini",
                "фактури",
                "Invois",
                "fatturi",
                "facturen",
                "Fakturaer",
                "faktury",
                "faturas",
                "facturi",
                "счета",
                "faktúra",
                "računi",
                "faturat",
                "фактуре",
                "fakturer",
                "ankara",
                "ใบแจ้งหนี้",
                "mga invoice",
                "faturalar",
                "рахунки -фактури",
                "hóa đơn",
                "发票",
            } [language.ordinal()];
        }
    };
    
    /**
     * Static initialization runs in textual order, so singular and plural are assigned before this
     * call passes the new instance to fromProvider.
     */
    public static final Noun INSTANCE = Noun.fromProvider (new InvoiceTerm());

    @Override
    public Gender getGender () {
        // Fixed for every language; it is not derived from the rendered word.
        return Gender.FEMININE;
    }

    @Override
    public Text getForms () {
        return singular;
    }

    @Override
    public Text getPluralForms () {
        // Returns the shared static Text. Every InvoiceTerm instance hands out this same object.
        return plural;
    }

    @Override
    public SpecialCase getNumber () {
        // Null means this term supplies no SpecialCase.
        return null;
    }
}
