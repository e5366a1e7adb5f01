package app.ui.labels;

import app.core.Language;

/** "Name" */
public class LabelName extends LocalizedText {
  
  /**
   * One shared instance. This class holds no state of its own.
   */
  public static final LabelName INSTANCE = new LabelName();
  @Override public String textFor(final Language lang) {
    // A null language throws NullPointerException. Strings come back as written, so capitalisation
    // differs by language ("Name", "Ime", "nom"). No case is normalised here.
    return switch (lang) {
      case AF -> "naam"; // Afrikaans
      case AM -> "ስም"; // Amharic
      case AR -> "اسم"; // Arabic
      case BE -> "імя"; // Belarusian
      case BG -> "име"; // Bulgarian
      case CA -> "nom"; // Catalan
      case CS -> "název"; // Czech
      case DA -> "navn"; // Danish
      case DE -> "Name"; // German
      case EL -> "όνομα"; // Greek
      case ES -> "nombre"; // Spanish
      case ET -> "nimi"; // Estonian
      case FA -> "نام"; // Persian
      case FI -> "nimi"; // Finnish
      case FR -> "nom"; // French
      case GA -> "ainm"; // Irish
      case HI -> "नाम"; // Hindi
      case HR -> "Ime"; // Croatian
      case HU -> "név"; // Hungarian
      case IN -> "nama"; // Indonesian
      case IS -> "nafn"; // Icelandic
      case IT -> "nome"; // Italian
      // The Hebrew is kept as Unicode escapes. The result equals the literal characters, so edit
      // it by code point.
      case IW -> "\u05e9\u05c1\u05b5\u05dd"; // Hebrew
      case JA -> "名"; // Japanese
      case KO -> "이름"; // Korean
      case LT -> "vardas"; // Lithuanian
      case LV -> "nosaukums"; // Latvian
      case MK -> "име"; // Macedonian
      case MS -> "nama"; // Malay
      case MT -> "isem"; // Maltese
      case NL -> "naam"; // Dutch
      case NO -> "Navn"; // Norwegian
      case PL -> "Nazwa"; // Polish
      case PT -> "nome"; // Portuguese
      case RO -> "Nume"; // Romanian
      case RU -> "имя"; // Russian
      case SK -> "názov"; // Slovak
      case SL -> "ime"; // Slovenian
      case SQ -> "emër"; // Albanian
      case SR -> "име"; // Serbian
      case SV -> "namn"; // Swedish
      case SW -> "jina"; // Swahili
      case TH -> "ชื่อ"; // Thai
      case TL -> "pangalan"; // Filipino
      case TR -> "isim"; // Turkish
      case UK -> "ім'я"; // Ukrainian
      case VI -> "Tên"; // Vietnamese
      case ZH -> "名称"; // Chinese
      // Only languages without a case above, EN among them, reach this.
      default -> "name"; // English
    };
  }
}
