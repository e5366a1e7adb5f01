/*
 * Returns a size label for a Language through a switch expression, shared through INSTANCE, with a
 * protected constructor that limits construction to subclasses and same-package code.
 */
package app.ui.labels;

import app.core.Language;

public class SizeLabel extends LocalizedText {
  public static final SizeLabel INSTANCE = new SizeLabel();

  protected SizeLabel() {}

  @Override
  public String textFor(Language lang) {
    // Arm order has no effect on matching, so default listed first still applies only to constants
    // without their own case, and a null lang throws NullPointerException. For example,
    // textFor(CS) returns the CS literal even though that case sits among the later arms.
    return switch (lang) {
      default -> "size";
      case AR -> "بحجم";
      case DE -> "Größe";
      case ES -> "Talla";
      case FA -> "اندازه";
      case FR -> "taille";
      case HI -> "आकार";
      case HU -> "méret";
      case IT -> "taglia";
      case JA -> "サイズ";
      case KO -> "크기";
      case PL -> "rozmiar";
      case PT -> "Tamanho";
      case RO -> "mărimea";
      case RU -> "размер";
      case TL -> "laki";
      case TR -> "boyut";
      case VI -> "kích thước";
      case ZH -> "尺寸";
      case AF -> "grootte";
      case AM -> "ልክ";
      case BG -> "размер";
      case BE -> "памер";
      case CA -> "mida";
      case CS -> "velikost";
      case DA -> "størrelse";
      case EL -> "Μέγεθος";
      case ET -> "suurus";
      case FI -> "koko";
      case GA -> "méid";
      case HR -> "veličina";
      case IN -> "ukuran";
      case IS -> "stærð";
      case IW -> "גודל";
      case LT -> "dydis";
      case LV -> "Izmērs";
      case MK -> "големина";
      case MS -> "saiz";
      case MT -> "daqs";
      case NL -> "grootte";
      case NO -> "størrelse";
      case SK -> "veľkosť";
      case SL -> "velikost";
      case SQ -> "madhësi";
      case SR -> "величина";
      case SV -> "storlek";
      case SW -> "ukubwa";
      case TH -> "ขนาด";
      case UK -> "розмір";
    };
  }
}
