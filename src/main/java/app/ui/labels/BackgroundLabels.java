/*
 * Maps a Language value to the word for "background" in that language. A switch assigns one string
 * literal per enum constant, and EN shares the default branch. So English is returned for EN and
 * for any constant without a case of its own, SW among them. The method keeps no state, so callers
 * share the single INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class BackgroundLabels extends LocalizedText {

    /**
     * One shared object serves every caller. textFor reads no fields, so this instance can be used
     * from any thread without setup.
     */
    public static final BackgroundLabels INSTANCE = new BackgroundLabels();

    /**
     * Being protected, the constructor is reachable only from this package and from subclasses.
     * Other code has to use INSTANCE.
     */
    protected BackgroundLabels() {}

    /**
     * Every path through the switch assigns a non-null literal, so the result is never null for a
     * real constant.
     */
    @Override
    public String textFor(final Language language) {
        // Declared final with no initializer, so the compiler checks that each path assigns it
        // exactly once. Dropping a break makes a second assignment and fails to compile, which
        // catches accidental fall-through.
        final String backgroundLabel;

        // A null language makes the switch throw NullPointerException before any case runs.
        switch (language) {
            case AF:
                backgroundLabel = "agtergrond";
                break;

            case AM:
                backgroundLabel = "ዳራ";
                break;

            case AR:
                backgroundLabel = "خلفية";
                break;

            case BE:
                backgroundLabel = "фон";
                break;

            case BG:
                backgroundLabel = "заден план";
                break;

            case CA:
                backgroundLabel = "fons";
                break;

            case DA:
                backgroundLabel = "baggrund";
                break;

            case DE:
                backgroundLabel = "Hintergrund";
                break;
                
            // Case order has no effect. CS and SK come after DE here, and moving them changes
            // nothing, but a second case for the same constant does not compile.
            case CS:
            	backgroundLabel = "Pozadí";
            	break;
            	
            case SK:
            	backgroundLabel = "pozadie";
            	break;
            	
            case EL:
                backgroundLabel = "Ιστορικό";
                break;

            case ES:
                backgroundLabel = "antecedentes";
                break;

            case ET:
                backgroundLabel = "tagapõhi";
                break;

            case FA:
                backgroundLabel = "زمینه";
                break;

            case FI:
                backgroundLabel = "tausta";
                break;

            case FR:
                backgroundLabel = "fond";
                break;

            case GA:
                backgroundLabel = "cúlra";
                break;

            case HI:
                backgroundLabel = "पृष्ठभूमि";
                break;

            case HR:
                backgroundLabel = "pozadina";
                break;

            case HU:
                backgroundLabel = "háttér";
                break;

            case IN:
                backgroundLabel = "Latar Belakang";
                break;

            case IS:
                backgroundLabel = "bakgrunnur";
                break;

            case IT:
                backgroundLabel = "sfondo";
                break;

            case IW:
                backgroundLabel = "רקע כללי";
                break;

            case JA:
                backgroundLabel = "バックグラウンド";
                break;

            case KO:
                backgroundLabel = "배경";
                break;

            case LT:
                backgroundLabel = "fonas";
                break;

            case LV:
                backgroundLabel = "fons";
                break;

            case MK:
                backgroundLabel = "позадина";
                break;

            case MS:
                backgroundLabel = "latar belakang";
                break;

            case MT:
                backgroundLabel = "isfond";
                break;

            case NL:
                backgroundLabel = "achtergrond";
                break;

            case NO:
                backgroundLabel = "bakgrunn";
                break;

            case PL:
                backgroundLabel = "tło";
                break;

            case PT:
                backgroundLabel = "fundo";
                break;

            case RO:
                backgroundLabel = "fundal";
                break;

            case RU:
                backgroundLabel = "задний план";
                break;

            case SL:
                backgroundLabel = "ozadje";
                break;

            case SQ:
                backgroundLabel = "sfond";
                break;

            case SR:
                backgroundLabel = "позадина";
                break;

            case SV:
                backgroundLabel = "bakgrund";
                break;

            case TH:
                backgroundLabel = "พื้นหลัง";
                break;

            case TL:
                backgroundLabel = "likuran";
                break;

            case TR:
                backgroundLabel = "arka fon";
                break;

            case UK:
                backgroundLabel = "фон";
                break;

            case VI:
                backgroundLabel = "lý lịch";
                break;

            case ZH:
                backgroundLabel = "背景";
                break;

            // EN shares the default branch, so English also covers SW, which has no case in this
            // switch. It likewise covers any constant without a case. For SW the call returns
            // "background".
            case EN:
            default:
                backgroundLabel = "background";
                break;
        }

        // String literals are interned, so repeated calls for one language return the same String
        // object.
        return backgroundLabel;
    }
}
