package app.ui.labels;

import app.core.Language;

/** "Begin" */
public class LabelBegin extends LocalizedText {

  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelBegin INSTANCE = new LabelBegin();

  @Override
  public String textFor(final Language lang) {
    // A null language throws NullPointerException. AF and NL have no case here, so Afrikaans and
    // Dutch both get the English "begin", as does EN.
    return switch (lang) {
      case AM -> "መጀመሪያ"; // Amharic
      case AR -> "بداية"; // Arabic
      case BE -> "пачатак"; // Belarusian
      case BG -> "начало"; // Bulgarian
      case CA -> "principi"; // Catalan
      case CS -> "začátek"; // Czech
      case DA -> "begynder"; // Danish
      case DE -> "Anfang"; // German
      case EL -> "αρχή"; // Greek
      case ES -> "inicio"; // Spanish
      case ET -> "algus"; // Estonian
      case FA -> "شروع"; // Persian
      case FI -> "alku"; // Finnish
      case FR -> "début"; // French
      case GA -> "ag tosú"; // Irish
      case HI -> "शुरू"; // Hindi
      case HR -> "početak"; // Croatian
      case HU -> "kezdet"; // Hungarian
      case IN -> "awal"; // Indonesian
      case IS -> "hefst"; // Icelandic
      case IT -> "inizio"; // Italian
      case IW -> "החל"; // Hebrew
      case JA -> "開始"; // Japanese
      case KO -> "처음"; // Korean
      case LT -> "pradžia"; // Lithuanian
      case LV -> "sākums"; // Latvian
      case MK -> "почеток"; // Macedonian
      case MS -> "bermula"; // Malay
      case MT -> "bidu"; // Maltese
      case NO -> "begynner"; // Norwegian
      case PL -> "początek"; // Polish
      case PT -> "começo"; // Portuguese
      case RO -> "început"; // Romanian
      case RU -> "начало"; // Russian
      case SK -> "začiatok"; // Slovak
      case SL -> "začenja"; // Slovenian
      case SQ -> "fillim"; // Albanian
      case SR -> "почетак"; // Serbian
      case SV -> "början"; // Swedish
      case SW -> "mwanzo"; // Swahili
      case TH -> "การเริ่มต้น"; // Thai
      case TL -> "simula"; // Filipino
      case TR -> "başlangıç"; // Turkish
      case UK -> "початок"; // Ukrainian
      case VI -> "bắt đầu"; // Vietnamese
      case ZH -> "开始"; // Chinese
      // This is the fallback for every language without its own case.
      default -> "begin"; // English
    };
  }
}
