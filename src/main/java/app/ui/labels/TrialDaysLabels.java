/*
 * Maps a Language value to the phrase for "trial days" in that language. A switch assigns one
 * literal per constant, and EN shares the default branch. English is therefore returned for EN and
 * for any constant the switch does not list. Most values are multi-word phrases, and callers reach
 * the method through the stateless shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class TrialDaysLabels extends LocalizedText {

    /**
     * Single shared instance; textFor keeps no state, so one object serves every caller.
     */
    public static final TrialDaysLabels INSTANCE = new TrialDaysLabels();

    /**
     * Being protected, the constructor is reachable only from this package and from subclasses.
     * Other callers use INSTANCE.
     */
    protected TrialDaysLabels() {}

    /**
     * Each branch assigns a non-null literal, so the result is never null for a real constant.
     */
    @Override
    public String textFor(final Language language) {
        // Final with no initializer, so the compiler checks that each path assigns it once. A
        // missing break would assign it a second time and fail compilation.
        final String trialDaysLabel;

        // A null language throws NullPointerException here, before any case is tested.
        switch (language) {
            case AF:
                trialDaysLabel = "verhoor dae";
                break;

            case AM:
                trialDaysLabel = "የሙከራ ቀናት";
                break;

            case AR:
                trialDaysLabel = "أيام المحاكمة";
                break;

            case BE:
                trialDaysLabel = "пробныя дні";
                break;

            case BG:
                trialDaysLabel = "пробни дни";
                break;

            case CA:
                trialDaysLabel = "dies de prova";
                break;

            case DA:
                trialDaysLabel = "forsøg dage";
                break;

            case DE:
                trialDaysLabel = "Schnuppertage";
                break;
                
            // Capitalization is set per entry and not normalized. CS and SK start with a capital
            // while EN is lower case, so callers that need a fixed case must convert it
            // themselves.
            case CS:
            	trialDaysLabel = "Zkušební verze dny";
            	break;
            	
            case SK:
            	trialDaysLabel = "Skúšobná verzia dni";
            	break;
            	
            case EL:
                trialDaysLabel = "δοκιμή ημέρες";
                break;

            case ES:
                trialDaysLabel = "días de prueba";
                break;

            case ET:
                trialDaysLabel = "kohtuprotsessi päeva";
                break;

            case FA:
                trialDaysLabel = "روز محاکمه";
                break;

            case FI:
                trialDaysLabel = "oikeudenkäyntiä päivää";
                break;

            case FR:
                // The French value contains an apostrophe. Any code that places these strings
                // inside quoted text has to escape it.
                trialDaysLabel = "jours d'essai";
                break;

            case GA:
                trialDaysLabel = "lá na trialach";
                break;

            case HI:
                trialDaysLabel = "परीक्षण दिनों";
                break;

            case HR:
                trialDaysLabel = "ispitivanje dana";
                break;

            case HU:
                trialDaysLabel = "tárgyalás napok";
                break;

            case IN:
                trialDaysLabel = "hari percobaan";
                break;

            case IS:
                trialDaysLabel = "prufa dagar";
                break;

            case IT:
                trialDaysLabel = "giorni di prova";
                break;

            case IW:
                trialDaysLabel = "ימי ניסיון";
                break;

            case JA:
                trialDaysLabel = "試用日";
                break;

            case KO:
                trialDaysLabel = "재판 일";
                break;

            case LT:
                trialDaysLabel = "bandymus dienas";
                break;

            case LV:
                trialDaysLabel = "izmēģinājuma dienas";
                break;

            case MK:
                trialDaysLabel = "судењето дена";
                break;

            case MS:
                trialDaysLabel = "hari percubaan";
                break;

            case MT:
                trialDaysLabel = "jiem prova";
                break;

            case NL:
                trialDaysLabel = "proefdagen";
                break;

            case NO:
                trialDaysLabel = "prøve dager";
                break;

            case PL:
                trialDaysLabel = "próby dni";
                break;

            case PT:
                trialDaysLabel = "dias de prova";
                break;

            case RO:
                trialDaysLabel = "zile de proces";
                break;

            case RU:
                trialDaysLabel = "пробные дни";
                break;

            case SL:
                trialDaysLabel = "preskušanje dni";
                break;

            case SQ:
                trialDaysLabel = "ditë gjyq";
                break;

            case SR:
                trialDaysLabel = "дана суђења";
                break;

            case SV:
                trialDaysLabel = "rättegång dagar";
                break;

            // SW has a case of its own here, so it returns "siku ya kesi" rather than the English
            // default.
            case SW:
                trialDaysLabel = "siku ya kesi";
                break;

            case TH:
                trialDaysLabel = "วันทดลองใช้";
                break;

            case TL:
                trialDaysLabel = "pagsubok araw";
                break;

            case TR:
                trialDaysLabel = "duruşma günü";
                break;

            case UK:
                trialDaysLabel = "пробні дні";
                break;

            case VI:
                trialDaysLabel = "ngày xét xử";
                break;

            case ZH:
                trialDaysLabel = "审判日";
                break;

            // EN and every constant without a case reach this branch and get "trial days".
            case EN:
            default:
                trialDaysLabel = "trial days";
                break;
        }

        // Returns the literal directly; literals are interned, so equal calls return the same
        // String object.
        return trialDaysLabel;
    }
}
