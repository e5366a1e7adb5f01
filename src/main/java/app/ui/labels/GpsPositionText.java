/*
 * Gives the label for a GPS position in the requested Language. textFor selects a literal in a
 * switch, and constants without a case get the English default. Most entries keep the Latin "GPS"
 * abbreviation, but a few, such as SR and HI, spell it in their own script.
 */
package app.ui.labels;

import app.core.Language;

public class GpsPositionText extends LocalizedText {
  /**
   * Shared instance. textFor uses no fields, so every caller can use this one object.
   */
  public static final GpsPositionText INSTANCE = new GpsPositionText();

  @Override
  public String textFor(Language language) {
    // Switching on a null language throws NullPointerException, so the default case does not guard
    // against null.
    switch (language) {
      case AF: return "GPS posisie";
      case AM: return "የጂፒኤስ ቦታ";
      case AR: return "موقف GPS";
      case BE: return "становішча GPS";
      case BG: return "GPS позиция";
      case CA: return "posició GPS";
      case CS: return "poloha GPS";
      case DA: return "GPS-position";
      case DE: return "GPS-Position";
      case EL: return "θέσης GPS";
      case ES: return "posición GPS";
      case ET: return "GPS-positsiooni";
      case FA: return "موقعیت GPS";
      case FI: return "GPS-sijainti";
      case FR: return "position GPS";
      case GA: return "GPS seasamh";
      case HI: return "जीपीएस स्थिति";
      case HR: return "GPS pozicija";
      case HU: return "GPS-pozíció";
      case IN: return "posisi GPS";
      case IS: return "GPS staðsetning";
      case IT: return "posizione GPS";
      case IW: return "מיקום GPSGPS";
      case JA: return "GPS位置";
      case KO: return "GPS 위치";
      case LT: return "GPS padėtis";
      case LV: return "GPS pozīcija";
      case MK: return "GPS позиција";
      case MS: return "kedudukan GPS";
      case MT: return "pożizzjoni GPS";
      case NL: return "GPS-positie";
      case NO: return "GPS-posisjon";
      case PL: return "pozycja GPS";
      case PT: return "posição GPS";
      case RO: return "poziţia GPS";
      case RU: return "положение GPS";
      case SK: return "poloha GPS";
      case SL: return "položaj GPS";
      case SQ: return "Pozicioni i GPS";
      case SR: return "ГПС позиција";
      case SV: return "GPS-position";
      case SW: return "GPS msimamo";
      case TH: return "ตำแหน่งจีพีเอส";
      case TL: return "posisyon ng GPS";
      case TR: return "GPS konumu";
      case UK: return "інформацію про розташування GPS";
      case VI: return "vị trí GPS";
      case ZH: return "GPS定位";
      // Returned for any constant lacking its own case above.
      default: return "GPS position";
    }
  }
}
