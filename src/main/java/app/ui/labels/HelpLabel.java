/*
 * Returns the word used for the help entry in the chosen Language through the shared HELP
 * instance. The lookup is a plain switch with no stored state, so repeated calls with the same
 * language always yield the same string.
 */
package app.ui.labels;

import app.core.Language;

/** User Interface label display logic for Help, by language. */
public class HelpLabel extends LocalizedText {
    /**
     * This is the shared constant. The class declares no constructor, so its implicit public one
     * is still available to other code.
     */
    public static final HelpLabel HELP = new HelpLabel();

    /**
     * This override is what ties HELP to these strings for any code that renders LocalizedText
     * values.
     */
    @Override
    public String textFor(Language language) {
        // A null argument fails here with NullPointerException instead of returning the default.
        switch(language) {
        // The list starts at AM because AF has no case, and NL is also missing further down. Both
        // of them receive the English default.
        case AM: return "እርዳታ";
        case AR: return "مساعدة";
        case BE: return "дапамогу";
        case BG: return "помогне";
        case CA: return "ajudar";
        case CS: return "Pomoc";
        case DA: return "Hjælp";
        case DE: return "Hilfe";
        case EL: return "βοήθεια";
        case ES: return "ayuda";
        case ET: return "abi";
        case FA: return "کمک";
        case FI: return "auta";
        case FR: return "Aide";
        case GA: return "cabhrú";
        case HI: return "मदद";
        case HR: return "pomoć";
        case HU: return "Segítség";
        case IN: return "membantu";
        case IS: return "hjálpa";
        case IT: return "Aiuto";
        case IW: return "עֶזרָה";
        case JA: return "助けて";
        case KO: return "도움";
        case LT: return "padėti";
        case LV: return "palīdzēt";
        case MK: return "помогне";
        case MS: return "bantu";
        case MT: return "jgħinu";
        case NO: return "hjelp";
        case PL: return "Pomoc";
        case PT: return "Socorro";
        case RO: return "Ajutor";
        case RU: return "Помощь";
        case SK: return "Pomoc";
        case SL: return "pomoč";
        case SQ: return "ndihmë";
        case SR: return "помоћ";
        case SV: return "hjälpa";
        case SW: return "msaada";
        case TH: return "ช่วยด้วย";
        case TL: return "tulong";
        case TR: return "Yardım";
        case UK: return "допомога";
        case VI: return "Cứu giúp";
        case ZH: return "帮帮我";
        // Reached by AF, NL and any other constant not listed, and returns lowercase "help".
        default: return "help";
        }
    }
}
