/*
 * Supplies one translated name for a percentage as an agreement source, shared as a Noun through
 * INSTANCE. The singular Text switches on the language and returns a fixed string for each listed
 * case, falling back to the English word for any language without a case. The label reports
 * masculine gender, no plural forms and no special number, so callers that ask for plural forms
 * receive null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class PercentLabel implements AgreementSource {
    private static final Text names = new Text () {
        @Override
        public String render ( Language language ) {
            // The switch is keyed by enum constant rather than by ordinal, unlike the array-based
            // labels, so adding or reordering Language constants cannot shift strings onto the
            // wrong language.
            switch ( language ) {
                case AF:
                    return "persentasie";
                case AM:
                    return "በመቶ";
                case AR:
                    return "النسبة المئوية";
                case BE:
                    return "працэнт";
                case BG:
                    return "процент";
                case CA:
                    return "percentatge";
                case CS:
                    return "procento";
                case DA:
                    return "procent";
                case DE:
                    return "prozentsatz";
                case EL:
                    return "ποσοστό";
                case ES:
                    return "porcentaje";
                case ET:
                    return "protsent";
                case FA:
                    return "در صد";
                case FI:
                    return "prosenttimäärä";
                case FR:
                    return "pourcentage";
                case GA:
                    return "céatadán";
                case HI:
                    return "प्रतिशत";
                case HR:
                    return "postotak";
                case HU:
                    return "százalék";
                case IN:
                    return "persentase";
                case IS:
                    return "hlutfall";
                case IT:
                    return "percentuale";
                case IW:
                    // Kept as Unicode escapes, which Java resolves into characters, so the
                    // returned string holds the characters themselves rather than backslash
                    // sequences.
                    return "\u05d0\u05b2\u05d7\u05d5\u05bc\u05d6\u05b4\u05d9\u05dd";
                case JA:
                    return "パーセンテージ";
                case KO:
                    return "백분율";
                case LT:
                    return "procentas";
                case LV:
                    return "procentuālā attiecība";
                case MK:
                    return "процент";
                case MS:
                    return "peratusan";
                case MT:
                    return "persentaġġ";
                case NO:
                    return "prosentdel";
                case PL:
                    return "odsetek";
                case PT:
                    return "percentagem";
                case RO:
                    return "procent";
                case RU:
                    return "процент";
                case SK:
                    return "percento";
                case SL:
                    return "odstotek";
                case SQ:
                    return "përqindje";
                case SR:
                    return "проценат";
                case SV:
                    return "procentsats";
                case SW:
                    return "asilimia";
                case TH:
                    return "ร้อยละ";
                case TL:
                    return "bahagdan";
                case TR:
                    return "yüzde";
                case UK:
                    return "відсоток";
                case VI:
                    return "tỷ lệ phần trăm";
                case ZH:
                    return "百分比";
                // Reached by EN and NL, which have no case above, and by any Language constant
                // added later.
                default:
                    return "percentage";
            }
        }
    };

    /**
     * names is declared earlier in the class, so static initialisation has already set it when
     * fromProvider receives this provider.
     */
    public static final Noun INSTANCE = Noun.fromProvider ( new PercentLabel () );

    @Override
    public Noun.Gender getGender () {
        // One gender serves every language, whatever the grammar of the translated word.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms () {
        return names;
    }

    @Override
    public Text getPluralForms () {
        // No plural Text exists, so any plural lookup on this noun gets null instead of a rendered
        // form.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber () {
        // No special number case applies, the same as for the array-based labels.
        return null;
    }
}
