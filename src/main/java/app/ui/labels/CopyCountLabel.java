/*
 * Supplies the label for a number of copies in each supported language. textFor switches on the
 * Language constant and returns a fixed literal, and falls back to the English wording for any
 * constant without its own case. The constructor is protected, so callers normally use the shared
 * INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Silences the IDE spell checker, which would otherwise flag the non-English literals below.
 */
@SuppressWarnings("SpellCheckingInspection")
public class CopyCountLabel extends LocalizedText {

    public static final CopyCountLabel INSTANCE = new CopyCountLabel();

	/**
	 * Protected, so code outside this package can create instances only by subclassing; other
	 * callers go through INSTANCE.
	 */
	protected CopyCountLabel() {}

    /**
     * A null language throws NullPointerException at the switch before any case is tried.
     * Otherwise the result depends only on the constant: DE, for example, yields "Anzahl der
     * Kopien".
     */
    @Override public String textFor(Language language) {
        switch (language){
            case AF: return "aantal kopiee";
            case AM: return "የቅጂዎች ብዛት";
            case AR: return "عدد النسخ";
            case BE: return "Колькасць копій";
            case BG: return "брой копия";
            case CA: return "Nombre de còpies";
            case CS: return "počet kopií";
            case DA: return "antal kopier";
            case DE: return "Anzahl der Kopien";
            case EL: return "αριθμός αντιγράφων";
            case ES: return "número de copias";
            case ET: return "koopiate arv";
            case FA: return "تعداد رونوشتها";
            case FI: return "kopioiden määrä";
            case FR: return "nombre de copies";
            case GA: return "Líon na gcóipeanna";
            case HI: return "प्रतियों की संख्या";
            case HR: return "broj kopija";
            case HU: return "Másolatok száma";
            case IN: return "jumlah salinan";
            case IS: return "Fjöldi eintaka";
            case IT: return "numero di copie";
            case IW: return "מספר עותקים";
            case JA: return "部数";
            case KO: return "복사본 수";
            case LT: return "kopijų skaičius";
            case LV: return "kopiju skaits";
            case MK: return "број на копии";
            case MS: return "bilangan salinan";
            case MT: return "Numru ta 'Kopji";
            case NL: return "aantal kopieën";
            case NO: return "antall kopier";
            case PL: return "Liczba kopii";
            case PT: return "número de cópias";
            case RO: return "numarul copiilor";
            case RU: return "Количество копий";
            case SK: return "počet kópií";
            case SL: return "Število kopij";
            case SQ: return "Numri i kopjeve";
            case SR: return "број копија";
            case SV: return "antal kopior";
            case SW: return "Idadi ya nakala";
            case TH: return "จำนวนสำเนา";
            case TL: return "bilang ng kopya";
            case TR: return "kopya sayısı";
            case UK: return "кількість копій";
            case VI: return "Số bản sao";
            case ZH: return "复印数量";
            // Any Language constant not listed above ends here, so a constant added to the enum
            // without its own case shows the English text instead of failing.
            default: return "number of copies";
        }
    }

}
