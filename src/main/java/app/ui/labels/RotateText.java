/*
 * Translates the verb rotate for a Language through a switch where each case returns its own word
 * and a default returns the English word, so every constant yields text.
 */
package app.ui.labels;

import app.core.Language;

public class RotateText extends LocalizedText {
  /**
   * Shared instance that callers reuse instead of creating new objects.
   */
  public static final RotateText INSTANCE = new RotateText();

  @Override
  public String textFor(Language language) {
    // A null language throws NullPointerException at this switch. Every branch ends in return, so
    // the order of the cases never matters and none falls through.
    switch (language) {
      case JA:
        return "回転します";
      case PT:
        return "rodar";
      case SQ:
        return "në formë të rrotës";
      case BG:
        return "въртя";
      case NL:
        return "draaien";
      case TH:
        return "หมุน";
      case SW:
        return "mzunguko";
      case ET:
        return "pöörlema";
      case FA:
        return "چرخاندن";
      case FR:
        return "tourner";
      case PL:
        return "obracać się";
      // Despite its place among the cases, default runs only when no label matches, so AM and the
      // cases below it still return their own words. Since it returns, no statement is needed
      // after the switch.
      default:
        return "rotate";
      case AM:
        return "አዞረ";
      case FI:
        return "kiertää";
      case NO:
        return "rotere";
      case GA:
        return "rothlú";
      case DA:
        return "rotere";
      case HI:
        return "घुमाना";
      case MT:
        return "dawwar";
      case IW:
        return "לְסוֹבֵב";
      case RU:
        return "вращаться";
      case TR:
        return "döndürmek";
      case LV:
        return "rotēt";
      case ES:
        return "girar";
      case MK:
        return "ротираат";
      case HR:
        return "rotirati";
      case KO:
        return "회전";
      case MS:
        return "berputar";
      case SK:
        return "točiť sa";
      case IN:
        return "memutar";
      case AR:
        return "استدارة";
      case EL:
        return "γυρίζω";
      case HU:
        return "forog";
      case BE:
        return "круціцца";
      case UK:
        return "обертатися";
      case CS:
        return "otočit";
      case IS:
        return "snúa";
      case VI:
        return "quay";
      case CA:
        return "rotar";
      case TL:
        return "paikutin";
      case SV:
        return "rotera";
      case ZH:
        return "回转";
      case DE:
        return "drehen";
      case AF:
        return "draai";
      case IT:
        return "ruotare";
      case RO:
        return "Rotește";
      case SR:
        return "ротирати";
      case LT:
        return "sukti";
      case SL:
        return "vrtenje";
    }
  }
}
