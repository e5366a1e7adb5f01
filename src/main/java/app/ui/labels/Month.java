/*
 * Returns the word "month" in the requested language through a stateless switch over Language,
 * with English as the default. Callers use the shared static instance. Since no fields exist,
 * concurrent calls need no coordination.
 */
package app.ui.labels;

import app.core.Language;

public class Month extends LocalizedText
{
    /**
     * Created when the class loads. The implicit public constructor means other instances can also
     * exist.
     */
    public static final Month instance = new Month();

	@Override
	public String textFor( Language language ) {
		// Passing null here throws NullPointerException from the enum switch rather than reaching
		// the default branch.
		switch( language ) {
		case AF: return "maand";
        case AM: return "ወር";
        case AR: return "شهر";
        case BE: return "месяц";
        case BG: return "месец";
        case CA: return "mes";
        case CS: return "Měsíc";
        case DA: return "måned";
        case DE: return "Monat";
        case EL: return "μήνας";
        case ES: return "mes";
        case ET: return "kuu";
        case FA: return "ماه";
        case FI: return "kuukausi";
        case FR: return "mois";
        case GA: return "mí";
        case HI: return "महीना";
        case HR: return "mjesec";
        case HU: return "hónap";
        case IN: return "bulan";
        case IS: return "mánuði";
        case IT: return "mese";
        case IW: return "\u05d7\u05d5\u05b9\u05d3\u05b6\u05e9\u05c1";
        case JA: return "月";
        case KO: return "달";
        case LT: return "mėnuo";
        case LV: return "mēnesis";
        case MK: return "месец";
        case MS: return "bulan";
        case MT: return "xahar";
        case NL: return "maand";
        case NO: return "måned";
        case PL: return "miesiąc";
        case PT: return "mês";
        case RO: return "lună";
        case RU: return "месяц";
        case SK: return "mesiac";
        case SL: return "mesec";
        case SQ: return "muaj";
        case SR: return "месец";
        case SV: return "månad";
        case SW: return "mwezi";
        case TH: return "เดือน";
        case TL: return "buwan";
        case TR: return "ay";
        case UK: return "місяць";
        case VI: return "tháng";
        case ZH: return "月";
        // Covers every Language constant without a case above and returns English, so callers
        // always receive a string.
        default: return "month";
		}
	}

}
