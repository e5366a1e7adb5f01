/*
 * Gives the credit card noun to the agreement code. Two Text objects look up singular and plural
 * labels by a Language's ordinal in positional string arrays, alongside a fixed feminine gender
 * and no number special case. Noun.fromProvider wraps one instance as INSTANCE, and its getters
 * return the shared static Text fields. Because lookup is by position, the order of each array has
 * to match the declaration order of the Language constants exactly.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class CreditCardLabels implements AgreementSource {

    /**
     * Allocates a new 49-element array on every call and returns the entry at language.ordinal(),
     * so ordinal 0 gets the first string and ordinal 10 gets the eleventh. There is no fallback:
     * an ordinal of 49 or more throws ArrayIndexOutOfBoundsException, and a null language throws
     * NullPointerException.
     */
    private final static Text singularLabels = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                    "kredietkaart",
                    "የዱቤ ካርድ",
                    "بطاقة إئتمان",
                    "крэдытная картка",
                    "кредитна карта",
                    "targeta de crèdit",
                    "kreditní karta",
                    "kreditkort",
                    "Kreditkarte",
                    "πιστωτική κάρτα",
                    "credit card",
                    "tarjeta de crédito",
                    "krediitkaart",
                    "کارت اعتباری",
                    "luottokortti",
                    "carte de crédit",
                    "cárta creidmheasa",
                    "क्रेडिट कार्ड",
                    "kreditna kartica",
                    "hitelkártya",
                    "kartu kredit",
                    "kreditkort",
                    "carta di credito",
                    "כרטיס אשראי",
                    "クレジットカード",
                    "신용 카드",
                    "kredinė kortelė",
                    "kredītkarte",
                    "кредитна картичка",
                    "kad kredit",
                    "karta tal-kreditu",
                    "kredietkaart",
                    "kredittkort",
                    "karta kredytowa",
                    "Cartão de crédito",
                    "Card de credit",
                    "кредитная карта",
                    "kreditná karta",
                    "kreditna kartica",
                    "kartë Krediti",
                    "кредитна картица",
                    "kreditkort",
                    "kadi ya mkopo",
                    "บัตรเครดิต",
                    "credit card",
                    "kredi kartı",
                    "кредитна карта",
                    "thẻ tín dụng",
                    "信用卡",
            }[language.ordinal()];
        }
    };

    /**
     * Uses the same 49 positions as the singular array, so position n in both arrays describes the
     * same language. Adding or dropping an entry in either array shifts every later language onto
     * its neighbour's word unless the Language order changes in step.
     */
    private final static Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                "kredietkaarte",
                "የዱቤ ካርዶች",
                "بطاقات الائتمان",
                "крэдытныя карты",
                "кредитни карти",
                "targetes de crèdit",
                "kreditní karty",
                "kreditkort",
                "Kreditkarten",
                "πιστωτικές κάρτες",
                "credit cards",
                "tarjetas de crédito",
                "krediitkaardid",
                "کارت های اعتباری",
                "luottokortit",
                "cartes de crédit",
                "cártaí creidmheasa",
                "क्रेडिट कार्ड",
                "kreditne kartice",
                "bankkártyák",
                "kartu kredit",
                "kreditkort",
                "carte di credito",
                "כרטיסי אשראי",
                "クレジットカード",
                "신용 카드",
                "kreditinės kortelės",
                "kredītkartes",
                "кредитни картички",
                "kad kredit",
                "Karti tal-Kreditu",
                "kredietkaarten",
                "Kredittkort",
                "karty kredytowe",
                "cartões de crédito",
                "Carduri de credit",
                "кредитные карты",
                "kreditné karty",
                "kreditne kartice",
                "kartat e kreditit",
                "кредитне картице",
                "kreditkort",
                "kadi za mkopo",
                "บัตรเครดิต",
                "Mga credit card",
                "kredi kartları",
                "кредитні картки",
                "thẻ tín dụng",
                "信用卡",
            }[language.ordinal()];
        }
    };
    /**
     * Declared after both Text fields. Static initialisers run in textual order, so those fields
     * are set before fromProvider gets the instance and could call its getters.
     */
    public final static Noun INSTANCE = Noun.fromProvider(new CreditCardLabels());

    /**
     * The gender is fixed for all languages rather than looked up per Language.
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
     * For any ordinal inside the array, rendering this Text gives a string and never null, since
     * every position in the plural array holds one.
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
