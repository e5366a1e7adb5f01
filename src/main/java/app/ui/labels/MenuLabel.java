/*
 * Maps each Language constant to a "menu" word with a switch expression, falling back to "menu"
 * for unmatched constants; one shared INSTANCE serves all callers.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "menu" label.
 */
public class MenuLabel extends LocalizedText {

    /**
     * Shared instance; textFor uses no fields, so one object answers for every language.
     */
    public static final MenuLabel INSTANCE = new MenuLabel();

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here rather than reaching the default.
        return switch (language) {
            case AF -> "spyskaart";     case AM -> "\u121d\u1293\u120c";        case AR -> "قائمة طعام";
            case BE -> "меню";          case BG -> "меню";         case CA -> "menú";
            case CS -> "Nabídka";       case DE -> "Menü";         case EL -> "μενού";
            case ES -> "menú";         case ET -> "menüü";
            case FA -> "فهرست";         case FI -> "valikko";      case FR -> "menu";
            case GA -> "roghchlár";     case HI -> "मेन्यू";       case HR -> "izbornik";
            case HU -> "menü";          case IN -> "menu";         case IS -> "valmynd";
            case IT -> "menu";          case IW -> "תפריט";        case JA -> "メニュー";
            case KO -> "메뉴";            case LT -> "Meniu";        case LV -> "ēdienkarte";
            case MK -> "мени";          case MS -> "menu";         case MT -> "menu";
            case NL -> "menu";          case NO -> "Meny";         case PL -> "menu";
            case PT -> "cardápio";      case RO -> "meniul";       case RU -> "меню";
            case SK -> "Ponuka";        case SL -> "meni";         case SQ -> "menu";
            case SR -> "мени";          case SV -> "meny";         case SW -> "orodha";
            case TH -> "เมนู";           case TR -> "Menü";         case UK -> "меню";
            case VI -> "thực đơn";      case ZH -> "菜单";
            // DA and TL have no case in this switch, so they, like any other unmatched constant,
            // get "menu" here, the same word FR and IT return explicitly.
            default -> "menu";
        };
    }
}
