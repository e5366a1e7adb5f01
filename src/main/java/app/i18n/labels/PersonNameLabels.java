/*
 * Provides the person name noun to the agreement code. A single switch-based Text yields a
 * singular label per Language with an English default, while the plural Text and the number
 * special case are both null and the gender is fixed masculine. Noun.fromProvider wraps one
 * instance as INSTANCE, and getForms returns the shared static Text rather than building one per
 * call.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class PersonNameLabels implements AgreementSource {
    /**
     * Each listed language, TL included, returns its own constant string. The switch throws
     * NullPointerException for a null language before any case runs.
     */
    private static final Text labels = new Text() {
        @Override
        public String render(Language language) {
            switch (language) {
                case AF:
                    return "naam persoon";
                case AM:
                    return "ሰው ስም";
                case AR:
                    return "اسم الشخص";
                case BE:
                    return "імя асобы";
                case BG:
                    return "име на лице";
                case CA:
                    return "nom de la persona";
                case CS:
                    return "jméno osoby";
                case DA:
                    return "persons navn";
                case DE:
                    return "name der person";
                case EL:
                    return "Το όνομά πρόσωπο";
                case ES:
                    return "nombre de la persona";
                case ET:
                    return "isiku nimi";
                case FA:
                    return "نام فرد";
                case FI:
                    return "henkilön nimen";
                case FR:
                    return "nom d'une personne";
                case GA:
                    return "ainm an duine";
                case HI:
                    return "व्यक्ति का नाम";
                case HR:
                    return "naziv osoba";
                case HU:
                    return "személy neve";
                case IN:
                    return "nama orang";
                case IS:
                    return "maður nafn";
                case IT:
                    return "nome della persona";
                case IW:
                    return "שם האדם";
                case JA:
                    return "人名";
                case KO:
                    return "사람 이름";
                case LT:
                    return "asmuo vardas";
                case LV:
                    return "personas vārds";
                case MK:
                    return "име на лице";
                case MS:
                    return "nama orang";
                case MT:
                    return "isem persuna";
                case NL:
                    return "persoonsnaam";
                case NO:
                    return "personnavn";
                case PL:
                    return "imię osoby";
                case PT:
                    return "nome da pessoa";
                case RO:
                    return "numele persoanei";
                case RU:
                    return "имя лица";
                case SK:
                    return "meno osoby";
                case SL:
                    return "ime oseba";
                case SQ:
                    return "Emri personi";
                case SR:
                    return "lice име";
                case SV:
                    return "personnamn";
                case SW:
                    return "jina la mtu";
                case TH:
                    return "ชื่อของบุคคล";
                case TL:
                    return "pangalan ng tao";
                case TR:
                    return "Kişi Adı";
                case UK:
                    return "ім'я особи";
                case VI:
                    return "tên người";
                case ZH:
                    return "人名";
                // EN and every other constant without a case land here, so they share this English
                // label rather than getting null.
                default:
                    return "person name";
            }
        }
    };

    /**
     * Comes after the labels field, so static initialisation has set that field before
     * fromProvider receives the instance and may call getForms.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new PersonNameLabels());

    /**
     * Masculine for every language; the result does not vary with Language, even where the labels
     * differ.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return labels;
    }

    /**
     * Returns null for every language, not just unlisted ones, so this noun has no plural Text at
     * all. The credit card and invoice line labels, by contrast, have plural arrays that cover
     * every position.
     */
    @Override
    public Text getPluralForms() {
        return null;
    }

    /**
     * No number special case applies to this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
