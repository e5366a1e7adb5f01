/*
 * Supplies the word for incompatible in each supported language. textFor switches on the Language
 * constant, returns that case's literal, and falls back to English for the rest. INSTANCE is the
 * shared object. Unlike the other labels, construction is limited by a protected constructor.
 */
package app.ui.labels;

import app.core.Language;

public class IncompatibleLabel extends LocalizedText {
    /**
     * Created at class initialization through the protected constructor below.
     */
    public static final IncompatibleLabel INSTANCE = new IncompatibleLabel();

    /**
     * Because this constructor is protected, only code in this package or a subclass can call new.
     * Other callers go through INSTANCE.
     */
    protected IncompatibleLabel() {
    }

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException from this switch.
        return switch (language) {
            case AF -> "onversoenbare";
            case AM -> "የማይስማማ";
            case AR -> "غير متوافق";
            case BE -> "несумяшчальны";
            case BG -> "несъвместимо";
            // No CA case appears after BG, so textFor(CA) returns the default "incompatible".
            case CS -> "neslučitelný";
            case DA -> "uforenelig";
            case DE -> "unvereinbar";
            case EL -> "ασύμβατες";
            // ES is also absent between EL and ET, and FR is absent between FI and GA. Both
            // resolve to the default.
            case ET -> "Sobimatu";
            case FA -> "نا سازگار";
            case FI -> "yhteensopimaton";
            case GA -> "nach luíonn";
            case HI -> "असंगत";
            case HR -> "inkompatibilan";
            case HU -> "összeegyeztethetetlen";
            case IN -> "tidak kompatibel";
            case IS -> "ósamrýmanleg";
            case IT -> "incompatibile";
            case IW -> "שאינו עולה בקנה אחד";
            case JA -> "非対応";
            case KO -> "호환되지 않는";
            case LT -> "nesuderinamas";
            case LV -> "nesavienojams";
            case MK -> "во согласност";
            case MS -> "tidak serasi";
            case MT -> "inkompatibbli";
            case NL -> "onverenigbaar";
            case NO -> "uforenlig";
            case PL -> "niekompatybilny";
            case PT -> "incompatível";
            case RO -> "incompatibil";
            case RU -> "несовместимый";
            case SK -> "nezlučiteľný";
            case SL -> "nezdružljiva";
            case SQ -> "i papajtueshëm";
            case SR -> "инкомпатибилан";
            case SV -> "oförenlig";
            case SW -> "haziendani";
            case TH -> "เข้ากันไม่ได้";
            case TL -> "hindi kaayon";
            case TR -> "uyumsuz";
            case UK -> "несумісний";
            case VI -> "không tương thích";
            case ZH -> "不相容";
            // CA, ES, FR and any other constant without a case return this English word unchanged.
            default -> "incompatible";
        };
    }
}
