/*
 * Maps each Language value to a fixed translation of the phrase "number of values" and returns
 * English for any value without a case. Callers use the shared INSTANCE, whose single method keeps
 * no state, so the same language always yields the same phrase. Entries differ in leading
 * capitalisation, with PL, RU and TR starting upper-case and most others lower-case. A caller that
 * needs a consistent case must adjust the result itself.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the phrase number of values
 * 
 *
 */
public class ValueCountLabel extends LocalizedText
{
    /**
     * Shared, stateless instance. The implicit public constructor lets other code make additional
     * instances that behave the same.
     */
    public static final ValueCountLabel INSTANCE = new ValueCountLabel();

    @Override
    public String textFor(Language language)
    {
        // Each case returns its own literal, with no fall-through between languages. A null
        // argument throws a NullPointerException at the switch rather than reaching the default
        // branch.
        switch (language)
        {
        case AF:
            return "aantal waardes";
        case AM:
            return "እሴቶች ብዛት";
        case AR:
            return "عدد القيم";
        case BE:
            return "колькасць значэнняў";
        case BG:
            return "брой стойности";
        case CA:
            return "nombre de valors";
        case CS:
            return "počet hodnot";
        case DA:
            return "antal værdier";
        case DE:
            return "Anzahl der Werte";
        case EL:
            return "αριθμός τιμών";
        case ES:
            return "número de valores";
        case ET:
            return "väärtuste arv";
        case FA:
            return "تعدادی از مقادیر";
        case FI:
            return "arvojen lukumäärän";
        case FR:
            return "nombre de valeurs";
        case GA:
            return "líon na n luachanna";
        case HI:
            return "मानों की संख्या";
        case HR:
            return "broj vrijednosti";
        case HU:
            return "értékek száma";
        case IN:
            return "jumlah nilai";
        case IS:
            return "Fjöldi stakanna";
        case IT:
            return "numero di valori";
        case IW:
            return "מספר הערכים";
        case JA:
            return "値の数";
        case KO:
            return "값의 개수";
        case LT:
            return "reikšmių skaičių";
        case LV:
            return "vērtību skaits";
        case MK:
            return "број на вредности";
        case MS:
            return "Bilangan nilai";
        case MT:
            return "numru ta 'valuri";
        case NL:
            return "aantal waarden";
        case NO:
            return "antall verdier";
        case PL:
            return "Liczba wartości";
        case PT:
            return "número de valores";
        case RO:
            return "numărul de valori";
        case RU:
            return "Количество значений";
        case SK:
            return "počet hodnôt";
        case SL:
            return "število vrednosti";
        case SQ:
            return "numri i vlerave";
        case SR:
            return "број вредности";
        case SV:
            return "antal värden";
        case SW:
            return "idadi ya thamani";
        case TH:
            return "จำนวนของค่า";
        case TL:
            return "bilang ng mga halaga";
        case TR:
            return "Kayıt Sayısı";
        case UK:
            return "кількість значень";
        case VI:
            return "số các giá trị";
        case ZH:
            return "值的数量";
        // Chosen for every Language constant without an explicit case above, and returns the
        // English phrase.
        default:
            return "number of values";
        }
    }
}
