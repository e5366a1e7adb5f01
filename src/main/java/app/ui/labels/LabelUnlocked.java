package app.ui.labels;

import app.core.Language;

/** "Unlocked" */
public class LabelUnlocked extends LocalizedText {

  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelUnlocked INSTANCE = new LabelUnlocked();
  @Override public String textFor(final Language lang) {
    // A null language throws NullPointerException. GA, MS and SW have no case here, so Irish,
    // Malay and Swahili get the English "unlocked" from the default, as does EN.
    return switch (lang) {
      case AF -> "oopgesluit"; // Afrikaans
      case AM -> "እንደተከፈተ"; // Amharic
      case AR -> "مفتوحة"; // Arabic
      case BE -> "адмыкнутая"; // Belarusian
      case BG -> "отключена"; // Bulgarian
      case CA -> "desbloquejat"; // Catalan
      case CS -> "odemčený"; // Czech
      case DA -> "ulåst"; // Danish
      case DE -> "entsperrt"; // German
      case EL -> "ακλείδωτος"; // Greek
      case ES -> "desbloqueado"; // Spanish
      case ET -> "lukustamata"; // Estonian
      case FA -> "قفل شده است"; // Persian
      case FI -> "auki"; // Finnish
      case FR -> "déverrouillé"; // French
      case HI -> "खुला"; // Hindi
      case HR -> "otključan"; // Croatian
      case HU -> "zárolt"; // Hungarian
      case IN -> "terkunci"; // Indonesian
      case IS -> "opið"; // Icelandic
      case IT -> "sbloccato"; // Italian
      case IW -> "לא נעול"; // Hebrew
      case JA -> "ロック解除"; // Japanese
      case KO -> "잠금 해제"; // Korean
      case LT -> "atrakinta"; // Lithuanian
      case LV -> "atbloķēt"; // Latvian
      case MK -> "отклучен"; // Macedonian
      case MT -> "jinfetaħ"; // Maltese
      case NL -> "ontgrendeld"; // Dutch
      case NO -> "ulåst"; // Norwegian
      case PL -> "odblokowany"; // Polish
      case PT -> "desbloqueado"; // Portuguese
      case RO -> "Deblocat"; // Romanian
      case RU -> "разблокирована"; // Russian
      case SK -> "odomknutý"; // Slovak
      case SL -> "odklenjena"; // Slovenian
      case SQ -> "hapur"; // Albanian
      case SR -> "откључана"; // Serbian
      case SV -> "olåst"; // Swedish
      case TH -> "ปลดล็อค"; // Thai
      case TL -> "unlock"; // Filipino
      case TR -> "kilitsiz"; // Turkish
      case UK -> "розблокована"; // Ukrainian
      case VI -> "mở khóa"; // Vietnamese
      case ZH -> "已解锁"; // Chinese
      // Every language not matched above lands here.
      default -> "unlocked"; // English
    };
  }
}
