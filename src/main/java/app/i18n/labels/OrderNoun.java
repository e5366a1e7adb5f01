package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Feminine noun with separate singular and plural tables, both indexed by ordinal.
 */
public class OrderNoun implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // Same rule as the other ordinal tables: 49 entries in Language declaration order,
            // from AF at index 0 to ZH at 48. An extra or missing entry shifts every later
            // language by one. An ordinal past 48 throws ArrayIndexOutOfBoundsException. The array
            // is rebuilt on every call.
            return new String[] {
                    /* AF: */"orde",
                    /* AM: */"ትዕዛዝ",
                    /* AR: */"طلب",
                    /* BE: */"парадак",
                    /* BG: */"поръчка",
                    /* CA: */"ordenar",
                    /* CS: */"objednat",
                    /* DA: */"bestille",
                    /* DE: */"Befehl",
                    /* EL: */"Σειρά",
                    /* EN: */"order",
                    /* ES: */"orden",
                    /* ET: */"tellimus",
                    /* FA: */"سفارش",
                    /* FI: */"Tilaus",
                    /* FR: */"commande",
                    /* GA: */"éide",
                    /* HI: */"आदेश",
                    /* HR: */"narudžba",
                    /* HU: */"rendelés",
                    /* IN: */"memesan",
                    /* IS: */"Pöntun",
                    /* IT: */"ordine",
                    /* IW: */"להזמין",
                    /* JA: */"注文",
                    /* KO: */"주문하다",
                    /* LT: */"įsakymas",
                    /* LV: */"pasūtīt",
                    /* MK: */"со цел",
                    /* MS: */"pesanan",
                    /* MT: */"ordni",
                    /* NL: */"volgorde",
                    /* NO: */"rekkefølge",
                    /* PL: */"zamówienie",
                    /* PT: */"ordem",
                    /* RO: */"Ordin",
                    /* RU: */"заказ",
                    /* SK: */"objednať",
                    /* SL: */"vrstni red",
                    /* SQ: */"urdhër",
                    /* SR: */"наредити",
                    /* SV: */"beställa",
                    /* SW: */"agizo",
                    /* TH: */"คำสั่ง",
                    /* TL: */"order",
                    /* TR: */"emir",
                    /* UK: */"наказ",
                    /* VI: */"đặt hàng",
                    /* ZH: */"命令"
            } [lang.ordinal()];
        }
    };
    private static final Text plural = new Text() {
        @Override
        public String render(Language lang) {
            // Indexed separately from the singular table, so both must be edited together. For
            // example, the SV entry at index 41 is read only when Language.SV has ordinal 41.
            return new String[] {
                    /* AF: */"bestellings",
                    /* AM: */"ትዕዛዞች",
                    /* AR: */"طلبات",
                    /* BE: */"загады",
                    /* BG: */"поръчки",
                    /* CA: */"comandes",
                    /* CS: */"objednávky",
                    /* DA: */"ordrer",
                    /* DE: */"Aufträge",
                    /* EL: */"διατάξεις",
                    /* EN: */"orders",
                    /* ES: */"pedidos",
                    /* ET: */"tellimused",
                    /* FA: */"سفارش",
                    /* FI: */"määräys",
                    /* FR: */"commandes",
                    /* GA: */"orduithe",
                    /* HI: */"आदेश",
                    /* HR: */"narudžbe",
                    /* HU: */"megrendelés",
                    /* IN: */"pesanan",
                    /* IS: */"Pantanir",
                    /* IT: */"ordini",
                    /* IW: */"הזמנות",
                    /* JA: */"注文",
                    /* KO: */"명령",
                    /* LT: */"įsakymai",
                    /* LV: */"pasūtījumi",
                    /* MK: */"нарачки",
                    /* MS: */"perintah",
                    /* MT: */"ordnijiet",
                    /* NL: */"bevelen",
                    /* NO: */"bestillinger",
                    /* PL: */"Zamówienia",
                    /* PT: */"ordens",
                    /* RO: */"Comenzi",
                    /* RU: */"приказ",
                    /* SK: */"príkazy",
                    /* SL: */"naročila",
                    /* SQ: */"porosi",
                    /* SR: */"наређења",
                    /* SV: */"order",
                    /* SW: */"maagizo",
                    /* TH: */"คำสั่งซื้อ",
                    /* TL: */"mga order",
                    /* TR: */"emirler",
                    /* UK: */"замовлення",
                    /* VI: */"đơn đặt hàng",
                    /* ZH: */"命令"
            } [lang.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // getGender takes no language, so this one value applies to every language and to both the
        // singular and plural forms.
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

    @Override
    public SpecialCase getNumber() {
        return null;
    }

    /**
     * Built after both tables are assigned, because static fields are initialized in textual
     * order. If declared earlier, the getters would return null while fromProvider runs.
     */
    public static final Noun instance = Noun.fromProvider(new OrderNoun());
}
