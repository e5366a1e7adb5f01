/*
 * Maps each Language constant to a fixed label meaning "margin of error", through one shared
 * instance whose textFor picks the string by switching on the given constant. The strings are
 * literals and the class keeps no state, so the same constant always yields the same text.
 */
package app.ui.labels;

import app.core.Language;

public class ErrorMarginText extends LocalizedText {
    /**
     * This is the instance callers share. The protected constructor below means code outside this
     * package can only create more instances through a subclass.
     */
    public static final ErrorMarginText INSTANCE = new ErrorMarginText();
    protected ErrorMarginText() {}

    /**
     * Each case returns at once, so the labels never fall through into one another. A null
     * language throws NullPointerException at the switch, as any switch on an enum does.
     */
    @Override
    public String textFor(Language language) {
        switch (language) {
            case AF: return "marge van die fout";
            case AM: return "ስህተት ህዳግ";
            case AR: return "هامش الخطأ";
            case BE: return "мяжа хібнасці";
            case BG: return "допустима грешка";
            case CA: return "marge d'error";
            case CS: return "tolerance chyb";
            case DA: return "fejlmargin";
            case DE: return "Fehlermarge";
            case EL: return "περιθώριο σφάλματος";
            case ES: return "margen de error";
            case ET: return "veamarginaali";
            case FA: return "حاشیه خطا";
            case FI: return "virhemarginaali";
            case FR: return "marge d'erreur";
            case GA: return "lamháil earráide";
            case HI: return "गलती की सम्भावना";
            case HR: return "Dopuštena pogreška";
            case HU: return "hibahatár";
            case IS: return "skekkjumörk";
            case IT: return "margine di errore";
            case IW: return "מרווח טעות";
            case JA: return "誤差の範囲";
            case KO: return "오차 범위";
            case LT: return "paklaida";
            case LV: return "kļūdas robeža";
            case MK: return "маргина на грешка";
            case MS: return "margin kesilapan";
            case MT: return "marġni ta 'żball";
            case NL: return "foutmarge";
            case NO: return "feilmargin";
            case PL: return "margines błędu";
            case PT: return "margem de erro";
            case RO: return "marja de eroare";
            case RU: return "предел погрешности";
            case SK: return "tolerancie chýb";
            case SL: return "stopnja napake";
            case SQ: return "Margjina e gabimit";
            case SR: return "граница грешке";
            case SV: return "felmarginal";
            case SW: return "kiasi ya makosa";
            case TH: return "ขอบของข้อผิดพลาด";
            case TL: return "margin ng error";
            case TR: return "Kenar Hatası";
            case UK: return "межа похибки";
            case VI: return "lề của lỗi";
            case ZH: return "误差范围";
            // Every constant without its own case ends up here. For example, IN has no case above,
            // so it gets this English text.
            default: return "margin of error";
        }
    }

}
