/*
 * Returns the word for a result in a given language, as a LocalizedText whose textFor switches
 * over Language constants. A single shared, stateless instance is exposed as INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class ResultLabel extends LocalizedText {

    public static final ResultLabel INSTANCE = new ResultLabel();

    /**
     * Protected, so only subclasses and classes in the same package can create instances;
     * elsewhere INSTANCE is the way in.
     */
    protected ResultLabel() {
    }

    @Override
    public String textFor(Language language) {
        // A null language makes this switch throw NullPointerException rather than reach the
        // default.
        switch (language) {
            // Each case returns directly with no fall-through, so reordering the cases does not
            // change any result.
            case AF: return "lei";
            case AM: return "ውጤት";
            case AR: return "نتيجة";
            case BE: return "вынік";
            case BG: return "доведе до";
            case CA: return "resultar";
            case CS: return "výsledek";
            case DA: return "resultat";
            case DE: return "Ergebnis";
            case EL: return "αποτέλεσμα";
            case ES: return "resultado";
            case ET: return "tulemus";
            case FA: return "نتیجه";
            case FI: return "tulos";
            case FR: return "résultat";
            case GA: return "mar thoradh";
            case HI: return "परिणाम";
            case HR: return "proizlaziti";
            case HU: return "eredmény";
            case IN: return "hasil";
            case IS: return "leiða";
            case IT: return "risultato";
            case IW: return "לגרום";
            case JA: return "結果";
            case KO: return "결과";
            case LT: return "rezultatas";
            case LV: return "izraisīt";
            case MK: return "резултира";
            case MS: return "mengakibatkan";
            case MT: return "jirrižultaw";
            case NL: return "resultaat";
            case NO: return "resultat";
            case PL: return "wynik";
            case PT: return "resultado";
            case RO: return "rezultat";
            case RU: return "результат";
            case SK: return "následok";
            case SL: return "povzroči";
            case SQ: return "rezultojnë";
            case SR: return "довести";
            case SV: return "resultat";
            case SW: return "kusababisha";
            case TH: return "ผลลัพธ์";
            case TL: return "magresulta";
            case TR: return "sonuç";
            case UK: return "результат";
            case VI: return "kết quả";
            case ZH: return "结果";
            // Constants without a case receive the English "result". Every path returns a non-null
            // literal, so callers need no null check on the value.
            default: return "result";
        }
    }
}
