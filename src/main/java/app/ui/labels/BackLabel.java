/*
 * Maps each Language constant to a fixed label string through a switch expression, and exposes one
 * shared instance through INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class BackLabel extends LocalizedText {
  /**
   * Created eagerly when the class initialises; callers can share it because textFor reads only
   * its argument.
   */
  public static final BackLabel INSTANCE = new BackLabel();

  @Override
  public String textFor(Language lang) {
    // A switch on an enum throws NullPointerException for a null lang, and it is exhaustive only
    // because of the default arm, so any constant without its own case, including ones added to
    // Language later, gets the default text.
    return switch (lang) {
      default -> "back";
      case AR -> "الى الخلف";
      case CS -> "Zpět";
      case DE -> "zurück";
      case ES -> "atrás";
      case FA -> "بازگشت";
      case FR -> "retour";
      case HI -> "वापस";
      case HU -> "hát";
      case IT -> "indietro";
      case JA -> "バック";
      case KO -> "뒤로";
      case PL -> "z powrotem";
      case PT -> "de volta";
      case RO -> "înapoi";
      case RU -> "назад";
      case TL -> "likod";
      case TR -> "geri";
      case VI -> "trở lại";
      case ZH -> "背部";
      case AF -> "terug";
      case AM -> "ወደኋላ";
      case BG -> "обратно";
      case BE -> "назад";
      case CA -> "esquena";
      case DA -> "tilbage";
      case EL -> "πίσω";
      case ET -> "tagasi";
      case FI -> "takaisin";
      case GA -> "ar ais";
      case HR -> "leđa";
      case IN -> "kembali";
      case IS -> "til baka";
      case IW -> "חזור";
      case LT -> "atgal";
      case LV -> "atpakaļ";
      case MK -> "назад";
      case MS -> "belakang";
      case MT -> "lura";
      case NL -> "terug";
      case NO -> "tilbake";
      case SK -> "späť";
      case SL -> "nazaj";
      case SQ -> "prapa";
      case SR -> "назад";
      case SV -> "tillbaka";
      case SW -> "nyuma";
      case TH -> "กลับ";
      case UK -> "назад";
    };
  }
}
