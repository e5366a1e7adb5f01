/*
 * Gives the Noun layer one feminine noun with no SpecialCase, backed by a singular and a plural
 * Text table. Each table maps a Language to a fixed string through an exhaustive switch. Both
 * tables are static and initialized before INSTANCE, which wraps a single provider through
 * Noun.fromProvider. The two getters return those shared tables unchanged, and every render call
 * redoes the lookup without caching.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ProductionTerm implements AgreementSource {

    /**
     * One gender serves all languages because the method receives no language argument.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }

    /**
     * Null signals that no SpecialCase is supplied. Callers reading it must accept null.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Returned unchanged by getForms to every caller. It has no fields, so sharing it across
     * threads exposes no mutable data.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // With no default branch, this switch compiles only while every Language constant has
            // a case. A null lang raises NullPointerException. Example: render(FR) returns
            // "production".
            return switch (lang) {
                case AF -> "produksie";
                case AM -> "ምርት";
                case AR -> "إنتاج";
                case BE -> "вытворчасць";
                case BG -> "производство";
                case CA -> "producció";
                case CS -> "Výroba";
                case DA -> "produktion";
                case DE -> "Produktion";
                case EL -> "παραγωγή";
                case EN -> "production";
                case ES -> "producción";
                case ET -> "tootmine";
                case FA -> "تولید";
                case FI -> "tuotanto";
                case FR -> "production";
                case GA -> "léiriúchán";
                case HI -> "उत्पादन";
                case HR -> "proizvodnja";
                case HU -> "Termelés";
                case IN -> "produksi";
                case IS -> "Framleiðsla";
                case IT -> "produzione";
                case IW -> "הפקה";
                case JA -> "生産";
                case KO -> "생산";
                case LT -> "gamyba";
                case LV -> "ražošana";
                case MK -> "Производство";
                case MS -> "pengeluaran";
                case MT -> "produzzjoni";
                case NL -> "productie";
                case NO -> "produksjon";
                case PL -> "produkcja";
                case PT -> "Produção";
                case RO -> "producție";
                case RU -> "производство";
                case SK -> "výroba";
                case SL -> "proizvodnja";
                case SQ -> "prodhim";
                case SR -> "производња";
                case SV -> "produktion";
                case SW -> "Utendaji";
                case TH -> "การผลิต";
                case TL -> "produksiyon";
                case TR -> "üretme";
                case UK -> "виробництво";
                case VI -> "sản xuất";
                case ZH -> "生产";
            };
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language lang) {
            // Covers the same Language constants as the singular table, with strings returned as
            // stored, including any capital letters such as NO "Produksjoner". Several entries
            // repeat the singular string. FR renders "production" from both tables and FI
            // "tuotanto" from both, so a caller cannot tell singular from plural by the output and
            // must track number itself.
            return switch (lang) {
                case AF -> "produksies";
                case AM -> "ምርቶች";
                case AR -> "المنتجات";
                case BE -> "пастаноўкі";
                case BG -> "Продукции";
                case CA -> "produccions";
                case CS -> "Produkce";
                case DA -> "Produktioner";
                case DE -> "Produktionen";
                case EL -> "παραγωγές";
                case EN -> "productions";
                case ES -> "producciones";
                case ET -> "lavastused";
                case FA -> "تولید";
                case FI -> "tuotanto";
                case FR -> "production";
                case GA -> "léiriúchán";
                case HI -> "प्रस्तुतियों";
                case HR -> "produkcija";
                case HU -> "produkciók";
                case IN -> "produksi";
                case IS -> "framleiðslu";
                case IT -> "Produzioni";
                case IW -> "הפקות";
                case JA -> "プロダクション";
                case KO -> "제작";
                case LT -> "spektakliai";
                case LV -> "iestudējums";
                case MK -> "продукции";
                case MS -> "produksi";
                case MT -> "produzzjonijiet";
                case NL -> "producties";
                case NO -> "Produksjoner";
                case PL -> "produkcje";
                case PT -> "produções";
                case RO -> "producții";
                case RU -> "Производство";
                case SK -> "produkcia";
                case SL -> "produkcije";
                case SQ -> "prodhim";
                case SR -> "продукција";
                case SV -> "produktion";
                case SW -> "uzalishaji";
                case TH -> "โปรดักชั่น";
                case TL -> "Mga Produkto";
                case TR -> "yapım";
                case UK -> "виробництво";
                case VI -> "sản xuất";
                case ZH -> "制作";
            };
        }
    };

    /**
     * Because statics initialize top to bottom, both tables exist when the provider is built here.
     * Moving this line above them would expose nulls to fromProvider if it reads the forms
     * immediately.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new ProductionTerm());

    @Override
    public Text getForms() { return singular; }

    /**
     * Returns the shared plural table, which is never null in this class.
     */
    @Override
    public Text getPluralForms() { return plural; }
}
