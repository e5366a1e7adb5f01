/*
 * Translates the plural noun for reminders into each supported Language, returning a fixed literal
 * from a switch, and English when no case matches. A shared INSTANCE is built when the class
 * loads. The class has no fields, so the returned text depends only on the language argument.
 */
package app.ui.labels;

import app.core.Language;

public class RemindersLabel extends LocalizedText {
    /**
     * Eagerly created instance that callers reuse. It is built through the protected constructor
     * below, which the class itself may always call.
     */
    public final static RemindersLabel INSTANCE = new RemindersLabel();

    /**
     * Protected, so code outside this package can create instances only through a subclass, while
     * classes in app.ui.labels and subclasses may still call it. The body does nothing.
     */
    protected RemindersLabel() {
    }

    @Override
    public String textFor(Language lang) {
        // A null lang throws NullPointerException from the switch. Each case returns at once, with
        // no fall-through.
        switch (lang) {
            case AF:
                return "aanmanings";
            case AM:
                return "አስታዋሾች";
            case AR:
                return "تذكير";
            case BE:
                return "напамінкі";
            case BG:
                return "напомняния";
            case CA:
                return "recordatoris";
            case CS:
                return "připomenutí";
            case DA:
                return "påmindelser";
            case DE:
                return "Erinnerungen";
            case EL:
                return "υπενθυμίσεις";
            case ES:
                return "recordatorios";
            case ET:
                return "meeldetuletusi";
            case FA:
                return "یادآوری";
            case FI:
                return "muistutuksia";
            case FR:
                return "rappels";
            case GA:
                return "meabhr\u00fach\u00e1in";
            case HI:
                return "अनुस्मारक";
            case HR:
                return "podsjetnici";
            case HU:
                return "emlékeztetők";
            case IN:
                return "pengingat";
            case IS:
                return "áminningar";
            case IT:
                return "promemoria";
            case IW:
                return "תזכורות";
            case JA:
                return "リマインダ";
            case KO:
                return "알림";
            case LT:
                return "Priminimai";
            case LV:
                return "atgādinājumi";
            case MK:
                return "потсетници";
            case MS:
                return "peringatan";
            case MT:
                return "tfakkiriet";
            case NL:
                return "herinneringen";
            case NO:
                return "påminnelser";
            case PL:
                return "przypomnień";
            case PT:
                return "lembretes";
            case RO:
                return "memento-uri";
            case RU:
                return "напоминания";
            case SK:
                return "pripomenutie";
            case SL:
                return "opomniki";
            case SQ:
                return "lajmërimeve";
            case SR:
                return "подсетника";
            case SV:
                return "påminnelser";
            case SW:
                return "kuwakumbusha";
            case TH:
                return "การแจ้งเตือน";
            case TL:
                return "paalala";
            case TR:
                return "hatırlatmalar";
            case UK:
                return "нагадування";
            case VI:
                return "nhắc nhở";
            case ZH:
                return "提醒";
            // Fallback for any constant not listed above, giving the English word.
            default:
                return "reminders";
        }
    }
}
