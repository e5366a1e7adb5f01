/*
 * Defines the invoice line noun for the agreement code through AgreementSource. Positional string
 * arrays, indexed by Language ordinal, hold the singular and plural labels, while gender and
 * number are constant answers. Noun.fromProvider wraps one instance into INSTANCE, and each getter
 * returns one of the shared static Text fields. The two arrays and the Language enum order must
 * stay aligned, since nothing maps a language to its entry except its position.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class InvoiceLineLabels implements AgreementSource {
    /**
     * Creates the array afresh on each call and picks the entry at language.ordinal(). With 49
     * entries, ordinals 0 through 48 resolve and anything higher throws
     * ArrayIndexOutOfBoundsException, while a null language throws NullPointerException. Ordinal
     * 10, for example, returns the eleventh string.
     */
    private final static Text singularLabels = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                "faktuurlyn",
                "የክፍያ መጠየቂያ መስመር",
                "خط الفاتورة",
                "Радок рахунку -фактуры",
                "Фактура линия",
                "línia de factura",
                "linie faktury",
                "Fakturelinje",
                "Rechnungslinie",
                "γραμμή τιμολογίου",
                "invoice line",
                "línea de factura",
                "arveliin",
                "خط فاکتور",
                "laskuviiva",
                "ligne de facture",
                "líne sonraisc",
                "चालान रेखा",
                "faktura",
                "számlavezeték",
                "Garis faktur",
                "Reikningalína",
                "linea fattura",
                "קו חשבונית",
                "請求書ライン",
                "송장 라인",
                "sąskaitos faktūros linija",
                "rēķina līnija",
                "линија на фактура",
                "baris invois",
                "linja tal-fattura",
                "factuurlijn",
                "Fakturelinje",
                "Linia faktury",
                "linha de fatura",
                "linie de factură",
                "Линия счетов",
                "faktúra",
                "vrstica računa",
                "fatura",
                "фактура",
                "faktura",
                "Mstari wa ankara",
                "สายใบแจ้งหนี้",
                "linya ng invoice",
                "fatura satırı",
                "Рядок рахунків -фактур",
                "dòng hóa đơn",
                "发票线",
            }[language.ordinal()];
        }
    };

    /**
     * Shares the singular array's 49 positions, and entry n here is the plural for entry n there.
     * The two lists must be edited together, or every language after the change gets a plural that
     * no longer matches its singular.
     */
    private final static Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                "faktuurlyne",
                "የክፍያ መጠየቂያዎች",
                "خطوط الفاتورة",
                "Радкі рахункаў -фактур",
                "Фактурни линии",
                "Línies de factura",
                "linie faktury",
                "Fakturelinjer",
                "Rechnungslinien",
                "γραμμές τιμολογίου",
                "invoice lines",
                "líneas de factura",
                "arve read",
                "خطوط فاکتور",
                "laskuviivat",
                "lignes de facture",
                "línte sonraisc",
                "चालान रेखाएँ",
                "Linije računa",
                "számla sorok",
                "Garis faktur",
                "reikningslínur",
                "linee di fattura",
                "קווי חשבונית",
                "請求書ライン",
                "송장 라인",
                "sąskaitos faktūros linijos",
                "rēķinu līnijas",
                "линии на фактура",
                "baris invois",
                "linji tal-fattura",
                "Factuurlijnen",
                "Fakturelinjer",
                "linie faktury",
                "Linhas de fatura",
                "linii de factură",
                "Линии счетов",
                "faktúra",
                "vrstice računov",
                "linjat e faturës",
                "фактуре",
                "faktura",
                "mistari ya ankara",
                "สายใบแจ้งหนี้",
                "Mga linya ng invoice",
                "fatura satırları",
                "Лінії рахунків -фактур",
                "dòng hóa đơn",
                "发票线",
            }[language.ordinal()];
        }
    };

    /**
     * Placed after the Text fields, so static initialisation has already assigned them when
     * fromProvider receives the new instance.
     */
    public final static Noun INSTANCE = Noun.fromProvider(new InvoiceLineLabels());

    /**
     * The gender is the same for all languages and does not depend on Language.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singularLabels;
    }

    /**
     * Returns the shared plural Text, whose render gives a string for any ordinal within the
     * array.
     */
    @Override
    public Text getPluralForms() {
        return pluralLabels;
    }

    /**
     * No number special case applies to this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
