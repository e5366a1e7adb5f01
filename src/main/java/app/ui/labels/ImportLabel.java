/*
 * Returns an import label per Language constant from one switch in textFor. Constants without a
 * case, such as CS, PL or EN, get the English fallback. There are no instance fields, so INSTANCE
 * and other instances answer alike.
 */
package app.ui.labels;

import app.core.Language;

public class ImportLabel extends LocalizedText {

    /**
     * Built once when the class initializes. It can be shared because textFor depends only on its
     * argument.
     */
    public static final ImportLabel INSTANCE = new ImportLabel();

    public ImportLabel() {
    }

    /**
     * Every path returns a string literal, so the result is never null. A null language throws
     * NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        // CS, ET, MS, NO, PL, RO, SK, SQ and EN are not listed, so each returns "import". Cases
        // end in return, so there is no fall-through and their order is free.
        switch (language) {
            case AF:
                return "invoer";
            case AM:
                // Escaped literals are resolved by the compiler before parsing, which keeps the
                // returned text independent of the source file's encoding.
                return "\u12a0\u1235\u1308\u1263";
            case AR:
                return "\u0627\u0633\u062A\u064A\u0631\u0627\u062F";
            case BE:
                return "\u0456\u043C\u043F\u0430\u0440\u0442";
            case BG:
                return "\u0432\u043D\u043E\u0441";
            case CA:
                return "importa";
            case DA:
                return "import\u00E9r";
            case DE:
                return "importieren";
            case EL:
                return "\u03B5\u03B9\u03C3\u03B1\u03B3\u03C9\u03B3\u03AE";
            case ES:
                return "importar";
            case FA:
                return "\u0648\u0627\u0631\u062F\u0627\u062A";
            case FI:
                return "tuo";
            case FR:
                return "importer";
            case GA:
                return "allmhairi\u00FA";
            case HI:
                return "\u0906\u092F\u093E\u0924";
            case HR:
                return "uvoz";
            case HU:
                return "import\u00E1l\u00E1s";
            case IN:
                return "impor";
            case IS:
                return "innflutningur";
            case IT:
                return "importazione";
            case IW:
                return "\u05EA\u05D1\u05D5\u05D0\u05D5";
            case JA:
                return "\u30A4\u30F3\u30DD\u30FC\u30C8";
            case KO:
                return "\uAC00\uC838\uc624\uae30";
            case LT:
                return "importuoti";
            case LV:
                return "import\u0113t";
            case MK:
                return "\u0443\u0432\u043E\u0437";
            case MT:
                return "importazzjoni";
            case NL:
                return "importeren";
            case PT:
                return "importar";
            case RU:
                return "\u0418\u043C\u043F\u043E\u0440\u0442\u0438\u0440\u043E\u0432\u0430\u0442\u044C";
            case SL:
                return "uvozi";
            case SR:
                return "\u0443\u0432\u043E\u0437";
            case SV:
                return "importera";
            case SW:
                return "kuagiza";
            case TH:
                return "\u0E19\u0E33\u0E40\u0E02\u0E49\u0E32";
            case TL:
                return "angkat";
            case TR:
                // This entry is two words with a space between them, so callers must not expect a
                // single token.
                return "Y\u00FCkleme \u0130\u015Flemi";
            case UK:
                return "\u0456\u043C\u043F\u043E\u0440\u0442";
            case VI:
                return "nh\u1EADp kh\u1EA9u";
            case ZH:
                return "\u5BFC\u5165";

        }
        // Reached only by constants the switch does not name. Constants with a case return before
        // this line.
        return "import";
    }

}
