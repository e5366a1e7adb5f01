package app.ui.labels;

import app.core.Language;

/** "Storage" */
public class LabelStorage extends LocalizedText {
  /**
   * Protected: outside app.ui.labels it can only be called through a subclass. Other classes in
   * the same package can still call it, so INSTANCE is the usual way in.
   */
  protected LabelStorage() {}
  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelStorage INSTANCE = new LabelStorage();
  @Override public String textFor(final Language lang) {
    // A null language throws NullPointerException. GA has no case here, so Irish gets the English
    // "storage" from the default, along with EN.
    return switch (lang) {
      case AF -> "stoor"; // Afrikaans
      case AM -> "መጋዘን"; // Amharic
      case AR -> "تخزين"; // Arabic
      case BE -> "захоўванне"; // Belarusian
      case BG -> "съхранение"; // Bulgarian
      case CA -> "emmagatzematge"; // Catalan
      case CS -> "úložný prostor"; // Czech
      case DA -> "opbevaring"; // Danish
      case DE -> "Speicher"; // German
      case EL -> "αποθήκευση"; // Greek
      case ES -> "almacenamiento"; // Spanish
      case ET -> "ladustamine"; // Estonian
      case FA -> "ذخیره سازی"; // Persian
      case FI -> "varastointi"; // Finnish
      case FR -> "stockage"; // French
      case HI -> "भंडारण"; // Hindi
      case HR -> "skladištenje"; // Croatian
      case HU -> "tárolás"; // Hungarian
      case IN -> "penyimpanan"; // Indonesian
      case IS -> "geymsla"; // Icelandic
      case IT -> "Conservazione"; // Italian
      // The Hebrew is written as Unicode escapes, and the returned string matches the literal
      // characters. Edit it by code point.
      case IW -> "\u05d0\u05b4\u05d7\u05e1\u05d5\u05bc\u05df"; // Hebrew
      case JA -> "ストレージ"; // Japanese
      case KO -> "저장"; // Korean
      case LT -> "saugojimas"; // Lithuanian
      case LV -> "glabāšana"; // Latvian
      case MK -> "складирање"; // Macedonian
      case MS -> "penyimpanan"; // Malay
      case MT -> "ħażna"; // Maltese
      case NL -> "opslagruimte"; // Dutch
      case NO -> "Oppbevaring"; // Norwegian
      case PL -> "przechowywanie"; // Polish
      case PT -> "armazenamento"; // Portuguese
      case RO -> "depozitare"; // Romanian
      case RU -> "место хранения"; // Russian
      case SK -> "skladovanie"; // Slovak
      case SL -> "shranjevanje"; // Slovenian
      case SQ -> "ruajtje"; // Albanian
      case SR -> "складиште"; // Serbian
      case SV -> "lagring"; // Swedish
      case SW -> "kuhifadhi"; // Swahili
      case TH -> "การเก็บรักษา"; // Thai
      case TL -> "imbakan"; // Filipino
      case TR -> "depolama"; // Turkish
      case UK -> "зберігання"; // Ukrainian
      case VI -> "lưu trữ"; // Vietnamese
      case ZH -> "存储"; // Chinese
      default -> "storage"; // English
    };
  }
}
