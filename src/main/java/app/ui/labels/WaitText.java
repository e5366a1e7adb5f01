/*
 * Produces a request to wait a moment in the requested Language, using one literal per listed
 * constant and falling back to English. Callers go through INSTANCE and textFor. The class stores
 * nothing, so the same argument always gives the same string. The strings are full polite
 * sentences without end punctuation, and they are returned untouched.
 */
package app.ui.labels;

import app.core.Language;

/**
 * LocalizedText subclass whose only member besides INSTANCE is the textFor override.
 */
public class WaitText extends LocalizedText {

    /**
     * Shared instance; the class declares no state, so extra instances would give the same
     * answers.
     */
    public static final WaitText INSTANCE = new WaitText();

    /**
     * For example, textFor(Language.IT) returns "per favore aspetta un momento" and
     * textFor(Language.JA) returns "しばらくお待ちください". A null Language throws NullPointerException at
     * the switch instead of returning the default.
     */
    @Override
    public String textFor(Language language) {
        // All 48 constants handled in FilledText also appear here, each with its own return, so no
        // case falls through.
        switch (language) {
            case SQ:
                return "ju lutem prisni një moment";
            case AF:
                return "wag asseblief 'n oomblik";
            case AM:
                return "አንድ አፍታ እባክዎ ይጠብቁ";
            case AR:
                return "فضلا انتظر لحظة";
            case BE:
                return "калі ласка, пачакайце хвіліну";
            case BG:
                return "mоля, изчакайте един момент";
            case CA:
                return "si us plau, esperi un moment";
            case ZH:
                return "请稍候";
            case HR:
                return "molimo pričekajte trenutak";
            case CS:
                return "prosím, počkej chvíli";
            case DA:
                return "vent venligst et øjeblik";
            case NL:
                return "een moment geduld alstublieft";
            case ET:
                return "palun oota hetk";
            case FI:
                return "odota hetki";
            case FR:
                return "veuillez attendre un instant";
            case DE:
                return "bitte einen Moment warten";
            case EL:
                return "Παρακαλώ περιμένετε μια στιγμή";
            case IW:
                return "בבקשה חכה רגע";
            case HI:
                return "एक क्षण प्रतीक्षा करें";
            case HU:
                return "kis türelmét kérem";
            case IS:
                return "vinsamlegast hinkraðu augnablik";
            case IN:
                return "silakan tunggu beberapa saat";
            case GA:
                return "le do thoil fan nóiméad";
            case IT:
                return "per favore aspetta un momento";
            case JA:
                return "しばらくお待ちください";
            case KO:
                return "잠시만 기다려주세요";
            case LV:
                return "lūdzu, uzgaidi mirklīti";
            case LT:
                return "prašome palaukti";
            case MK:
                return "bе молиме почекајте еден момент";
            case MS:
                return "sila tunggu sebentar";
            case MT:
                return "jekk jogħbok stenna mument";
            case NO:
                return "vennligst vent et øyeblikk";
            case FA:
                return "لطفا چند لحظه صبر کنید";
            case PL:
                return "proszę czekać";
            case PT:
                return "por favor espere um momento";
            case RO:
                return "te rog asteapta un moment";
            case RU:
                return "пожалуйста, подождите";
            case SR:
                return "mолим те сачекај тренутак";
            case SK:
                return "prosím počkajte chvíľu";
            case SL:
                return "prosim, počakajte trenutek";
            case ES:
                return "por favor, espere un momento";
            // SV is listed before SW here; case order has no bearing on the result.
            case SV:
                return "var god vänta ett ögonblick";
            case SW:
                return "tafadhali subiri kidogo";
            case TH:
                return "โปรดรอสักครู่";
            case TL:
                return "mangyaring maghintay ng ilang sandali";
            case TR:
                return "bir süre bekleyin lütfen";
            case UK:
                return "будь-ласка, трохи зачекайте";
            case VI:
                return "xin vui lòng chờ trong giây lát";

            // Any constant not listed above receives the English sentence.
            default:
                return "please wait a moment";
        }
    }

}
