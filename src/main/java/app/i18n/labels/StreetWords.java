/*
 * Supplies singular forms of one noun through a switch over Language and wraps the provider into a
 * shared Noun via Noun.fromProvider. No plural forms or special number case are given, and the
 * gender is fixed to feminine for every language.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Translations for the noun {@code street}.
 */
public class StreetWords implements AgreementSource {

    /**
     * Text consulted for singular forms. getForms returns this same static instance on every call.
     */
    private static final Text streetNames = new Text() {
        @Override
        public String render(Language language) {
            // Each listed constant returns its word. EN has no case and, like any unlisted
            // constant, reaches default and gets "street". A null language throws
            // NullPointerException at the switch.
            switch (language) {
                case AF:
                    return "straat";
                case AM:
                    return "መንገድ";
                case AR:
                    return "شارع";
                case BE:
                    return "вуліца";
                case BG:
                    return "улица";
                case CA:
                    return "carrer";
                case CS:
                    return "ulice";
                case DA:
                    return "gade";
                case DE:
                    return "Straße";
                case EL:
                    return "δρόμος";
                case ES:
                    return "calle";
                case ET:
                    return "tänav";
                case FA:
                    return "خیابان";
                case FI:
                    return "katu";
                case FR:
                    return "rue";
                case GA:
                    return "ainm";
                case HI:
                    return "सड़क";
                case HR:
                    return "ulica";
                case HU:
                    return "utca";
                case IN:
                    return "jalan";
                case IS:
                    return "götu";
                case IT:
                    return "strada";
                case IW:
                    return "רחוב";
                case JA:
                    return "通り";
                case KO:
                    return "거리";
                case LT:
                    return "gatvė";
                case LV:
                    return "iela";
                case MK:
                    return "улица";
                case MS:
                    return "jalan";
                case MT:
                    return "triq";
                case NL:
                    return "straat";
                case NO:
                    return "gate";
                case PL:
                    return "ulica";
                case PT:
                    return "rua";
                case RO:
                    return "stradă";
                case RU:
                    return "улица";
                case SK:
                    return "pouličné";
                case SL:
                    return "ulica";
                case SQ:
                    return "rrugë";
                case SR:
                    return "улица";
                case SV:
                    return "gata";
                case SW:
                    return "mitaani";
                case TH:
                    return "ถนน";
                case TL:
                    return "kalye";
                case TR:
                    return "sokak";
                case UK:
                    return "вулиця";
                case VI:
                    return "đường phố";
                case ZH:
                    return "街";
                default:
                    // Guarantees a non-null result for every non-null language, including any
                    // constant without a case.
                    return "street";
            }
        }
    };

    /**
     * Built after streetNames is assigned, since static fields initialize in textual order. The
     * provider instance holds no state of its own and only returns static values.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new StreetWords());

    @Override
    public Noun.Gender getGender() {
        // Feminine for all languages alike.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // null: no special number case declared.
        return null;
    }

    @Override
    public Text getForms() {
        return streetNames;
    }

    @Override
    public Text getPluralForms() {
        // No plural table, so callers get null instead of a Text.
        return null;
    }
}
