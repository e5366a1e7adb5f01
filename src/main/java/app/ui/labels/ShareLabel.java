/*
 * Returns the "share" word for a language by matching its Language constant in a switch
 * expression, falling back to English when no case matches. The shared INSTANCE is the normal
 * entry point, as the constructor is protected.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "share" label.
 */
public class ShareLabel extends LocalizedText {

    /**
     * Shared instance; textFor reads no fields, so every caller can use this one object.
     */
    public static final ShareLabel INSTANCE = new ShareLabel();

    /**
     * Protected, so outside this package a new instance can only come from a subclass.
     */
    protected ShareLabel() { super(); }

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException from this switch rather than falling through
        // to the default.
        return switch (language) {
            case AF -> "aandeel";        case AM -> "ያጋሩ";          case AR -> "شارك";
            case BE -> "доля";           case BG -> "дял";           case CA -> "Compartir";
            case CS -> "podíl";          case DA -> "del";           case DE -> "freigeben";
            case EL -> "μερίδιο";
            case ES -> "compartir";      case ET -> "osa";           case FA -> "اشتراک گذاری";
            case FI -> "Jaa";            case FR -> "partager";      case GA -> "scair";
            case HI -> "शेयर";            case HR -> "udio";          case HU -> "részvény";
            case IN -> "Bagikan";        case IS -> "hlut";          case IT -> "Condividi";
            case IW -> "\u05dc\u05b7\u05d7\u05b2\u05dc\u05d5\u05b9\u05e7";       case JA -> "シェア";           case KO -> "공유";
            case LT -> "Dalintis";       case LV -> "daļa";          case MK -> "удел";
            case MS -> "saham";          case MT -> "sehem";         case NL -> "delen";
            case NO -> "dele";           case PL -> "dzielić";       case PT -> "compartilhar";
            case RO -> "acțiune";        case RU -> "Поделиться";    case SK -> "zdieľam";
            case SL -> "deliti";         case SQ -> "pjesë";         case SR -> "Објави";
            case SV -> "dela med sig";   case SW -> "sehemu";        case TH -> "หุ้น";
            case TL -> "magbahagi";      case TR -> "Paylaş";        case UK -> "частка";
            case VI -> "chia sẻ";        case ZH -> "共享";
            // Reached only by constants that have no case above, including any later added to
            // Language; they get "share" instead of a compile error or exception.
            default -> "share";
        };
    }
}
