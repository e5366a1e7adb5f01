package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Feminine noun with singular and plural tables indexed by ordinal. The single getGender value
 * applies to all languages.
 */
public class ReferenceNoun implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // 49 entries, from AF at index 0 to ZH at 48, matched to Language by ordinal alone;
            // the XX labels are never checked. Inserting or dropping an entry gives every later
            // language its neighbour's word. An ordinal above 48 throws
            // ArrayIndexOutOfBoundsException.
            return new String[] {
                    /* AF: */"getuigskrif",
                    /* AM: */"ማጣቀሻ",
                    /* AR: */"مرجع",
                    /* BE: */"рэкамендацыя",
                    /* BG: */"справка",
                    /* CA: */"referència",
                    /* CS: */"odkaz",
                    /* DA: */"reference",
                    /* DE: */"Referenz",
                    /* EL: */"αναφορά",
                    /* EN: */"reference",
                    /* ES: */"referencia",
                    /* ET: */"viide",
                    /* FA: */"ارجاع",
                    /* FI: */"viite",
                    /* FR: */"référence",
                    /* GA: */"tagairt",
                    /* HI: */"संदर्भ",
                    /* HR: */"referenca",
                    /* HU: */"referencia",
                    /* IN: */"referensi",
                    /* IS: */"Tilvísun",
                    /* IT: */"riferimento",
                    /* IW: */"התייחסות",
                    /* JA: */"参照",
                    /* KO: */"참조",
                    /* LT: */"nuoroda",
                    /* LV: */"atsauce",
                    /* MK: */"референца",
                    /* MS: */"rujukan",
                    /* MT: */"referenza",
                    /* NL: */"referentie",
                    /* NO: */"henvisning",
                    /* PL: */"odniesienie",
                    /* PT: */"referência",
                    /* RO: */"referinţă",
                    /* RU: */"ссылка",
                    /* SK: */"referencia",
                    /* SL: */"sklic",
                    /* SQ: */"referim",
                    /* SR: */"референца",
                    /* SV: */"referens",
                    /* SW: */"kumbukumbu",
                    /* TH: */"อ้างอิง",
                    /* TL: */"Sanggunian",
                    /* TR: */"referans",
                    /* UK: */"довідка",
                    /* VI: */"thẩm quyền giải quyết",
                    /* ZH: */"参考"
            } [lang.ordinal()];
        }
    };
    private static final Text plural = new Text() {
        @Override
        public String render(Language lang) {
            // Must mirror the singular table's order and length. The ZH entry at index 48 is read
            // only while Language.ZH is the constant at ordinal 48.
            return new String[] {
                    /* AF: */"verwysings",
                    /* AM: */"ማጣቀሻዎች",
                    /* AR: */"مراجع",
                    /* BE: */"спасылкі",
                    /* BG: */"препратки",
                    /* CA: */"referències",
                    /* CS: */"Reference",
                    /* DA: */"Referencer",
                    /* DE: */"Verweise",
                    /* EL: */"βιβλιογραφικές αναφορές",
                    /* EN: */"references",
                    /* ES: */"referencias",
                    /* ET: */"viited",
                    /* FA: */"منابع",
                    /* FI: */"viitteet",
                    /* FR: */"les références",
                    /* GA: */"Tagairtí",
                    /* HI: */"प्रतिक्रिया दें संदर्भ",
                    /* HR: */"reference",
                    /* HU: */"referenciák",
                    /* IN: */"referensi",
                    /* IS: */"Tilvísanir",
                    /* IT: */"Riferimenti",
                    /* IW: */"הפניות",
                    /* JA: */"参照",
                    /* KO: */"참조",
                    /* LT: */"Nuorodos",
                    /* LV: */"atsauces",
                    /* MK: */"референци",
                    /* MS: */"Rujukan",
                    /* MT: */"referenzi",
                    /* NL: */"referenties",
                    /* NO: */"Referanser",
                    /* PL: */"Bibliografia",
                    /* PT: */"referências",
                    /* RO: */"referințe",
                    /* RU: */"Рекомендации",
                    /* SK: */"odkazy",
                    /* SL: */"reference",
                    /* SQ: */"referencat",
                    /* SR: */"референце",
                    /* SV: */"referenser",
                    /* SW: */"Marejeo",
                    /* TH: */"การอ้างอิง",
                    /* TL: */"Mga Sanggunian",
                    /* TR: */"Referanslar",
                    /* UK: */"посилання",
                    /* VI: */"người giới thiệu",
                    /* ZH: */"参考"
            } [lang.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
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
        // No SpecialCase applies to this noun; callers get null.
        return null;
    }

    /**
     * Placed after singular and plural, so both are non-null if fromProvider reads them through
     * the getters. Static fields are initialized in textual order.
     */
    public static final Noun instance = Noun.fromProvider(new ReferenceNoun());
}
