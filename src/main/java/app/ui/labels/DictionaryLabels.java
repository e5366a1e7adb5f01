/*
 * Returns the word for "dictionary" in the requested language. Every translation is first bound to
 * a local variable, and then an exhaustive switch expression returns the variable for the given
 * Language constant. Unlike the sibling label classes, this one has no fallback string. Every
 * language it answers for needs an explicit case, and the switch decides which variable belongs to
 * which constant.
 */
package app.ui.labels;

import app.core.Language;

public class DictionaryLabels extends LocalizedText {

    /**
     * A single shared instance, because the class holds no state between calls.
     */
    public static final DictionaryLabels INSTANCE = new DictionaryLabels();

    /**
     * The locals are compile-time string literals, so each call only assigns references and does
     * no string building. A null language throws NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        // @format:off
        String afr = "woordeboek";              // Afrikaans
        // Pairing is set only by the switch below, not by the variable names. For example, IW
        // returns ivr and IN returns ind.
        String amh = "መዝገበ ቃላት";              // Amharic
        String ara = "قاموس";                   // Arabic
        String bel = "слоўнік";                 // Belarusian
        String bul = "речник";                  // Bulgarian
        String cat = "diccionari";              // Catalan
        String ces = "slovník";                 // Czech
        String dan = "ordbog";                  // Danish
        String deu = "Wörterbuch";              // German
        String ell = "λεξικό";                  // Greek
        // This value is reached only through the explicit EN case, since there is no default to
        // fall back on.
        String eng = "dictionary";              // English
        String spa = "diccionario";             // Spanish
        String est = "sõnaraamat";              // Estonian
        String fas = "فرهنگ لغت";               // Persian
        String fin = "sanakirja";               // Finnish
        String fra = "dictionnaire";            // French
        String gle = "foclóir";                 // Irish
        String hin = "शब्दकोष";                 // Hindi
        String hrv = "rječnik";                 // Croatian
        String hun = "szótár";                  // Hungarian
        String ind = "kamus";                   // Indonesian
        String isl = "Orðabók";                 // Icelandic
        String ita = "dizionario";              // Italian
        String ivr = "מילון";                     // Hebrew
        String jpn = "辞書";                     // Japanese
        String kor = "사전";                     // Korean
        String lit = "žodynas";                 // Lithuanian
        String lav = "vārdnīca";                // Latvian
        String mkd = "Речник";                  // Macedonian
        String msa = "Kamus";                   // Malay
        String mlt = "Dizzjunarju";             // Maltese
        String nld = "woordenboek";             // Dutch
        String nor = "ordbok";                  // Norwegian
        String pol = "słownik";                 // Polish
        String por = "dicionário";              // Portuguese
        String ron = "dicţionar";               // Romanian
        String rus = "словарь";                 // Russian
        String slk = "slovník";                 // Slovak
        String slv = "slovar";                  // Slovenian
        String sqi = "Fjalor";                  // Albanian
        String srp = "речник";                  // Serbian
        String swe = "lexikon";                 // Swedish
        String swh = "Kamusi";                  // Swahili
        String tha = "พจนานุกรม";               // Thai
        String tl = "Diksiyonaryo";            // Filipino
        String trk = "sözlük";                  // Turkish
        String ukr = "словник";                 // Ukranian
        String vie = "từ điển";                 // Vietnamese
        String chi = "字典";                      // Chinese
        // @format:on

        // @format:off
        return switch (language) {
            // There is no default branch. This switch expression compiles only while it names
            // every Language constant, so adding a constant to Language stops compilation here
            // until a matching case and variable exist.
            case AF -> afr;
            case AM -> amh;
            case AR -> ara;
            case BE -> bel;
            case BG -> bul;
            case CA -> cat;
            case CS -> ces;
            case DA -> dan;
            case DE -> deu;
            case EL -> ell;
            // English needs this case, because a constant left out here has no fallback.
            case EN -> eng;
            case ES -> spa;
            case ET -> est;
            case FA -> fas;
            case FI -> fin;
            case FR -> fra;
            case GA -> gle;
            case HI -> hin;
            case HR -> hrv;
            case HU -> hun;
            case IN -> ind;
            case IS -> isl;
            case IT -> ita;
            case IW -> ivr;
            case JA -> jpn;
            case KO -> kor;
            case LT -> lit;
            case LV -> lav;
            case MK -> mkd;
            case MS -> msa;
            case MT -> mlt;
            case NL -> nld;
            case NO -> nor;
            case PL -> pol;
            case PT -> por;
            case RO -> ron;
            case RU -> rus;
            case SK -> slk;
            case SL -> slv;
            case SQ -> sqi;
            case SR -> srp;
            case SV -> swe;
            case SW -> swh;
            case TH -> tha;
            case TL -> tl;
            case TR -> trk;
            case UK -> ukr;
            case VI -> vie;
            // The last case. Keep new cases inside the braces, because the switch must stay
            // exhaustive over Language.
            case ZH -> chi;
        };
        // @format:on
    }

}
