/*
 * Supplies the translated label for a surname field and exposes it as one shared Noun. A switch
 * picks one string per Language constant and falls back to the English wording for any language
 * without its own case. The gender is fixed to masculine, and no plural forms or number special
 * case are provided.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class LastNameLabels implements AgreementSource {

    /**
     * The switch matches by constant, not by ordinal, so it does not depend on the order or count
     * of Language constants; a null language throws NullPointerException at the switch.
     */
    private static final Text labels = new Text() {
        @Override
        public String render(final Language language) {
            switch (language) {
                case HU: return "vezetéknév";
                case SV: return "efternamn";
                case NL: return "achternaam";
                case DE: return "familienname";
                case EL: return "επίθετο";
                case FR: return "nom de famille";
                case ES: return "apellido";
                case PT: return "último nome";
                case RU: return "Фамилия";
                case TR: return "Soyadı";
                case PL: return "nazwisko";
                case IT: return "cognome";
                case CA: return "cognom";
                case RO: return "numele de familie";
                case CS: return "příjmení";
                case UK: return "прізвище";
                case BG: return "фамилия";
                case DA: return "efternavn";
                case FI: return "sukunimi";
                case NO: return "etternavn";
                case SK: return "priezvisko";
                case TH: return "นามสกุล";
                case TL: return "huling pangalan";
                case IW: return "שם משפחה";
                case AM: return "የአያት ስም";
                case AF: return "van";
                case AR: return "الكنية";
                case BE: return "прозвішча";
                case ET: return "perekonnanimi";
                case FA: return "نام خانوادگی";
                case GA: return "sloinne";
                case HI: return "अंतिम नाम";
                case HR: return "prezime";
                case IN: return "nama keluarga";
                case MS: return "nama terakhir";
                case IS: return "eftirnafn";
                case JA: return "苗字";
                case KO: return "성";
                case LT: return "pavardė";
                case LV: return "uzvārds";
                case MK: return "презиме";
                case MT: return "kunjom";
                case SL: return "priimek";
                case SQ: return "mbiemri";
                case SR: return "презиме";
                case SW: return "jina la familia";
                case VI: return "tên họ";
                case ZH: return "姓";
                // Serves EN, which has no case of its own, and any constant not listed above.
                default: return "last name";
            }
        }
    };

    /**
     * Built once when the class initializes, from a new provider whose methods return the fixed
     * values below.
     */
    public static final Noun instance = Noun.fromProvider(new LastNameLabels());

    @Override public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }

    @Override public Text    getForms() { return labels; }

    @Override
    public Text getPluralForms() {
        // This label has no plural Text, so callers get null here rather than a plural form.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case applies to this noun.
        return null;
    }
}
