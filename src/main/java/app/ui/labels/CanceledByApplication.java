/*
 * Supplies, in each supported Language, the phrase shown when an operation was canceled by the
 * chosen application. A single shared instance, CANCELED, serves every caller, and textFor picks
 * the translation with a switch on the language. Languages that have no case of their own fall
 * back to the English phrase.
 */
package app.ui.labels;

import app.core.Language;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Unlike the sibling label
 * classes, any code can create extra instances besides CANCELED.
 */
public class CanceledByApplication extends LocalizedText{
    /**
     * Shared instance that callers are expected to pass around; it holds no state, so every
     * instance returns the same text.
     */
    public static final CanceledByApplication CANCELED = new CanceledByApplication();

    @Override
    public String textFor(Language language){
        // The switch is an expression, so it must yield a value for every enum constant. The
        // default arm makes that hold, which also means a newly added Language compiles without a
        // case here and quietly gets English instead of failing. A null language throws
        // NullPointerException rather than reaching default.
        return switch(language) {
            default -> "canceled by the chosen application";

            case AF -> "gekanselleer word deur die gekose aansoek";

            case SQ -> "anuluar nga aplikimi i zgjedhur";

            case AM -> "የተመረጠው መተግበሪያ ተትቷል";

            case AR -> "إلغاء من قبل التطبيق المختار";

            case BE -> "адмяніць абранае прыкладанне";

            case BG -> "отменен от избраното приложение";

            case CA -> "cancel·lat per l'aplicació triada";

            case HR -> "otkazao odabranom primjenom";

            case CS -> "zruší zvolené aplikace";

            case DA -> "annulleret af den valgte applikation";

            case NL -> "geannuleerd door de gekozen toepassing";

            case ET -> "tühistada valitud rakenduse";

            case FI -> "peruuttaa valittu sovellus";

            case FR -> "annulé par l'application choisie";

            case DE -> "durch die gewählte Anwendung abgebrochen";

            case EL -> "ακυρωθεί από την επιλεγμένη εφαρμογή";

            case IW -> "בוטל על ידי היישום הנבחר";

            case HI -> "चुने हुए आवेदन द्वारा रद्द कर दिया";

            case HU -> "törölték a kiválasztott alkalmazás";

            case IS -> "hætt við af valið forritið";

            // IN and MS (further down) return the identical string. Each constant still needs its
            // own case, because removing one sends that language to the English default rather
            // than to its neighbour.
            case IN -> "dibatalkan oleh aplikasi yang dipilih";

            case GA -> "ceal ag an t-iarratas roghnaithe";

            case IT -> "annullata dall'applicazione scelta";

            case JA -> "選択したアプリケーションによってキャンセル";

            case KO -> "선택된 프로그램 취소";

            case LV -> "atcelta ar izvēlēto pieteikumā";

            case LT -> "atšaukta pagal pasirinktą taikymo";

            case MK -> "откажан од страна на избран апликација";

            case MS -> "dibatalkan oleh aplikasi yang dipilih";

            case MT -> "kkanċellati mill-applikazzjoni magħżula";

            case NO -> "avbrutt av det valgte programmet";

            case FA -> "لغو شده توسط برنامه انتخاب";

            case PL -> "anulowane przez wybranej aplikacji";

            case PT -> "canceladas pela aplicação escolhida";

            case RO -> "anulat de către aplicația aleasă";

            case RU -> "отменить выбранное приложение";

            case SR -> "поништена изабраног апликације";

            case SK -> "zruší zvolenej aplikácie";

            case SL -> "prekliče izbranem application";

            case ES -> "cancelado por la aplicación elegida";

            case SW -> "kufutwa na programu waliochaguliwa";

            case SV -> "annulleras av den valda tillämpningen";

            case TL -> "Kinansela ng napiling application";

            case TH -> "ยกเลิกโดยแอพลิเคชันที่เลือก";

            case TR -> "Seçilen uygulama tarafından iptal";

            case UK -> "скасувати обраної програми";

            case VI -> "hủy bởi ứng dụng được chọn";

            // Last case. Any Language constant not listed above, including one added later,
            // resolves through the default arm; for example a constant absent from this list
            // yields "canceled by the chosen application".
            case ZH -> "由所选择的应用取消";
        };
    }
}
