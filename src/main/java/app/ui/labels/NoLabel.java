/*
 * Gives a short negative word for each Language, with "none" in English as the fallback for
 * constants that are not listed. Lookups are pure and return interned literals, and the shared
 * INSTANCE holds no mutable state.
 */
package app.ui.labels;

import app.core.Language;

public class NoLabel extends LocalizedText {
    /**
     * The single shared instance, created at class initialization. Outside this package and its
     * subclasses, this field is the only way to obtain a NoLabel.
     */
    public static final NoLabel INSTANCE = new NoLabel();

    /**
     * Protected, so only this package and subclasses can construct further instances.
     */
    protected NoLabel() {
    }

    @Override
    public String textFor(Language language) {
        // Unlike MapLabel, every case has its own return and nothing falls through. A null
        // language raises NullPointerException when the switch evaluates it. For example,
        // textFor(Language.DE) returns "Nein".
        switch (language) {
            case AF:
                return "geen";
            case AM:
                return "አይ";
            case AR:
                return "لا";
            case BE:
                return "няма";
            case BG:
                return "не";
            case CA:
                return "no";
            case CS:
                return "Ne";
            case DA:
                return "ingen";
            case DE:
                return "Nein";
            case EL:
                return "όχι";
            case ES:
                return "no";
            case ET:
                return "ei";
            case FA:
                return "خیر";
            case FI:
                return "ei";
            case FR:
                return "aucun";
            case GA:
                return "no";
            case HI:
                return "नहीं न";
            case HR:
                return "Ne";
            case HU:
                return "nem";
            case IN:
                return "tidak";
            case IS:
                return "nei";
            case IT:
                return "no";
            case IW:
                return "לא";
            case JA:
                return "番号";
            case KO:
                return "아니";
            case LT:
                return "ne";
            case LV:
                return "Nē";
            case MK:
                return "нема";
            case MS:
                return "tidak";
            case MT:
                return "ebda";
            case NL:
                return "Nee";
            case NO:
                return "Nei";
            case PL:
                return "Nie";
            case PT:
                return "não";
            case RO:
                return "Nu";
            case RU:
                return "нет";
            case SK:
                return "žiadny";
            case SL:
                return "no";
            case SQ:
                return "jo";
            case SR:
                return "не";
            case SV:
                return "Nej";
            case SW:
                return "Hapana";
            case TH:
                return "ไม่";
            case TL:
                return "hindi";
            case TR:
                return "Hayır";
            case UK:
                return "немає";
            case VI:
                return "Không";
            case ZH:
                return "不";
            // Any constant without its own case lands here and gets "none". The method therefore
            // never returns null for a non-null argument.
            default:
                return "none";
        }
    }
}
