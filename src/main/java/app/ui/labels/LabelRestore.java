package app.ui.labels;

import app.core.Language;

/** "Restore" */
public class LabelRestore extends LocalizedText {

  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelRestore INSTANCE = new LabelRestore();
  @Override public String textFor(final Language lang) {
    // A null language throws NullPointerException. Each language named here has its own case. EN
    // and any other constant not listed return the default.
    return switch (lang) {
      case AF -> "herstel"; // Afrikaans
      case AM -> "እነበረበት"; // Amharic
      case AR -> "استعادة"; // Arabic
      case BE -> "аднаўленне"; // Belarusian
      case BG -> "Възстанови"; // Bulgarian
      case CA -> "restaurar"; // Catalan
      case CS -> "obnovit"; // Czech
      case DA -> "genoprette"; // Danish
      case DE -> "wiederherstellen"; // German
      case EL -> "επανάφερω"; // Greek
      case ES -> "restaurar"; // Spanish
      case ET -> "taastama"; // Estonian
      case FA -> "بازگرداندن"; // Persian
      case FI -> "palauttaa"; // Finnish
      case FR -> "restaurer"; // French
      case GA -> "ar ais"; // Irish
      case HI -> "बहाल"; // Hindi
      case HR -> "vratiti"; // Croatian
      case HU -> "visszaállítás"; // Hungarian
      case IN -> "mengembalikan"; // Indonesian
      case IS -> "endurheimta"; // Icelandic
      case IT -> "ristabilire"; // Italian
      case IW -> "לשחזר"; // Hebrew
      case JA -> "リストア"; // Japanese
      case KO -> "복원"; // Korean
      case LT -> "atkurti"; // Lithuanian
      case LV -> "atjaunot"; // Latvian
      case MK -> "врати"; // Macedonian
      case MS -> "memulihkan"; // Malay
      case MT -> "jirrestawraw"; // Maltese
      case NL -> "herstellen"; // Dutch
      case NO -> "restaurere"; // Norwegian
      case PL -> "przywracać"; // Polish
      case PT -> "restaurar"; // Portuguese
      case RO -> "Restabilește"; // Romanian
      case RU -> "восстановить"; // Russian
      case SK -> "obnoviť"; // Slovak
      case SL -> "obnovitev"; // Slovenian
      case SQ -> "kthej"; // Albanian
      case SR -> "повратити"; // Serbian
      case SV -> "återställa"; // Swedish
      case SW -> "kurejesha"; // Swahili
      case TH -> "ฟื้นฟู"; // Thai
      case TL -> "ibalik"; // Filipino
      // The Turkish entry is two words, longer than most entries here.
      case TR -> "Onarım İşlemi"; // Turkish
      case UK -> "відновлення"; // Ukrainian
      case VI -> "khôi phục"; // Vietnamese
      case ZH -> "恢复"; // Chinese
      // This is the fallback for every language without a case above.
      default -> "restore"; // English
    };
  }
}
