/*
 * Maps a Language value to the word for "grouping" in that language. A switch picks one literal
 * per constant, and EN shares the default branch. English is therefore returned for EN and for any
 * constant left out of the switch. The class keeps no state and is used through its single
 * INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class GroupingLabels extends LocalizedText {

    /**
     * One shared instance; textFor touches no fields, so no per-caller setup is needed.
     */
    public static final GroupingLabels INSTANCE = new GroupingLabels();

    /**
     * Being protected, the constructor limits creation to this package and to subclasses. Everyone
     * else uses INSTANCE.
     */
    protected GroupingLabels() {}

    /**
     * Every branch assigns a non-null literal, so a real constant never yields null.
     */
    @Override
    public String textFor(final Language language) {
        // Final without an initializer, so the compiler checks that each path assigns it exactly
        // once. Leaving out a break makes a second assignment and breaks the build.
        final String groupingLabel;

        // Switching on a null language throws NullPointerException before any case runs.
        switch (language) {
            case AF:
                groupingLabel = "groepering";
                break;

            case AM:
                groupingLabel = "የመልክ";
                break;

            case AR:
                groupingLabel = "تجمع";
                break;

            case BE:
                groupingLabel = "групоўка";
                break;

            case BG:
                groupingLabel = "групиране";
                break;

            case CA:
                groupingLabel = "agrupar";
                break;

            case DA:
                groupingLabel = "gruppering";
                break;

            case DE:
                groupingLabel = "Gruppierung";
                break;
                
            // Cases may sit in any order. Moving CS and SK changes nothing, while a duplicate case
            // label does not compile.
            case CS:
            	groupingLabel = "seskupování";
            	break;
            	
            case SK:
            	groupingLabel = "zoskupovanie";
            	break;
            	
            case EL:
                groupingLabel = "ομαδοποίηση";
                break;

            case ES:
                groupingLabel = "agrupamiento";
                break;

            case ET:
                groupingLabel = "rühmitades";
                break;

            case FA:
                groupingLabel = "گروه بندی";
                break;

            case FI:
                groupingLabel = "ryhmittely";
                break;

            case FR:
                groupingLabel = "regroupement";
                break;

            case GA:
                groupingLabel = "ghrúpáil";
                break;

            case HI:
                groupingLabel = "समूहीकरण";
                break;

            case HR:
                groupingLabel = "grupiranje";
                break;

            case HU:
                groupingLabel = "csoportosítás";
                break;

            case IN:
                groupingLabel = "pengelompokan";
                break;

            case IS:
                groupingLabel = "hópar";
                break;

            case IT:
                groupingLabel = "raggruppamento";
                break;

            case IW:
                // Written with Unicode escapes, which javac resolves before compiling. The result
                // matches typed characters and does not depend on source file encoding.
                groupingLabel = "\u05d4\u05b7\u05e7\u05d1\u05bc\u05b8\u05e6\u05b8\u05d4";
                break;

            case JA:
                groupingLabel = "グループ化";
                break;

            case KO:
                groupingLabel = "그룹화";
                break;

            case LT:
                groupingLabel = "grupuojant";
                break;

            case LV:
                groupingLabel = "grupēšanas";
                break;

            case MK:
                groupingLabel = "групирање";
                break;

            case MS:
                groupingLabel = "kumpulan";
                break;

            case MT:
                groupingLabel = "raggruppament";
                break;

            // Several languages share one word. AF and NL both return "groepering", and DA, NO and
            // SV return "gruppering". Each still needs its own case, since a missing case falls to
            // default and returns English.
            case NL:
                groupingLabel = "groepering";
                break;

            case NO:
                groupingLabel = "gruppering";
                break;

            case PL:
                groupingLabel = "grupowanie";
                break;

            case PT:
                groupingLabel = "agrupamento";
                break;

            case RO:
                groupingLabel = "gruparea";
                break;

            case RU:
                groupingLabel = "группировка";
                break;

            case SL:
                groupingLabel = "združevanje";
                break;

            case SQ:
                groupingLabel = "grupim";
                break;

            case SR:
                groupingLabel = "груписање";
                break;

            case SV:
                groupingLabel = "gruppering";
                break;

            // SW has its own case, so it returns "kambi" instead of the English default.
            case SW:
                groupingLabel = "kambi";
                break;

            case TH:
                groupingLabel = "การจัดกลุ่ม";
                break;

            case TL:
                groupingLabel = "pagpapangkat";
                break;

            case TR:
                groupingLabel = "gruplama";
                break;

            case UK:
                groupingLabel = "угруповання";
                break;

            case VI:
                groupingLabel = "nhóm";
                break;

            case ZH:
                groupingLabel = "分组";
                break;

            // EN and any constant without a case reach this branch and get "grouping".
            case EN:
            default:
                groupingLabel = "grouping";
                break;
        }

        // The literal is returned as is. Interning means repeated calls for one language give the
        // same String object.
        return groupingLabel;
    }
}
