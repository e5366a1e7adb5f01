/*
 * Supplies the word for an address to the noun agreement code as an AgreementSource: a
 * switch-based Text gives a singular label for each Language, a second Text gives plural labels
 * for just two languages, and the gender and number answers are fixed. Noun.fromProvider wraps one
 * instance as the shared INSTANCE. Every getter hands back the same static objects, so nothing
 * here is built per call or per language.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class AddressLabels implements AgreementSource {
    /**
     * Singular labels keyed by Language, with each case returning a constant string; switching on
     * a null language throws NullPointerException before any case is tried.
     */
    private static final Text singularLabels = new Text() {
        @Override
        public String render(Language language) {
            switch (language) {
                case AF:
                    return "adres";
                case AM:
                    return "አድራሻ";
                case AR:
                    return "عنوان";
                case BE:
                    return "адрас";
                case BG:
                    return "адрес";
                case CA:
                    return "adreça";
                case CS:
                    return "adresa";
                case DA:
                    return "adresse";
                case DE:
                    return "Adresse";
                case EL:
                    return "διεύθυνση";
                case ES:
                    return "dirección";
                case ET:
                    return "aadress";
                case FA:
                    return "نشانی";
                case FI:
                    return "osoite";
                case FR:
                    return "adresse";
                case GA:
                    return "seoladh";
                case HI:
                    return "पता";
                case HR:
                    return "adresa";
                case HU:
                    return "cím";
                case IN:
                    return "alamat";
                case IS:
                    return "netfang";
                case IT:
                    return "indirizzo";
                case IW:
                    return "כתובת";
                case JA:
                    return "住所";
                case KO:
                    return "주소";
                case LT:
                    return "adresas";
                case LV:
                    return "adrese";
                case MK:
                    return "адреса";
                case MS:
                    return "alamat";
                case MT:
                    return "indirizz";
                case NL:
                    return "adres";
                case NO:
                    return "adresse";
                case PL:
                    return "adres";
                case PT:
                    return "endereço";
                case RO:
                    return "adresa";
                case RU:
                    return "адрес";
                case SK:
                    return "adresa";
                case SL:
                    return "naslov";
                case SQ:
                    return "adresë";
                case SR:
                    return "адреса";
                case SV:
                    return "adress";
                case SW:
                    return "mahali";
                case TH:
                    return "ที่อยู่";
                case TR:
                    return "adres";
                case UK:
                    return "адреса";
                case VI:
                    return "địa chỉ nhà";
                case ZH:
                    return "地址";
                // EN and every other constant without a case, such as TL, end up here, so those
                // languages all get this English word instead of null.
                default:
                    return "address";
            }
        }
    };

    /**
     * Only EN and FR have plurals. Every other language renders null here, even when it has a
     * singular label above, so for DE getForms yields Adresse but getPluralForms renders null.
     */
    private static final Text pluralLabels = new Text() {
        @Override
        public String render(Language language) {
            switch (language) {
                case EN:
                    return "addresses";
                case FR:
                    return "adresses";
                default:
                    return null;
            }
        }
    };
    /**
     * Static fields initialise top to bottom, so both Text fields are already assigned when
     * fromProvider receives the new instance and may call its getters.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new AddressLabels());

    /**
     * The gender is the same for every language, since the value does not depend on Language.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singularLabels;
    }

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
