/*
 * Maps a Language constant to the word for "calculated" in that language, through one shared
 * instance. Callers get the text from textFor, which picks a fixed literal for each listed
 * constant in a single switch and returns the English word for anything not listed.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "calculated"
 */
public class CalculatedLabel extends LocalizedText {

    /**
     * Created once when the class is initialized and reused by callers; the implicit public
     * constructor still lets other code build further instances.
     */
    public static final CalculatedLabel instance = new CalculatedLabel();

    /**
     * Overrides the method declared by LocalizedText; every branch returns a string literal, so
     * the result is never null for a non-null language.
     */
    @Override
    public String textFor(Language language) {
        // Switching on a null enum value throws NullPointerException before any case is tried, so
        // callers must pass a real constant.
        switch (language) {
            case AF:
                return "bereken";
            case AM:
                return "የተሰላው";
            case AR:
                return "محسوب";
            case BE:
                return "вылічаны";
            case BG:
                return "изчислява";
            case CA:
                return "calculat";
            case CS:
                return "počítáno";
            case DA:
                return "beregnet";
            case DE:
                return "berechnet";
            case EL:
                return "υπολογίζεται";
            case ES:
                return "calculado";
            case ET:
                return "arvutatud";
            case FA:
                return "محاسبه";
            case FI:
                return "laskettu";
            case FR:
                return "calculé";
            case GA:
                return "arna ríomh";
            case HI:
                return "गणना";
            case HR:
                return "izračunati";
            case HU:
                return "számított";
            case IN:
                return "dihitung";
            case IS:
                return "reiknað";
            case IT:
                return "calcolato";
            case IW:
                return "מחושב";
            case JA:
                return "計算";
            case KO:
                return "계산 된";
            case LT:
                return "apskaičiuojamas";
            case LV:
                return "aprēķina";
            case MK:
                return "пресметана";
            case MS:
                return "dikira";
            case MT:
                return "ikkalkulat";
            case NL:
                return "berekend";
            case NO:
                return "beregnes";
            case PL:
                return "obliczony";
            case PT:
                return "calculado";
            case RO:
                return "calculat";
            case RU:
                return "вычисленный";
            case SK:
                return "počítané";
            case SL:
                return "izračuna";
            case SQ:
                return "llogaritur";
            case SR:
                return "израчунати";
            case SV:
                return "beräknat";
            case SW:
                return "mahesabu";
            case TH:
                return "คำนวณ";
            case TL:
                return "kinakalkula";
            case TR:
                return "hesaplanmış";
            case UK:
                return "обчислений";
            case VI:
                return "tính";
            case ZH:
                return "已计算";
            // Reached by any Language constant without its own case above; for example
            // textFor(Language.DE) returns "berechnet", while a constant with no entry here gets
            // "calculated".
            default:
                return "calculated";
        }
    }

}
