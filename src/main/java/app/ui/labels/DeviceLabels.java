/*
 * Maps a Language value to the word for "device" in that language. A switch assigns one literal
 * per constant, with EN sharing the default branch. English is therefore returned for EN and for
 * any constant the switch does not name. Callers use the shared INSTANCE because the method holds
 * no state.
 */
package app.ui.labels;

import app.core.Language;

public class DeviceLabels extends LocalizedText {

    /**
     * Shared instance; textFor reads no fields, so one object can serve every caller.
     */
    public static final DeviceLabels INSTANCE = new DeviceLabels();

    /**
     * Being protected, the constructor is reachable only from this package and from subclasses.
     * Other code has to go through INSTANCE.
     */
    protected DeviceLabels() {}

    /**
     * Each branch assigns a non-null literal, so the result is never null when a real constant is
     * passed.
     */
    @Override
    public String textFor(final Language language) {
        // Final with no initializer, so the compiler checks that each path assigns it once. A
        // missing break would assign it twice and stop compilation.
        final String deviceLabel;

        // Passing null throws NullPointerException at the switch itself, before any case is tried.
        switch (language) {
            case AF:
                deviceLabel = "toestel";
                break;

            // Written as Unicode escapes, which javac turns into characters before compiling. The
            // result matches typed characters and does not depend on the source file's encoding.
            case AM:
                deviceLabel = "\u1218\u1223\u122a\u12eb";
                break;

            case AR:
                deviceLabel = "جهاز";
                break;

            case BE:
                deviceLabel = "прылада";
                break;

            case BG:
                deviceLabel = "приспособление";
                break;

            case CA:
                deviceLabel = "dispositiu";
                break;

            case DA:
                deviceLabel = "enhed";
                break;

            case DE:
                deviceLabel = "Gerät";
                break;
                
            // The position of a case does not matter. Each constant may appear only once, or the
            // switch does not compile.
            case CS:
            	deviceLabel = "přístroj";
            	break;
            	
            case SK:
            	deviceLabel = "zariadenie";
            	break;
            	
            case EL:
                deviceLabel = "συσκευή";
                break;

            case ES:
                deviceLabel = "dispositivo";
                break;

            case ET:
                deviceLabel = "seade";
                break;

            case FA:
                deviceLabel = "دستگاه";
                break;

            case FI:
                deviceLabel = "laite";
                break;

            case FR:
                deviceLabel = "appareil";
                break;

            case GA:
                deviceLabel = "gléas";
                break;

            case HI:
                deviceLabel = "युक्ति";
                break;

            case HR:
                deviceLabel = "uređaj";
                break;

            case HU:
                deviceLabel = "eszköz";
                break;

            case IN:
                deviceLabel = "alat";
                break;

            case IS:
                deviceLabel = "tækið";
                break;

            case IT:
                deviceLabel = "dispositivo";
                break;

            case IW:
                deviceLabel = "התקן";
                break;

            case JA:
                deviceLabel = "端末";
                break;

            case KO:
                deviceLabel = "장치";
                break;

            case LT:
                deviceLabel = "prietaisas";
                break;

            case LV:
                deviceLabel = "ierīce";
                break;

            case MK:
                deviceLabel = "уред";
                break;

            case MS:
                deviceLabel = "peranti";
                break;

            case MT:
                deviceLabel = "apparat";
                break;

            case NL:
                deviceLabel = "apparaat";
                break;

            case NO:
                deviceLabel = "enhet";
                break;

            case PL:
                deviceLabel = "urządzenie";
                break;

            case PT:
                deviceLabel = "dispositivo";
                break;

            case RO:
                deviceLabel = "dispozitiv";
                break;

            case RU:
                deviceLabel = "устройство";
                break;

            case SL:
                deviceLabel = "naprava";
                break;

            case SQ:
                deviceLabel = "pajisje";
                break;

            case SR:
                deviceLabel = "уређај";
                break;

            case SV:
                deviceLabel = "enhet";
                break;

            // SW has its own case here, so it gets "kifaa" rather than falling through to the
            // English default.
            case SW:
                deviceLabel = "kifaa";
                break;

            case TH:
                deviceLabel = "เครื่อง";
                break;

            case TL:
                deviceLabel = "aparato";
                break;

            case TR:
                deviceLabel = "cihaz";
                break;

            case UK:
                deviceLabel = "пристрій";
                break;

            case VI:
                deviceLabel = "thiết bị";
                break;

            case ZH:
                deviceLabel = "设备";
                break;

            // EN and every constant without a case land here and get "device".
            case EN:
            default:
                deviceLabel = "device";
                break;
        }

        // Returns the literal itself; literals are interned, so equal calls give the same object.
        return deviceLabel;
    }
}
