package app.ui.labels;

import app.core.Language;

/** "Lock" */
public class LabelLock extends LocalizedText {

  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelLock INSTANCE = new LabelLock();
  @Override public String textFor(final Language lang) {
    // A null language throws NullPointerException here. There is no MT case, so Maltese gets the
    // English "lock" from the default, as do EN and any other unlisted constant.
    return switch (lang) {
      case AF -> "sluit"; // Afrikaans
      case AM -> "ቁልፍ"; // Amharic
      case AR -> "قفل"; // Arabic
      case BE -> "замыкаць"; // Belarusian
      case BG -> "заключвам"; // Bulgarian
      case CA -> "bloquejar"; // Catalan
      case CS -> "zamknout"; // Czech
      case DA -> "lås"; // Danish
      case DE -> "sperren"; // German
      case EL -> "κλειδαριά"; // Greek
      case ES -> "bloquear"; // Spanish
      case ET -> "lukk"; // Estonian
      case FA -> "قفل"; // Persian
      case FI -> "lukko"; // Finnish
      case FR -> "verrouiller"; // French
      case GA -> "glas"; // Irish
      case HI -> "ताला"; // Hindi
      case HR -> "zaključati"; // Croatian
      case HU -> "zár"; // Hungarian
      case IN -> "mengunci"; // Indonesian
      case IS -> "læsa"; // Icelandic
      case IT -> "bloccare"; // Italian
      case IW -> "לנעול"; // Hebrew
      case JA -> "ロック"; // Japanese
      case KO -> "자물쇠"; // Korean
      case LT -> "spyna"; // Lithuanian
      case LV -> "slēdzene"; // Latvian
      case MK -> "заклучување"; // Macedonian
      case MS -> "mengunci"; // Malay
      case NL -> "slot"; // Dutch
      case NO -> "låse"; // Norwegian
      case PL -> "zablokować"; // Polish
      case PT -> "trancar"; // Portuguese
      case RO -> "blocare"; // Romanian
      case RU -> "запирать"; // Russian
      case SK -> "zamknúť"; // Slovak
      case SL -> "zaklepanje"; // Slovenian
      case SQ -> "bllokohet"; // Albanian
      case SR -> "закључати"; // Serbian
      case SV -> "låsa"; // Swedish
      case SW -> "kufuli"; // Swahili
      case TH -> "ล็อค"; // Thai
      case TL -> "ikandado"; // Filipino
      case TR -> "Kilit"; // Turkish
      case UK -> "замикати"; // Ukrainian
      case VI -> "khóa"; // Vietnamese
      case ZH -> "锁定"; // Chinese
      // This is the fallback for every language not matched above.
      default -> "lock"; // English
    };
  }
}
