/*
 * Supplies the word for latitude in each Language via a shared LatitudeLabel instance. textFor
 * maps listed enum constants to fixed strings, and every other constant gets the English word.
 */
package app.ui.labels;

import app.core.Language;

public class LatitudeLabel extends LocalizedText {

    /**
     * Shared instance. The implicit public constructor still lets other code create more objects,
     * and they behave the same.
     */
    public static final LatitudeLabel INSTANCE = new LatitudeLabel();

    @Override
    public String textFor(Language language) {
        // The padding after each constant is only alignment. FR, PT and SW have no case in this
        // switch, so they reach the default branch like any other unlisted constant.
        return switch (language) {
            case ZH     -> "纬度";
            case JA     -> "緯度";
            case HI     -> "अक्षांश";
            // ES, SV, MS, TL and CA return the same text. Equal string literals are interned by
            // Java, so these branches hand back one shared String object.
            case ES     -> "latitud";
            case AM     -> "አግዳሚ መሥመር";
            case AR     -> "خط العرض";
            case RU     -> "широта";
            case DE     -> "Breitengrad";
            case KO     -> "위도";
            case VI     -> "vĩ độ";
            case TR     -> "enlem";
            case IT     -> "latitudine";
            case TH     -> "ละติจูด";
            case PL     -> "szerokość";
            case UK     -> "широта";
            case RO     -> "latitudine";
            case NL     -> "breedtegraad";
            case IN     -> "lintang";
            case SV     -> "latitud";
            case SK     -> "zemepisná šírka";
            case FI     -> "leveysaste";
            case IW     -> "רוחב";
            case NO     -> "breddegrad";
            case MS     -> "latitud";
            case CS     -> "zeměpisná šířka";
            case BG     -> "ширина";
            case LT     -> "platuma";
            case MT     -> "latitudni";
            case FA     -> "عرض جغرافیایی";
            case SL     -> "zemljepisna širina";
            case LV     -> "platums";
            case DA     -> "Breddegrad";
            case TL     -> "latitud";
            case ET     -> "laius";
            case GA     -> "domhanleithead";
            case BE     -> "шырата";
            case EL     -> "γεωγραφικό πλάτος";
            case HR     -> "širina";
            case SR     -> "ширина";
            case HU     -> "szélesség";
            case SQ     -> "gjerësi";
            case MK     -> "ширина";
            case AF     -> "breedtegraad";
            case CA     -> "latitud";
            case IS     -> "breiddargráða";
            // For example, textFor(FR) skips every case above and returns "latitude".
            default     -> "latitude";
        };
    }

}
