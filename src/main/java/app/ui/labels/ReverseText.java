/*
 * Gives the word for reverse in a chosen Language through one switch, falling back to English.
 * Callers use INSTANCE and textFor. There is no state and no call order to respect.
 */
package app.ui.labels;

import app.core.Language;

/**
 * LocalizedText subclass adding only the textFor override.
 */
public class ReverseText extends LocalizedText {

    /**
     * Shared instance; other instances would behave the same since no fields are declared.
     */
    public static final ReverseText INSTANCE = new ReverseText();

    /**
     * For example, textFor(Language.RU) returns "задний ход" and textFor(Language.DE) returns
     * "umkehren". Null throws NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        // Cases here begin at AM, with SQ placed between RU and SR. There is no AF or MT case, so
        // those two constants get the English default.
        switch (language) {
            case AM:
                return "ወደኋላ ሄደ";
            case AR:
                return "عكسي";
            case BE:
                return "зваротны";
            case BG:
                return "обратен";
            case CA:
                return "marxa enrere";
            case ZH:
                return "反转";
            case HR:
                return "preokrenuti";
            case CS:
                return "obrátit";
            case DA:
                return "bagside";
            case NL:
                return "omgekeerde";
            case ET:
                return "tagurpidi";
            case FI:
                return "käänteinen";
            case FR:
                return "inverse";
            case DE:
                return "umkehren";
            case EL:
                return "αντίστροφο";
            case IW:
                return "לַהֲפוֹך";
            case HI:
                return "उलटा";
            case HU:
                return "fordított";
            case IS:
                return "andstæða";
            case IN:
                return "membalikkan";
            case GA:
                return "droim ar ais";
            case IT:
                return "inverso";
            case JA:
                return "逆";
            case KO:
                return "역";
            case LV:
                return "mainīt";
            case LT:
                return "atvirkštinis";
            case MK:
                return "обратна";
            case MS:
                return "membalikkan";
            case NO:
                return "omvendt";
            case FA:
                return "معکوس";
            case PL:
                return "rewers";
            case PT:
                return "inverso";
            case RO:
                return "verso";
            case RU:
                return "задний ход";
            case SQ:
                return "e kundërt";
            case SR:
                return "преокренути";
            case SK:
                return "zvrátiť";
            case SL:
                return "povratne";
            case ES:
                return "marcha atrás";
            case SW:
                return "kubadili";
            case SV:
                return "omvänd";
            case TH:
                return "ถอยหลัง";
            case TL:
                return "baligtarin";
            case TR:
                return "ters";
            case UK:
                return "зворотний";
            case VI:
                return "đảo ngược";

            // Reached by AF, MT and any other constant not named above, all of which get
            // "reverse".
            default:
                return "reverse";
        }
    }
}
