/*
 * Returns the word for longitude in the requested Language through a switch over its constants,
 * with English as the fallback. Callers share INSTANCE and call textFor. No state is held, so the
 * result depends only on the argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Stateless LocalizedText subclass; its only behavior is the textFor override.
 */
public class LongitudeText extends LocalizedText {

    /**
     * Shared instance for callers; the class itself does not prevent more from being created.
     */
    public static final LongitudeText INSTANCE = new LongitudeText();

    /**
     * For example, textFor(Language.ZH) returns "经度" and textFor(Language.PL) returns "długość
     * geograficzna". A null Language throws NullPointerException from the switch.
     */
    @Override
    public String textFor(Language language) {
        // This switch has no FR or PT case, unlike the 48-case lists in the neighbouring label
        // classes, so both of those constants fall through to the English default.
        switch (language) {

            case SQ:
                return "gjatësi";
            case AF:
                return "lengtegraad";
            case AM:
                return "አቆልቋይ መሥመር";
            case AR:
                return "خط الطول";
            case BE:
                return "даўгата";
            case BG:
                return "дължина";
            case CA:
                return "longitud";
            case ZH:
                return "经度";
            case HR:
                return "dužina";
            case CS:
                return "zeměpisná délka";
            case DA:
                return "længde";
            case NL:
                return "Lengtegraad";
            case ET:
                return "pikkuskraad";
            case TL:
                return "longhitud";
            case FI:
                return "pituusaste";
            case DE:
                return "Längengrad";
            case EL:
                return "γεωγραφικό μήκος";
            case IW:
                return "האורך";
            case HI:
                return "देशान्तर";
            case HU:
                return "hosszúság";
            case IS:
                return "lengdargráðu";
            case IN:
                return "garis bujur";
            case GA:
                return "domhanfhad";
            case IT:
                return "longitudine";
            case JA:
                return "経度";
            case KO:
                return "경도";
            case LV:
                return "garums";
            case LT:
                return "ilguma";
            case MK:
                return "должина";
            case MS:
                return "longitud";
            case MT:
                return "lonġitudni";
            case NO:
                return "lengdegrad";
            case FA:
                return "طول جغرافیایی";
            case PL:
                return "długość geograficzna";
            case RO:
                return "longitudine";
            case RU:
                return "долгота";
            case SR:
                return "дужина";
            case SK:
                return "zemepisná dĺžka";
            case SL:
                return "dolžina";
            // CA, MS, ES and SV all return the same literal "longitud"; sharing text between
            // constants is allowed.
            case ES:
                return "longitud";
            case SW:
                return "longitudo";
            case SV:
                return "longitud";
            case TH:
                return "ลองจิจูด";
            case TR:
                return "boylam";
            case UK:
                return "довгота";
            case VI:
                return "kinh độ";

            // Any constant without a case above, FR and PT among them, gets "longitude".
            default:
                return "longitude";
        }
    }
}
