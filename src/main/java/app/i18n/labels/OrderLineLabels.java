/*
 * Provides the term for an order line in each supported language, wrapped as a Noun in the static
 * instance field. The singular and plural Text objects each hold a 49-row string array and answer
 * render by returning the row at the Language constant's ordinal. The getters expose those two
 * Text objects, a fixed feminine gender and a null SpecialCase. Noun.fromProvider consumes them
 * once, during class initialization, so the Text fields must already be assigned by then.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class OrderLineLabels implements AgreementSource {

    /**
     * Singular form. Each row's trailing code comment records which language it serves, but only
     * its position matters at run time, so inserting or removing a row shifts every later language
     * onto the wrong string.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // Built afresh on each call. An ordinal beyond the last row, which is 48, throws
            // ArrayIndexOutOfBoundsException, and a null language fails with NullPointerException
            // at ordinal().
            String[] translations = {
                    "Bestellyn",             // AF
                    "የትዕዛዝ መስመር",         // AM
                    "خط النظام",            // AR
                    "Радок замовы",          // BE
                    "ред на поръчка",        // BG
                    "línia de comanda",      // CA
                    "řádek objednávky",      // CS
                    "Ordre linje",           // DA
                    "Bestelllinie",          // DE
                    "γραμμή παραγγελίας",    // EL
                    "order line",            // EN
                    "fila para ordenar",     // ES
                    "tellimisliin",          // ET
                    "خط سفارش",             // FA
                    "tilauslinja",           // FI
                    "ligne de commande",     // FR
                    "líne ordaithe",       // GA
                    "आदेशित रेखा",          // HI
                    "redak",                 // HR
                    "rendelési vonal",       // HU
                    "Baris pesanan",         // IN
                    "pöntunarlínu",          // IS
                    "Linea di ordine",       // IT
                    "קו הזמנה",              // IW
                    "注文行",                 // JA
                    "주문 라인",              // KO
                    "Užsakymo eilutė",       // LT
                    "pasūtījuma līnija",     // LV
                    "линија за нарачки",     // MK
                    "baris pesanan",         // MS
                    "linja tal-ordni",       // MT
                    "bestellijn",            // NL
                    "ordre linje",           // NO
                    "linia zamówienia",      // PL
                    "linha de pedido",       // PT
                    "linie de comandă",      // RO
                    "строка заказа",         // RU
                    "riadok objednávky",     // SK
                    "vrstica naročila",      // SL
                    "linjë",                 // SQ
                    "ред налога",            // SR
                    "orderlinje",            // SV
                    "mstari wa agizo",       // SW
                    "สายสั่งซื้อ",          // TH
                    "linya ng order",        // TL
                    "sipariş Hattı",         // TR
                    "лінія замовлення",      // UK
                    "dòng thứ tự",           // VI
                    "订单线"                // ZH
            };
            // Example: the Language constant with ordinal 10 lands on the EN row and returns
            // "order line"; ordinal 15, the FR row, returns "ligne de commande".
            return translations[language.ordinal()];
        }
    };

    /**
     * Plural form, read with the same ordinal index. The JA, KO, TH and ZH rows repeat their
     * singular strings, so those languages see no change between singular and plural.
     */
    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // Must keep exactly the row order of the singular array, because both are indexed by
            // the same ordinal.
            String[] translations = {
                    "Bestellyne",            // AF
                    "የትእዛዝ መስመሮች",        // AM
                    "خطوط الطلب",           // AR
                    "радкі замовы",          // BE
                    "линии за поръчка",      // BG
                    "línies de comanda",     // CA
                    "Řádky objednávek",      // CS
                    "Bestil linjer",         // DA
                    "Bestellleitungen",      // DE
                    "γραμμές παραγγελίας",   // EL
                    "order lines",           // EN
                    "líneas de orden",       // ES
                    "tellimisliinid",        // ET
                    "خطوط سفارش",           // FA
                    "tilauslinjat",          // FI
                    "lignes de commande",    // FR
                    "Línte Ordaithe",      // GA
                    "आदेश रेखाएँ",           // HI
                    "crte narudžbe",         // HR
                    "rendelési sorok",       // HU
                    "garis pesanan",         // IN
                    "pöntunarlínur",         // IS
                    "linee di ordine",       // IT
                    "קווי הזמנה",            // IW
                    "注文行",                 // JA
                    "주문 라인",              // KO
                    "Užsakymo eilutės",      // LT
                    "pasūtīt līnijas",       // LV
                    "линии за нарачки",      // MK
                    "baris pesanan",         // MS
                    "linji tal-ordni",       // MT
                    "bestellijnen",          // NL
                    "Bestill linjer",        // NO
                    "Zamów linie",           // PL
                    "pedidos linhas",        // PT
                    "linii de comandă",      // RO
                    "строки заказа",         // RU
                    "objednávkové riadky",   // SK
                    "vrstice naročil",       // SL
                    "linjat e rendit",       // SQ
                    "Линије налога",         // SR
                    "beställningslinjer",    // SV
                    "mistari ya agizo",      // SW
                    "สายสั่งซื้อ",          // TH
                    "Mga linya ng order",    // TL
                    "sipariş satırları",     // TR
                    "Замовити лінії",        // UK
                    "dòng đặt hàng",         // VI
                    "订单线"                // ZH
            };
            // Ordinal 10 gives "order lines" here, against "order line" from the singular array;
            // ordinal 15 gives "lignes de commande".
            return translations[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // Fixed for every language, because the method receives no Language to vary on.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        // The same static Text is returned for every instance and every call.
        return singular;
    }

    @Override
    public Text getPluralForms() {
        // Returns the static plural Text shared by every OrderLineLabels object.
        return plural;
    }

    /**
     * Always null: this noun declares no SpecialCase.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Static fields initialize in textual order, so singular and plural are already assigned when
     * this line builds the Noun. Placing it earlier would give getForms and getPluralForms null if
     * fromProvider reads them while constructing the Noun.
     */
    public static final Noun instance = Noun.fromProvider(new OrderLineLabels());

}
