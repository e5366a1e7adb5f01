/*
 * Maps each Language to its word for "year" with a switch that returns one string literal per
 * case. The only state is the shared static instance, and the result depends only on the argument,
 * so repeated calls for one language always match. Constants with no case get the English word
 * from the default branch.
 */
package app.ui.labels;

import app.core.Language;

public class YearText extends LocalizedText {
    /**
     * Created once at class initialization and never reassigned. Callers can share it because the
     * class has no fields that could change.
     */
    public static final YearText instance = new YearText();

    @Override
    public String textFor(Language lang) {
        // A null argument makes the enum switch throw NullPointerException. Every case returns, so
        // there is no fall-through.
        switch (lang) {
            case AF: return "jaar";                  // Afrikaans
            case AM: return "አመት";                  // Amharic
            case AR: return "عام";                   // Arabic
            case BE: return "год";                   // Belarusian
            case BG: return "година";                // Bulgarian
            case CA: return "curs";                  // Catalan
            case CS: return "rok";                   // Czech
            case DA: return "år";                    // Danish
            case DE: return "Jahr";                  // German
            case EL: return "έτος";                  // Greek
            case ES: return "año";                   // Spanish
            case ET: return "aasta";                 // Estonian
            case FA: return "سال";                   // Persian
            case FI: return "vuosi";                 // Finnish
            case FR: return "année";                 // French
            case GA: return "bhliain";               // Irish
            case HI: return "साल";                   // Hindi
            case HR: return "godina";                // Croatian
            case HU: return "év";                    // Hungarian
            case IN: return "tahun";                 // Indonesian
            case IS: return "ári";                   // Icelandic
            case IT: return "anno";                  // Italian
            case IW: return "\u05e9\u05c1\u05b8\u05e0\u05b8\u05d4"; // Hebrew
            // JA and ZH return the same character. Each case has its own literal, so editing one
            // does not change the other.
            case JA: return "年";                    // Japanese
            case KO: return "년";                    // Korean
            case LT: return "metai";                 // Lithuanian
            case LV: return "gads";                  // Latvian
            case MK: return "година";                // Macedonian
            case MS: return "tahun";                 // Malay
            case MT: return "sena";                  // Maltese
            case NL: return "jaar";                  // Dutch
            case NO: return "år";                    // Norwegian
            case PL: return "rok";                   // Polish
            case PT: return "ano";                   // Portuguese
            case RO: return "an";                    // Romanian
            case RU: return "год";                   // Russian
            case SK: return "rok";                   // Slovak
            case SL: return "leto";                  // Slovenian
            case SQ: return "vit";                   // Albanian
            case SR: return "година";                // Serbian
            case SV: return "år";                    // Swedish
            case SW: return "mwaka";                 // Swahili
            case TH: return "ปี";                   // Thai
            case TL: return "taon";                  // Filipino
            case TR: return "yıl";                   // Turkish
            case UK: return "рік";                   // Ukrainian
            case VI: return "năm";                   // Vietnamese
            case ZH: return "年";                    // Chinese (Simplified)
            // Reached by every constant that lacks a case and returns "year".
            default: return "year";                  // English
        }
    }
}
