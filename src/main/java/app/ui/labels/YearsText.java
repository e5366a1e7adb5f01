package app.ui.labels;

import app.core.Language;

/**
 * Years label for each Language. Only a fixed word is returned, and nothing here varies with a
 * count, so each language has exactly one form.
 */
public class YearsText extends LocalizedText {

    public static final YearsText INSTANCE = new YearsText();

    @Override
    public String textFor(Language language) {
        // Matching on the constant rather than its ordinal keeps each word with its language if
        // Language is reordered. A null language throws NullPointerException. Constants without a
        // case, English included, get the default.
        return switch (language) {
            case AF -> "jaar"; // Afrikaans
            case AM -> "ዓመታት"; // Amharic
            case AR -> "سنوات"; // Arabic
            case BE -> "гадоў"; // Belarusian
            case BG -> "години"; // Bulgarian
            case CA -> "anys"; // Catalan
            case CS -> "roky"; // Czech
            case DA -> "flere år"; // Danish
            case DE -> "Jahre"; // German
            case EL -> "χρόνια"; // Greek
            case ES -> "años"; // Spanish
            case ET -> "aastat"; // Estonian
            case FA -> "سال ها"; // Persian
            case FI -> "vuotta"; // Finnish
            case FR -> "années"; // French
            case GA -> "blianta"; // Irish
            case HI -> "वर्षों"; // Hindi
            case HR -> "godine"; // Croatian
            case HU -> "évek"; // Hungarian
            case IN -> "tahun"; // Indonesian (as in Java)
            case IS -> "ár"; // Icelandic
            case IT -> "anni"; // Italian
            case IW -> "שנים"; // Hebrew
            // JA and ZH both return this same character, so identical output for the two languages
            // is expected.
            case JA -> "年"; // Japanese
            case KO -> "연령"; // Korean
            case LT -> "metų"; // Lithuanian
            case LV -> "gadiem"; // Latvian
            case MK -> "години"; // Macedonian
            case MS -> "tahun"; // Malay
            case MT -> "snin"; // Maltese
            case NL -> "jaren"; // Dutch
            case NO -> "år"; // Norwegian
            case PL -> "roku"; // Polish
            case PT -> "anos"; // Portuguese
            case RO -> "ani"; // Romanian
            case RU -> "лет"; // Russian
            case SK -> "leta"; // Slovak
            case SL -> "let"; // Slovenian
            case SQ -> "vjet"; // Albanian
            case SR -> "године"; // Serbian
            case SV -> "år"; // Swedish
            case SW -> "miaka"; // Swahili
            case TH -> "ปี"; // Thai
            case TL -> "taon"; // Filipino (Tagalog)
            case TR -> "yıl"; // Turkish
            case UK -> "років"; // Ukrainian
            case VI -> "năm"; // Vietnamese
            case ZH -> "年"; // Chinese (Simplified)
            default -> "years"; // English default
        };
    }
}
