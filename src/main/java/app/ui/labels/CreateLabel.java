/*
 * Supplies a per-language string for a create action: one switch in textFor returns a literal for
 * each listed Language constant. Anything not listed, including EN, reaches the lowercase English
 * fallback. Instances hold no state, so INSTANCE can be shared.
 */
package app.ui.labels;

import app.core.Language;

public class CreateLabel extends LocalizedText {

    /**
     * Single shared object built at class initialization. Creating others through the public
     * constructor gives the same behaviour.
     */
    public static final CreateLabel INSTANCE = new CreateLabel();

    public CreateLabel() {
    }

    /**
     * Every path ends in a string literal, so the result is never null. A null argument fails with
     * NullPointerException when the switch reads the enum.
     */
    @Override
    public String textFor(Language language) {
        // Cases return directly rather than breaking, so their order is free. Java allows each
        // constant only one case label.
        switch (language) {
            case AF:
                return "Skep";
            case AM:
                // Non-ASCII literals are spelled with Unicode escape sequences. The compiler
                // resolves them before parsing, so the text does not depend on the file's
                // encoding.
                return "\u1348\u1320\u1228";
            case AR:
                return "\u0625\u0646\u0634\u0627\u0621";
            case BE:
                return "\u0441\u0442\u0432\u0430\u0440\u044B\u0446\u044C";
            case BG:
                return "\u0421\u044A\u0437\u0434\u0430\u0432\u0430\u043D\u0435";
            case CA:
                return "Crea";
            case CS:
                return "Vytvo\u0159it";
            case DA:
                return "Opret";
            case DE:
                return "erstellen";
            case EL:
                return "\u0394\u03B7\u03BC\u03B9\u03BF\u03C5\u03C1\u03B3\u03AF\u03B1";
            case ES:
                return "Crear";
            case ET:
                return "Loo";
            case FA:
                return "\u0627\u06CC\u062C\u0627\u062F";
            case FI:
                return "Luo";
            case FR:
                return "cr\u00E9er";
            case GA:
                // A label may contain spaces, as here and in the IS and other multi-word entries.
                // Callers should not assume a single word.
                return "a chruth\u00FA";
            case HI:
                return "\u092C\u0928\u093E\u090F\u0902";
            case HR:
                return "Izradi";
            case HU:
                return "L\u00E9trehoz\u00E1s";
            case IN:
                return "Buat";
            case IS:
                return "B\u00FAa til";
            case IT:
                // CA and IT share one literal, and IN and MS share another. Each still needs its
                // own case, or that constant would drop to the fallback.
                return "Crea";
            case IW:
                return "\u05E6\u05D5\u05E8";
            case JA:
                return "\u4F5C\u6210";
            case KO:
                return "\uB9CC\uB4E4\uAE30";
            case LT:
                return "Kurti";
            case LV:
                return "Izveidot";
            case MK:
                return "\u0421\u043E\u0437\u0434\u0430\u0458";
            case MS:
                return "Buat";
            case MT:
                return "jo\u0127olqu";
            case NL:
                return "aanmaken";
            case NO:
                return "skape";
            case PL:
                return "Utw\u00F3rz";
            case PT:
                return "Criar";
            case RO:
                return "Creaz\u0103";
            case RU:
                return "\u0421\u043E\u0437\u0434\u0430\u0442\u044C";
            case SK:
                return "Vytvori\u0165";
            case SL:
                return "Ustvari";
            case SQ:
                return "krijoj";
            case SR:
                return "\u041D\u0430\u043F\u0440\u0430\u0432\u0438";
            case SV:
                return "Skapa";
            case SW:
                return "Unda";
            case TH:
                return "\u0E2A\u0E23\u0E49\u0E32\u0E07";
            case TL:
                return "Likhain";
            case TR:
                return "Olu\u015Ftur";
            case UK:
                return "\u0421\u0442\u0432\u043E\u0440\u0438\u0442\u0438";
            case VI:
                return "T\u1EA1o";
            case ZH:
                return "\u521B\u5EFA";
        }
        // Returned for EN and for every constant the switch does not name.
        return "create";
    }
}
