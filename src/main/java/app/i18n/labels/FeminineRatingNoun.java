/*
 * Supplies the feminine noun "rating" with singular forms only, choosing each form by a switch on
 * the Language constant instead of by ordinal. Because every case names its constant, the order of
 * the Language enum does not matter here. Any constant without a case lands on the default branch
 * instead of throwing. getPluralForms returns null and getNumber returns null. DESCRIPTOR wraps an
 * instance of this class through Noun.fromProvider.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun: "rating" (feminine), singular forms only.
 * Languages without their own case fall back to the English form.
 */
public class FeminineRatingNoun implements AgreementSource {

    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // A switch over an enum throws NullPointerException for a null language before any
            // case is tested. The case labels are the Language constant names, for example CS for
            // the Czech entry.
            switch (language) {
                // Some literals begin with a capital letter, as here and for PT and MS. render
                // returns each one exactly as written, with no case change.
                case CS:  return "Hodnocen\u00ed";                          // Czech
                case SK:  return "hodnotenie";                              // Slovak
                case PL:  return "ocena";                                   // Polish
                case DE:  return "Wertung";                                 // German
                case FR:  return "\u00e9valuation";                         // French
                case ES:  return "clasificaci\u00f3n";                      // Spanish
                case IT:  return "valutazione";                             // Italian
                case PT:  return "Avalia\u00e7\u00e3o";                     // Portuguese
                case RU:  return "\u0440\u0435\u0439\u0442\u0438\u043d\u0433"; // Russian
                case UK:  return "\u0440\u0435\u0439\u0442\u0438\u043d\u0433"; // Ukrainian
                case BG:  return "\u043e\u0446\u0435\u043d\u043a\u0430";     // Bulgarian
                case HU:  return "\u00e9rt\u00e9kel\u00e9s";                // Hungarian
                case RO:  return "evaluare";                                // Romanian
                case SL:  return "ocena";                                   // Slovenian
                case HR:  return "ocjena";                                  // Croatian
                case SR:  return "\u0440\u0435\u0458\u0442\u0438\u043d\u0433"; // Serbian
                case SV:  return "betyg";                                   // Swedish
                case NO:  return "vurdering";                               // Norwegian
                case DA:  return "bed\u00f8mmelse";                         // Danish
                case FI:  return "luokitus";                                // Finnish
                case NL:  return "beoordeling";                             // Dutch
                case EL:  return "\u03b5\u03ba\u03c4\u03af\u03bc\u03b7\u03c3\u03b7"; // Greek
                case TR:  return "de\u011ferlendirme";                      // Turkish
                case AR:  return "\u062a\u0642\u064a\u064a\u0645";           // Arabic
                case FA:  return "\u0631\u062a\u0628\u0647";                 // Farsi
                case IW:  return "\u05d3\u05d9\u05e8\u05d5\u05d2";           // Hebrew
                case HI:  return "\u0930\u0947\u091f\u093f\u0902\u0917";     // Hindi
                case IN:  return "penilaian";                               // Indonesian
                case MS:  return "Kedudukan";                               // Malay
                case TH:  return "\u0e2d\u0e31\u0e19\u0e14\u0e31\u0e1a";     // Thai
                case VI:  return "X\u1ebfp h\u1ea1ng";                      // Vietnamese
                case JA:  return "\u683c\u4ed8\u3051";                       // Japanese
                case KO:  return "\ud3c9\uac00";                             // Korean
                case ZH:  return "\u8bc4\u5206";                             // Chinese
                case ET:  return "hinnang";                                 // Estonian
                case LV:  return "nov\u0113rt\u0113jums";                   // Latvian
                case LT:  return "\u012fvertinimas";                        // Lithuanian
                case IS:  return "einkunn";                                 // Icelandic
                case GA:  return "r\u00e1t\u00e1la";                        // Irish
                case CA:  return "classificaci\u00f3";                      // Catalan
                case MT:  return "klassifikazzjoni";                        // Maltese
                case SQ:  return "vler\u00ebsim";                           // Albanian
                case MK:  return "\u0440\u0435\u0458\u0442\u0438\u043d\u0433"; // Macedonian
                case AM:  return "\u12f0\u1228\u1303";                       // Amharic
                case TL:  return "marka";                                   // Tagalog
                case AF:  return "gradering";                               // Afrikaans
                case BE:  return "\u0440\u044d\u0439\u0442\u044b\u043d\u0433"; // Belarusian
                // A constant missing from the list above still gets a string rather than an
                // exception. This differs from the ordinal-indexed nouns, where an unknown
                // position overruns the array.
                default:  return "rating";                                  // English and any other language
            }
        }
    };

    /**
     * Declared after singularNames in source order, so the Text is already set when the instance
     * reaches Noun.fromProvider.
     */
    public static final Noun DESCRIPTOR = Noun.fromProvider(new FeminineRatingNoun());

    @Override
    public Noun.Gender getGender() {
        // The same constant is returned for every language.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        // Returns the one shared Text; it is the only source of forms for this noun.
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        // No plural Text exists: the result is null, so a caller that renders it without checking
        // would get a NullPointerException.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // The result is null rather than a Noun.SpecialCase value; callers that use it must allow
        // for that.
        return null;
    }
}
