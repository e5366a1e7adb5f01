/*
 * Maps a Language to the verb "convert" in that language, returning the English word for any
 * constant the switch does not list. Callers reuse the single shared instance, and each call is a
 * pure lookup with no stored state.
 */
package app.ui.labels;

import app.core.Language;

public class ConvertText extends LocalizedText {
    /**
     * Created once at class load. With no declared constructor the implicit public one applies,
     * but any extra instance returns identical text.
     */
    public static final ConvertText instance = new ConvertText();

    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException from the enum switch before any case is tried.
        // CA, ES and FR each return the same "convertir" as separate literals.
        switch (language) {
            case AF: return "omskep";
            case AM: return "ለወጠ";
            case AR: return "تحول";
            case BE: return "канвертаваць";
            case BG: return "превръщам";
            case CA: return "convertir";
            case CS: return "přemenit";
            case DA: return "konvertere";
            case DE: return "konvertieren";
            case EL: return "μετατροπή";
            case ES: return "convertir";
            case ET: return "muutma";
            case FA: return "تبدیل";
            case FI: return "muuntaa";
            case FR: return "convertir";
            case GA: return "thiontú";
            case HI: return "बदलना";
            case HR: return "pretvoriti";
            case HU: return "megtérít";
            case IN: return "mengubah";
            case IS: return "breyta";
            case IT: return "convertire";
            case IW: return "להמיר";
            case JA: return "コンバート";
            case KO: return "개 심자";
            case LT: return "konvertuoti";
            case LV: return "pārvērst";
            case MK: return "конвертирате";
            case MS: return "menukar";
            // MT has its own entry here, unlike BirthdayText, so Maltese users see a translated
            // word instead of the English default.
            case MT: return "jikkonvertu";
            case NL: return "converteren";
            case NO: return "konvertere";
            case PL: return "konwertować";
            case PT: return "converter";
            case RO: return "Convertește";
            case RU: return "конвертировать";
            case SK: return "premeniť";
            case SL: return "pretvorbo";
            case SQ: return "kthyer"; // Albanian
            case SR: return "претворити";
            case SV: return "konvertera";
            case SW: return "kubadilisha";
            case TH: return "แปลง";
            case TL: return "palitan";
            case TR: return "dönüştürmek";
            case UK: return "конвертувати";
            case VI: return "đổi";
            case ZH: return "兑换";
            // Reached for every Language constant that has no case above, giving plain English
            // "convert".
            default: return "convert";
        }
    }
}
