/*
 * Returns the word for "oldest" in a requested Language, choosing it with a switch in which each
 * case returns a string literal directly. Only the shared static instance is declared, and textFor
 * depends on nothing but its argument, so results never vary between calls. Languages without
 * their own case receive the English word through the default branch.
 */
package app.ui.labels;

import app.core.Language;

public class OldestText extends LocalizedText {
    /**
     * Created eagerly and never reassigned, giving callers one shared reference. The implicit
     * public constructor can still create other instances, and they all behave the same because
     * the class has no fields.
     */
    public static final OldestText instance = new OldestText();

    @Override
    public String textFor(Language lang) {
        // A null lang makes the enum switch throw NullPointerException before any case is tried.
        switch (lang) {
            // AF and NL both return "oudste". Each case has its own literal, so changing one
            // leaves the other as it is.
            case AF: return "oudste";                   // Afrikaans
            case AM: return "ጥንታዊ";                    // Amharic
            case AR: return "أقدم";                     // Arabic
            case BE: return "самы старэйшы";            // Belarusian
            case BG: return "най-старите";              // Bulgarian
            case CA: return "més antic";                // Catalan
            case CS: return "nejstarší";                // Czech
            case DA: return "ældste";                   // Danish
            case DE: return "älteste";                  // German
            case EL: return "παλαιότερες";              // Greek
            case ES: return "más antiguo";              // Spanish
            case ET: return "vanim";                    // Estonian
            case FA: return "قدیمی ترین";               // Persian
            case FI: return "vanhin";                   // Finnish
            case FR: return "plus ancien";              // French
            case GA: return "sine";                     // Irish
            case HI: return "सबसे पुराना";              // Hindi
            case HR: return "najstarija";               // Croatian
            case HU: return "legrégebbi";               // Hungarian
            case IN: return "sulung";                   // Indonesian
            case IS: return "elsti";                    // Icelandic
            case IT: return "più vecchio";              // Italian
            case IW: return "הוותיק ביותר";             // Hebrew
            case JA: return "最も古いです";             // Japanese
            case KO: return "가장 오래된";              // Korean
            case LT: return "seniausia";                // Lithuanian
            case LV: return "vecākā";                   // Latvian
            case MK: return "најстар";                  // Macedonian
            case MS: return "tertua";                   // Malay
            case MT: return "eqdem";                    // Maltese
            case NL: return "oudste";                   // Dutch
            case NO: return "eldste";                   // Norwegian
            case PL: return "najstarsza";               // Polish
            case PT: return "mais velho";               // Portuguese
            case RO: return "cele mai vechi";           // Romanian
            case RU: return "самый старший";            // Russian
            case SK: return "najstaršie";               // Slovak
            case SL: return "najstarejši";              // Slovenian
            case SQ: return "i vjetër";                 // Albanian
            case SR: return "najstariji";               // Serbian
            case SV: return "äldsta";                   // Swedish
            case SW: return "kongwe";                   // Swahili
            case TH: return "เก่าแก่ที่สุด";            // Thai
            case TL: return "pinakamatandang";          // Filipino
            case TR: return "en eski";                  // Turkish
            case UK: return "найстарший";               // Ukrainian
            case VI: return "lâu đời nhất";             // Vietnamese
            case ZH: return "最老的";                   // Chinese (Simplified)
            // Any constant without a case lands here and gets "oldest", so a new Language constant
            // shows English until a case is added for it.
            default: return "oldest";                   // English por defecto
        }
    }
}
