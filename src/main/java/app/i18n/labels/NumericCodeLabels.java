/*
 * Provides agreement data for a single noun: its forms Text picks a per-language label through a
 * switch with an English fallback, while gender is fixed as masculine and no plural or special
 * case is given. The class is instantiated once during static initialization, wrapped by
 * Noun.fromProvider, and exposed as INSTANCE. Every getter returns a constant, so there is no
 * per-call state to manage.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class NumericCodeLabels implements AgreementSource {
    /**
     * Created once and shared: each getForms call on any NumericCodeLabels object returns this
     * same anonymous Text.
     */
    private static final Text numericCodeLabels = new Text() {
        @Override
        public String render(Language language) {
            // render must receive a non-null Language, since switching on a null enum raises
            // NullPointerException. Each matching case returns immediately.
            switch (language) {
                case AF:
                    return "numeriese kode";
                case AM:
                    return "ቁጥራዊ ኮድ";
                case AR:
                    return "رمز رقمي";
                case BE:
                    return "лікавы код";
                case BG:
                    return "цифров код";
                case CA:
                    return "codi";
                case CS:
                    return "číselný kód";
                case DA:
                    return "numeriske kode";
                case DE:
                    return "Zahlencode";
                case EL:
                    return "αριθμητικό κωδικό";
                case ES:
                    return "código numérico";
                case ET:
                    return "kood";
                case FA:
                    return "رمز عددی";
                case FI:
                    return "koodi";
                case FR:
                    return "code numérique";
                case GA:
                    return "cód uimhriúil";
                case HI:
                    return "न्यूमेरिक कोड";
                case HR:
                    return "numerički kod";
                case HU:
                    return "számkód";
                case IN:
                    return "kode angka";
                case IS:
                    return "tölustafir númer";
                case IT:
                    return "codice numerico";
                case IW:
                    return "קוד מספרים";
                case JA:
                    return "数値コード";
                case KO:
                    return "숫자 코드";
                case LT:
                    return "skaitmeninis kodas";
                case LV:
                    return "ciparu kods";
                case MK:
                    return "нумерички код";
                case MS:
                    return "kod angka";
                case MT:
                    return "kodiċi numerika";
                case NL:
                    return "cijfercode";
                case NO:
                    return "numerisk kode";
                case PL:
                    return "kod numeryczny";
                case PT:
                    return "código numérico";
                case RO:
                    return "codul numeric";
                case RU:
                    return "числовой код";
                case SK:
                    return "číselný kód";
                case SL:
                    return "številčne kode";
                case SQ:
                    return "Kodi numerik";
                case SR:
                    return "нумерички код";
                case SV:
                    return "sifferkod";
                case SW:
                    return "msimbo wa namba";
                case TH:
                    return "รหัสตัวเลข";
                case TR:
                    return "sayısal kod";
                case UK:
                    return "числовий код";
                case VI:
                    return "mã số";
                case ZH:
                    return "数字代码";
                // Any constant not matched above ends here. TL, for instance, has no case in this
                // switch, so rendering TL yields this English label.
                default:
                    return "numeric code";
            }
        }
    };

    /**
     * Must stay below numericCodeLabels: static fields initialize top to bottom, so the Text
     * exists before the provider reaches fromProvider and getForms cannot return null at that
     * point.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new NumericCodeLabels());

    /**
     * Gender does not vary with the rendered language; it is always masculine.
     */
    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return numericCodeLabels;
    }

    /**
     * This noun has no plural Text; the method returns null, which callers must handle before
     * rendering.
     */
    @Override
    public Text getPluralForms() {
        return null;
    }

    /**
     * Returns null, so no Noun.SpecialCase applies.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
