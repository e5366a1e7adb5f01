/*
 * Describes one noun for grammatical agreement: a shared Text turns a Language into a singular
 * label through a switch, and the class reports a fixed masculine gender with no plural form and
 * no special case. A single provider object is handed to Noun.fromProvider when the class
 * initializes, and the Noun it returns is exposed as INSTANCE. None of the getters compute
 * anything; each returns a constant.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class FirstNameLabels implements AgreementSource {
    /**
     * Anonymous Text kept in a static final field, so it is created once per class load and shared
     * by every caller of getForms.
     */
    private static final Text firstNameLabels = new Text() {
        @Override
        public String render(Language language) {
            // Passing a null Language makes the enum switch throw NullPointerException; any
            // non-null constant returns from exactly one branch.
            switch (language) {
                case AF:
                    return "eerste naam";
                case AM:
                    return "የመጀመሪያ ስም";
                case AR:
                    return "الأسم الأول";
                case BE:
                    return "імя";
                case BG:
                    return "малко име";
                case CA:
                    return "primer nom";
                case CS:
                    return "křestní jméno";
                case DA:
                    return "fornavn";
                case DE:
                    return "vorname";
                case EL:
                    return "όνομα";
                case ES:
                    return "primer nombre";
                case ET:
                    return "eesnimi";
                case FA:
                    return "نام";
                case FI:
                    return "etunimi";
                case FR:
                    return "prénom";
                case GA:
                    return "chéadainm";
                case HI:
                    return "नाम";
                case HR:
                    return "ime";
                case HU:
                    return "keresztnév";
                case IN:
                    return "nama kecil";
                case IS:
                    return "fornafn";
                case IT:
                    return "nome";
                case IW:
                    return "שם פרטי";
                case JA:
                    return "ファーストネーム";
                case KO:
                    return "이름";
                case LT:
                    return "vardas";
                case LV:
                    return "vārds";
                case MK:
                    return "име";
                case MS:
                    return "nama pertama";
                case MT:
                    return "ewwel isem";
                case NL:
                    return "voornaam";
                case NO:
                    return "fornavn";
                case PL:
                    return "imię";
                case PT:
                    return "primeiro nome";
                case RO:
                    return "prenume";
                case RU:
                    return "имя";
                case SK:
                    return "krstné meno";
                case SL:
                    return "ime";
                case SQ:
                    return "emër";
                case SR:
                    return "име";
                case SV:
                    return "förnamn";
                case SW:
                    return "jina la kwanza";
                case TH:
                    return "ชื่อแรก";
                case TL:
                    return "pangalan";
                case TR:
                    return "ad";
                case UK:
                    return "ім'я";
                case VI:
                    return "tên riêng";
                case ZH:
                    return "名字";
                // Reached by any Language constant without its own case above; such a constant
                // renders this English label instead of throwing.
                default:
                    return "first name";
            }
        }
    };

    /**
     * Declared after firstNameLabels because static fields initialize in source order; this
     * guarantees getForms returns a non-null Text even if fromProvider calls it while building the
     * Noun.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new FirstNameLabels());

    /**
     * Gender is fixed for the noun, so whatever language is rendered, agreement treats this label
     * as masculine.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return firstNameLabels;
    }

    /**
     * No plural Text exists for this noun; the null return means a caller must test the result
     * before calling render on it.
     */
    @Override
    public Text getPluralForms() {
        return null;
    }

    /**
     * A null return here means no Noun.SpecialCase is attached.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
