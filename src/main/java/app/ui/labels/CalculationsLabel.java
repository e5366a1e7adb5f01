/*
 * Supplies the localized text for calculations. textFor matches the Language constant in a switch
 * and returns that case's literal string unchanged. INSTANCE is a single object created at class
 * load for callers to share.
 */
package app.ui.labels;

import app.core.Language;

public class CalculationsLabel extends LocalizedText {

    /**
     * Created once during class initialization. The class keeps its implicit public constructor,
     * so more instances can still be made.
     */
    public static final CalculationsLabel INSTANCE = new CalculationsLabel();

    @Override
    public String textFor(Language language) {
        // Switching on a null language throws NullPointerException. Any non-null constant always
        // resolves to a string because of the default branch.
        return switch (language) {
            case AF -> "berekeninge";
            case AM -> "ስሌቶች";
            case AR -> "العمليات الحسابية";
            case BE -> "вылічэнні";
            case BG -> "изчисления";
            case CA -> "càlculs";
            case CS -> "výpočty";
            case DA -> "beregninger";
            case DE -> "Berechnungen";
            case EL -> "υπολογισμοί";
            case ES -> "cálculos";
            case ET -> "arvutuste";
            case FA -> "محاسبات";
            case FI -> "laskelmat";
            case FR -> "calculs";
            case GA -> "ríomhaireachtaí";
            case HI -> "गणना";
            case HR -> "izračuni";
            case HU -> "számítások";
            case IN -> "perhitungan";
            case IS -> "útreikningar";
            case IT -> "calcoli";
            case IW -> "חישובים";
            case JA -> "計算";
            case KO -> "계산";
            case LT -> "skaičiavimai";
            case LV -> "aprēķini";
            case MK -> "пресметки";
            case MS -> "pengiraan";
            case MT -> "kalkoli";
            case NL -> "berekeningen";
            case NO -> "beregningene";
            case PL -> "obliczenia";
            case PT -> "cálculos";
            case RO -> "calcule";
            case RU -> "вычисления";
            case SK -> "výpočty";
            case SL -> "izračuni";
            case SQ -> "llogaritjet";
            case SR -> "прорачуни";
            case SV -> "beräkningar";
            case SW -> "hesabu";
            case TH -> "การคำนวณ";
            // TL has its own entry in this label, so textFor(TL) returns "kalkulasyon" instead of
            // the English fallback.
            case TL -> "kalkulasyon";
            case TR -> "hesaplamalar";
            case UK -> "обчислення";
            case VI -> "tính toán";
            case ZH -> "计算";
            // Reached by any Language constant not listed above, including constants added to the
            // enum later. Each of them yields "calculations".
            default -> "calculations";
        };
    }
}
