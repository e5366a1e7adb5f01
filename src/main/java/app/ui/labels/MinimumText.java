/*
 * Returns the word for minimum in the requested Language through a switch in textFor. Only part of
 * the enum has a case. AF, DA, FR, NL and several others fall to the English default.
 */
package app.ui.labels;

import app.core.Language;

public class MinimumText extends LocalizedText {
  /**
   * Shared instance. The class keeps no state, so one object serves all callers.
   */
  public static final MinimumText INSTANCE = new MinimumText();

  @Override
  public String textFor(Language language) {
    // A null language throws NullPointerException here, before any case or the default is reached.
    switch (language) {
      case AM: return "ዝቅተኛ";
      case AR: return "الحد الأدنى";
      case BE: return "мінімальны";
      case BG: return "минимум";
      case CA: return "mínim";
      case CS: return "minimální";
      case DE: return "Minimum";
      case EL: return "ελάχιστο";
      case ES: return "mínimo";
      case ET: return "miinimum";
      case FA: return "کمترین";
      case FI: return "minimi";
      case GA: return "íosta";
      case HI: return "न्यूनतम";
      case HU: return "minimális";
      case IS: return "Lágmarks";
      case IT: return "minimo";
      case IW: return "מִינִימוּם";
      case JA: return "最小";
      case KO: return "최저한의";
      case LT: return "minimumas";
      case LV: return "minimums";
      case MK: return "минимум";
      case MT: return "minimu";
      case PT: return "mínimo";
      case RO: return "minim";
      case RU: return "минимальный";
      case SL: return "minimalna";
      case SR: return "минимум";
      case SW: return "kima cha chini cha";
      case TH: return "ขั้นต่ำ";
      case TL: return "pinakamaliit";
      case TR: return "asgari";
      case UK: return "мінімальний";
      case VI: return "tối thiểu";
      case ZH: return "最小";
      // Covers every unlisted constant. For example, FR returns "minimum", which differs from DE's
      // "Minimum" only in the capital letter.
      default: return "minimum";
    }
  }
}
