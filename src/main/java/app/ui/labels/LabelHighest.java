package app.ui.labels;

import app.core.Language;

/** "Highest" */
public class LabelHighest extends LocalizedText {

  /**
   * One shared instance for every caller. The class adds no fields, so one object can serve all
   * languages.
   */
  public static final LabelHighest INSTANCE = new LabelHighest();
  @Override public String textFor(final Language lang) {
    // A null language makes this switch throw NullPointerException. Any language without its own
    // case, EN included, gets the default.
    return switch (lang) {
      case AF -> "hoogste"; // Afrikaans
      case AM -> "ከፍተኛ"; // Amharic
      case AR -> "أعلى"; // Arabic
      case BE -> "найвышэйшы"; // Belarusian
      case BG -> "най-висока"; // Bulgarian
      case CA -> "més alt"; // Catalan
      case CS -> "nejvyšší"; // Czech
      case DA -> "højeste"; // Danish
      case DE -> "höchste"; // German
      case EL -> "ύψιστος"; // Greek
      case ES -> "más alto"; // Spanish
      case ET -> "kõrgeim"; // Estonian
      case FA -> "بالاترین"; // Persian
      case FI -> "korkein"; // Finnish
      case FR -> "plus élevé"; // French
      case GA -> "is airde"; // Irish
      case HI -> "उच्चतम"; // Hindi
      case HR -> "najviši"; // Croatian
      case HU -> "legmagasabb"; // Hungarian
      case IN -> "paling tinggi"; // Indonesian
      case IS -> "hæsta"; // Icelandic
      case IT -> "massimo"; // Italian
      // The Hebrew text is written as Unicode escapes rather than literal letters. The returned
      // string is the same either way, so edit it by code point.
      case IW -> "\u05d4\u05b2\u05db\u05b4\u05d9 \u05d2\u05b8\u05d1\u05d5\u05b9\u05d4\u05b7"; // Hebrew
      case JA -> "最高"; // Japanese
      case KO -> "제일 높은"; // Korean
      case LT -> "didžiausias"; // Lithuanian
      case LV -> "augstākais"; // Latvian
      case MK -> "највисок"; // Macedonian
      case MS -> "tertinggi"; // Malay
      case MT -> "ogħla"; // Maltese
      case NL -> "hoogst"; // Dutch
      case NO -> "høyeste"; // Norwegian
      case PL -> "najwyższa"; // Polish
      case PT -> "maior"; // Portuguese
      case RO -> "cel mai inalt"; // Romanian
      case RU -> "наибольший"; // Russian
      case SK -> "najvyššiu"; // Slovak
      case SL -> "najvišjo"; // Slovenian
      case SQ -> "më i lartë"; // Albanian
      case SR -> "највиши"; // Serbian
      case SV -> "högsta"; // Swedish
      case SW -> "juu"; // Swahili
      case TH -> "สูงสุด"; // Thai
      case TL -> "pinakamataas"; // Filipino
      case TR -> "en yüksek"; // Turkish
      case UK -> "найвищий"; // Ukrainian
      case VI -> "cao nhất"; // Vietnamese
      case ZH -> "最高"; // Chinese
      // This returns the lowercase English word. Other entries keep whatever capitalisation they
      // were given.
      default -> "highest"; // English
    };
  }
}
