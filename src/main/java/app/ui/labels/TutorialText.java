/*
 * Maps each Language constant to a word for a tutorial, using one return per case in a switch
 * reached through the shared INSTANCE. Constants with no case of their own, such as CA, CS, DA,
 * ES, IN, MS, PT and RO, reach the default and get the English word.
 */
package app.ui.labels;

import app.core.Language;

public class TutorialText extends LocalizedText {
    /* singleton */
    public static final TutorialText INSTANCE = new TutorialText();

    /**
     * A null loc makes the switch throw NullPointerException instead of reaching default.
     */
    @Override
    public String textFor(Language loc) {
        switch (loc) {
            case AF: return "handleiding";

            case AM: return "ማጠናከሪያ ትምህርት";

            case AR: return "الدورة التعليمية";

            case BE: return "падручнік";

            case BG: return "настойнически";

            case DE: return "Lernprogramm";

            case EL: return "φροντιστήριο";

            case ET: return "õpetus";

            case FA: return "آموزش";

            case FI: return "oppitunti";

            case FR: return "Didacticiel";

            case GA: return "teagaisc";

            case HI: return "ट्यूटोरियल";

            case HR: return "udžbenik";

            case HU: return "oktatói";

            case IS: return "kennsla";

            case IT: return "lezione";

            case IW: return "הדרכה";

            case JA: return "チュートリアル";

            case KO: return "지도 시간";

            case LT: return "vadovėlis";

            case LV: return "konsultācija";

            case MK: return "туторијал";

            case MT: return "tutorja";

            case NL: return "zelfstudie";

            case NO: return "opplæringen";

            case PL: return "seminarium";

            case RU: return "руководство";

            case SK: return "cvičenie";

            case SL: return "Navodila";

            case SQ: return "punë praktike";

            case SR: return "Приручник";

            case SV: return "handledning";

            case SW: return "mafunzo";

            case TH: return "เกี่ยวกับการสอน";

            case TL: return "pagtuturo";

            case TR: return "öğretici";

            case UK: return "підручник";

            case VI: return "hướng dẫn";

            case ZH: return "教程";

            // EN and default share one return. The default is also needed for the method to
            // compile, since this switch statement is not treated as exhaustive over the enum.
            case EN:
            default:
                return "tutorial";
        }
    }
}
