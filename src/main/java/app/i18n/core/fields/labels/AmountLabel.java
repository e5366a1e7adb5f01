/*
 * Supplies a single noun for an amount field: a singular word looked up per language, a fixed
 * grammatical gender, and no plural table or number case. The static instance at the end wraps one
 * new AmountLabel into a shared Noun through Noun.fromProvider, which receives the provider and
 * can read it through the four overridden getters.
 */
package app.i18n.core.fields.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class AmountLabel implements AgreementSource {

    /**
     * Because this field is static, every AmountLabel shares it. Static fields initialize in
     * source order, so this table is assigned before instance below is built.
     */
    private final static Text singularTable = new Text() {
        @Override
        public String render(Language language) {

            // The array is built anew on every call and holds 49 entries. Their positions must
            // follow the declaration order of Language, so for a constant with ordinal 10, render
            // returns "amount".
            String[] langList = new String[]{
                "bedrag",//          - AFRIKAANS
                "መጠን",//        - AMHARIC
                "كمية",//     - ARABIC
                "колькасць",//              - BELARUSIAN
                "количество",//      - BULGARIAN
                "quantitat",//            - CATALAN
                "množství",//         - CZECH
                "beløb",//              - DANISH
                "Menge",//             - GERMAN
                "ποσό",//             - GREEK
                "amount",//            - ENGLISH
                "cantidad",//              - SPANISH
                "summa",//              - ESTONIAN
                "میزان",//              - FARSI
                "määrä",//              - FINNISH
                "montant",//              -FRENCH
                "méid",//              - IRISH
                "मात्रा",//           - HINDI
                "iznos",//              - HR + SER + BS
                "összeg",//              - HUNGARIAN
                "jumlah",//               -INDONESIAN
                "magn",//             - ICELANDIC
                "quantità",//                -ITALIAN
                "כמות",//             - HEBREW
                "額",//              -JAPANESE
                "양",//             - KOREAN
                "suma",//             -LITHUANIAN
                "summa",//          -LATVIAN
                "износ",//      -MACEDONIAN
                "jumlah",//             -MALAY
                "ammont",//       - MALTESE
                "hoeveelheid",//             -DUTCH
                "beløp",//              -NORWEGIAN
                "kwota",//             - POLISH
                "quantia",//             - PORTUGUESE
                "Cantitate",//             - ROMANIAN
                "количество",//        - RUSSIAN
                "výška",//                  - SLOVAK
                "znesek",//                 - SLOVENIAN
                "sasi",//                   - ALBANIAN
                "износ",//              - SERBIAN
                "belopp",//                 - SWEDISH
                "Kiasi",//               - SWAHILI
                "จำนวน",//              - THAI
                "halaga",//                 - TAGALOG
                "miktar",//                 - TURKISH
                "обсяг",//              - UKRAINIAN
                "số lượng",//             - VIETNAMESE
                "数量"//                      - CHINESE
            };

            // A Language constant with ordinal 49 or higher has no entry and makes this line throw
            // ArrayIndexOutOfBoundsException. A null language throws NullPointerException before
            // the array is read.
            return langList[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        // The same gender is reported for every language, because the method takes no Language
        // argument.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularTable;
    }

    @Override
    public Text getPluralForms() {
        // This noun has no plural table, so callers get null instead of a Text.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

    /**
     * Declared after singularTable, so the table is already set if fromProvider reads getForms
     * while building the Noun.
     */
    public final static Noun instance = Noun.fromProvider(new AmountLabel());
}
