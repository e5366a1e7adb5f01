/*
 * Picks the "events" text for a language through a switch expression over the Language constants,
 * returning English when no case matches; the shared INSTANCE is the usual way in, since the
 * constructor is protected.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "events" label.
 */
public class EventsLabel extends LocalizedText {

    /**
     * Single shared instance; textFor keeps no per-call state, so one object serves every caller.
     */
    public static final EventsLabel INSTANCE = new EventsLabel();

    /**
     * Protected, so code outside this package can only create one through a subclass.
     */
    protected EventsLabel() { super(); }

    @Override
    public String textFor(Language language) {
        // A null language makes the switch throw NullPointerException.
        return switch (language) {
            case AF -> "gebeure";         case AM -> "ክስተቶች";        case AR -> "أحداث";
            case BE -> "падзеі";          case BG -> "събития";        case CA -> "esdeveniments";
            case CS -> "Události";        case DA -> "begivenheder";   case DE -> "Veranstaltungen";
            case EL -> "εκδηλώσεις";
            case ES -> "eventos";         case ET -> "sündmused";      case FA -> "مناسبت ها";
            case FI -> "Tapahtumat";      case FR -> "événements";     case GA -> "imeachtaí";
            case HI -> "आयोजन";           case HR -> "događaji";       case HU -> "események";
            case IN -> "peristiwa";       case IS -> "viðburðir";      case IT -> "eventi";
            case IW -> "אירועים";         case JA -> "イベント";        case KO -> "이벤트";
            case LT -> "Renginiai";       case LV -> "notikumi";       case MK -> "настани";
            case MS -> "acara";           case MT -> "avvenimenti";
            case NO -> "arrangementer";   case PL -> "wydarzenia";     case PT -> "eventos";
            case RO -> "evenimente";      case RU -> "События";        case SK -> "diania";
            case SL -> "dogodki";         case SQ -> "ngjarjet";       case SR -> "догађаји";
            case SV -> "evenemang";       case SW -> "matukio";        case TH -> "เหตุการณ์ที่เกิดขึ้น";
            case TL -> "mga kaganapan";   case TR -> "Etkinlikler";    case UK -> "події";
            case VI -> "sự kiện";         case ZH -> "事件";
            // Any constant with no case lands here; for example NL, which has a case in other
            // labels but none in this switch, gets "events".
            default -> "events";
        };
    }
}
