/*
 * Returns the word for "last" in the requested language as a fixed literal, falling back to
 * English for any Language constant without a case. It shares the pattern of the other
 * LocalizedText subclasses here: one eager INSTANCE and a stateless textFor switch. Repeated calls
 * with the same language therefore yield the same string.
 */
package app.ui.labels;

import app.core.Language;

public class LastLabel extends LocalizedText {
    /**
     * Shared instance that callers use instead of constructing their own; since the class has no
     * fields, any instance gives identical results.
     */
    public final static LastLabel INSTANCE = new LastLabel();

    @Override
    public String textFor(Language lang) {
        // A null lang makes the switch throw NullPointerException. Every listed case returns
        // immediately, so adding a language means adding one case and return pair. Reusing an
        // existing constant name as a case label would not compile.
        switch (lang) {
            case AF:
                return "laaste";
            case AM:
                return "የመጨረሻ";
            case AR:
                return "الاخير";
            case BE:
                return "апошні";
            case BG:
                return "последно";
            case CA:
                return "passat";
            case CS:
                return "poslední";
            case DA:
                return "sidst";
            case DE:
                return "letzte";
            case EL:
                return "τελευταίος";
            case ES:
                return "último";
            case ET:
                return "viimati";
            case FA:
                return "آخر";
            case FI:
                return "kestää";
            case FR:
                return "dernier";
            case GA:
                return "seo caite";
            case HI:
                return "अंतिम";
            case HR:
                return "posljednji";
            case HU:
                return "utolsó";
            case IN:
                return "terakhir";
            case IS:
                return "síðasta";
            case IT:
                return "ultimo";
            case IW:
                return "אחרון";
            case JA:
                return "最終";
            case KO:
                return "마지막";
            case LT:
                return "paskutinis";
            case LV:
                return "Pēdējais";
            case MK:
                return "последните";
            case MS:
                return "lalu";
            case MT:
                return "aħħar";
            case NL:
                return "laatste";
            case NO:
                return "siste";
            case PL:
                return "ostatni";
            case PT:
                return "último";
            case RO:
                return "ultimul";
            case RU:
                return "последний";
            case SK:
                return "posledná";
            case SL:
                return "zadnji";
            case SQ:
                return "i fundit";
            case SR:
                return "последњи";
            case SV:
                return "sista";
            case SW:
                return "mwisho";
            case TH:
                return "สุดท้าย";
            case TL:
                return "huli";
            case TR:
                return "son";
            case UK:
                return "останній";
            case VI:
                return "Cuối cùng";
            case ZH:
                return "持续";
            // Catches every constant not listed above, so an unlisted language gets the English
            // word rather than an error.
            default:
                return "last";
        }
    }
}
