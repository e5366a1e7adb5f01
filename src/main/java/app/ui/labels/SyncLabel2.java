/*
 * Returns the synchronize label for a Language constant, using one switch in textFor. EN and MT
 * have no case and fall through to the English default. No per-instance state exists, so the
 * static INSTANCE and newly constructed objects give the same results.
 */
package app.ui.labels;

import app.core.Language;

public class SyncLabel2 extends LocalizedText {

    /**
     * Created at class initialization. It is shareable because nothing but the argument affects
     * textFor.
     */
    public static final SyncLabel2 INSTANCE = new SyncLabel2();

    public SyncLabel2() {
    }

    /**
     * Always returns a non-null literal when given a non-null constant. A null argument throws
     * NullPointerException as the switch dereferences it.
     */
    @Override
    public String textFor(Language language) {
        // Every case returns immediately, so reordering cases changes nothing. Java forbids
        // listing one constant twice, so each constant maps to a single literal.
        switch (language) {
            case AF:
                return "sinchroniseer";
            case AM:
                return "\u1218\u1325\u1295";
            case AR:
                return "\u062A\u0632\u0627\u0645\u0646";
            case BE:
                // Escape sequences here use lowercase hex digits while others use uppercase. Java
                // accepts both, and they yield the same characters.
                return "\u0441\u0456\u043d\u0445\u0440\u0430\u043d\u0456\u0437\u0430\u0432\u0430\u0446\u044c";
            case BG:
                return "\u0441\u0438\u043D\u0445\u0440\u043E\u043D\u0438\u0437\u0438\u0440\u0430\u043C";
            case CA:
                return "sincronitzar";
            case CS:
                return "synchronizovat";
            case DA:
                return "synkronisere";
            case DE:
                return "synchronisieren";
            case EL:
                return "\u03c3\u03c5\u03b3\u03c7\u03c1\u03bf\u03bd\u03af\u03b6\u03c9";
            case ES:
                return "sincronizar";
            case ET:
                return "s\u00fcnkroniseerima";
            case FA:
                // This literal contains a plain space between escaped runs, so the label is two
                // words. The TR and VI entries also contain spaces.
                return "\u0647\u0645\u06af\u0627\u0645 \u0633\u0627\u0632\u06cc";
            case FI:
                return "synkronoida";
            case FR:
                return "synchroniser";
            case GA:
                return "shioncr\u00f3n\u00fa";
            case HI:
                return "\u0938\u093F\u0902\u0915\u094d\u0930\u0928\u093E\u0907\u091C\u093C";
            case HR:
                return "sinkronizirati";
            case HU:
                return "szinkroniz\u00e1lni";
            case IN:
                return "menyamakan";
            case IS:
                return "samstilla";
            case IT:
                return "sincronizzare";
            case IW:
                return "\u05dc\u05b0\u05e1\u05b7\u05e0\u05db\u05b0\u05e8\u05b5\u05df";
            case JA:
                return "\u540C\u671F";
            case KO:
                return "\uB3D9\uAE30\uD654";
            case LT:
                return "sinchronizuoti";
            case LV:
                return "sinhroniz\u0113t";
            case MK:
                return "\u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0438\u0440\u0430\u0442\u0435";
            case MS:
                return "menyegerakkan";
            case NL:
                return "synchroniseren";
            case NO:
                return "synkron";
            case PL:
                return "synchronizowa\u0107";
            case PT:
                // ES and PT share a literal but keep separate cases, since a constant without a
                // case returns the fallback.
                return "sincronizar";
            case RO:
                return "sincroniza";
            case RU:
                return "\u0441\u0438\u043D\u0445\u0440\u043E\u043D\u0438\u0437\u0438\u0440\u043E\u0432\u0430\u0442\u044C";
            case SK:
                return "synchronizova\u0165";
            case SL:
                return "sinhronizacijo";
            case SQ:
                return "sinkronizoj";
            case SR:
                return "\u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u043e\u0432\u0430\u0442\u0438";
            case SV:
                return "synkronisera";
            case SW:
                return "kusawazisha";
            case TH:
                return "\u0E1B\u0E23\u0E30\u0E2A\u0E32\u0E19";
            case TL:
                // Labels may contain hyphens as well as spaces. Callers that split or compare text
                // should take the whole string.
                return "i-synchronize";
            case TR:
                return "senkronize etmek";
            case UK:
                return "\u0441\u0438\u043D\u0445\u0440\u043E\u043D\u0456\u0437\u0443\u0432\u0430\u0442\u0438";
            case VI:
                return "\u0111\u1ed3ng b\u1ed9 h\u00f3a";
            case ZH:
                return "\u540C\u6B65";
        }
        // Returned for EN, MT and any other constant the switch does not name.
        return "synchronize";
    }
}
