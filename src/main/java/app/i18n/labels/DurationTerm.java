/*
 * Supplies the wording and grammar of one noun to the Noun layer. Gender is fixed as feminine, no
 * SpecialCase is given, and a single Text maps each Language to a literal string. INSTANCE wraps
 * one instance through Noun.fromProvider, and that Noun is the public handle. No plural table
 * exists, so getPluralForms returns null and callers asking for a plural get nothing back.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class DurationTerm implements AgreementSource {

    /**
     * The method takes no language, so this one feminine value applies to every language the
     * singular Text renders.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }

    /**
     * Null means this term names no SpecialCase, and callers must accept a null result.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // The switch has no default, so it compiles only while it names every Language
            // constant. A new language needs a case here, and a null lang throws
            // NullPointerException. For example, render(DE) returns "Dauer".
            return switch (lang) {
                case AF -> "duur";
                case AM -> "ቆይታ";
                case AR -> "مدة";
                case BE -> "працягласць";
                case BG -> "продължителност";
                case CA -> "durada";
                case CS -> "doba trvání";
                case DA -> "varighed";
                case DE -> "Dauer";
                case EL -> "διάρκεια";
                case EN -> "duration";
                case ES -> "duración";
                case ET -> "kestus";
                case FA -> "مدت زمان";
                case FI -> "kesto";
                case FR -> "durée";
                case GA -> "fadfhad";
                case HI -> "अवधि";
                case HR -> "trajanje";
                case HU -> "időtartam";
                case IN -> "durasi";
                case IS -> "lengd";
                case IT -> "durata";
                case IW -> "מֶשֶׁך";
                case JA -> "間隔";
                case KO -> "지속";
                case LT -> "Trukmė";
                case LV -> "ilgums";
                case MK -> "времетраење";
                case MS -> "tempoh";
                case MT -> "Tul";
                case NL -> "duur";
                case NO -> "varighet";
                case PL -> "czas trwania";
                case PT -> "duração";
                case RO -> "durată";
                case RU -> "продолжительность";
                case SK -> "trvanie";
                case SL -> "trajanje";
                case SQ -> "kohëzgjatje";
                case SR -> "трајање";
                case SV -> "varaktighet";
                case SW -> "muda";
                case TH -> "ระยะเวลา";
                case TL -> "tagal";
                case TR -> "süre";
                case UK -> "тривалість";
                case VI -> "khoảng thời gian";
                case ZH -> "期间";
            };
        }
    };

    /**
     * Static fields initialize top to bottom, so singular is already set when this runs. If
     * fromProvider reads getForms at once, moving this line above singular would hand it null.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new DurationTerm());

    @Override
    public Text getForms() { return singular; }

    @Override
    public Text getPluralForms() { return null; }
}
