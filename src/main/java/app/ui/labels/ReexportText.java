/*
 * Returns the label for re-exporting in a given Language through a switch whose cases each return
 * a literal. Fewer languages have a case here than in the other label classes, so more constants
 * reach the default branch and get the English word. Otherwise it follows the same pattern: a
 * shared instance, no fields, and output that depends only on the argument.
 */
package app.ui.labels;

import app.core.Language;

public class ReexportText extends LocalizedText {
    /**
     * Shared instance created at class initialization. The class has no fields, so every instance
     * returns the same strings.
     */
    public static final ReexportText instance = new ReexportText();

    @Override
    public String textFor(Language lang) {
        // A null lang throws NullPointerException here. Each case returns, so nothing falls
        // through.
        switch (lang) {
            case AF: return "heruitvoerwetgewing";          // Afrikaans
            case AM: return "መላኪያ";                    // Amharic
            case AR: return "إعادة التصدير";            // Arabic
            case BE: return "рээкспарт";                // Belarusian
            case BG: return "реекспорт";                // Bulgarian
            case CA: return "reexportació";             // Catalan
            // There is no CS case before DA. Czech is therefore handled by the default, as are DE,
            // FA, GA, HU, SK, SQ, SV and SW.
            case DA: return "reeksport";                // Danish
            case EL: return "εξάγω πάλι";               // Greek
            case ES: return "reexportación";            // Spanish
            case ET: return "reekspordiseadusi";        // Estonian
            case FI: return "jälleenvientiä";           // Finnish
            case FR: return "réexporter";               // French
            case HI: return "पुनर्निर्यात";              // Hindi
            case HR: return "reeksport";                // Croatian
            case IN: return "ekspor ulang";             // Indonesian
            case IS: return "endurútflutning";          // Icelandic
            case IT: return "riesportazione";           // Italian
            case IW: return "לייצא שוב";                // Hebrew
            case JA: return "再輸出";                   // Japanese
            case KO: return "재수출";                    // Korean
            case LT: return "reeksportas";              // Lithuanian
            case LV: return "reeksports";               // Latvian
            case MK: return "реекспорт";                // Macedonian
            case MS: return "eksport semula";           // Malay
            case MT: return "esportazzjoni mill-ġdid";  // Maltese
            case NL: return "opnieuw exporteren";       // Dutch
            case NO: return "reeksport";                // Norwegian
            case PL: return "reeksport";                // Polish
            case PT: return "reexportação";             // Portuguese
            case RO: return "Re-exportă";               // Romanian
            case RU: return "реэкспорт";                // Russian
            case SL: return "ponovni izvoz";            // Slovenian
            case SR: return "реекспорт";                // Serbian
            case TH: return "ซ้ำ";                     // Thai
            case TL: return "muling i-export";          // Filipino
            case TR: return "Yeniden Aktarım";          // Turkish
            case UK: return "реекспорт";                // Ukrainian
            case VI: return "tái xuất";                 // Vietnamese
            case ZH: return "再次导出";                 // Chinese (simplified)
            // Returns "reexport" for every constant without a case, including the ones named as
            // absent above.
            default: return "reexport";                 // English
        }
    }
}
