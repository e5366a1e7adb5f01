/*
 * Gives the full sentence telling the user that the device is trying to detect its location,
 * translated per language. Callers use the shared INSTANCE and call textFor, which switches on the
 * Language constant and returns a fixed string, while constants with no case get the English
 * sentence. The class keeps no mutable state, and the protected constructor limits who can create
 * further instances to subclasses and code in this package.
 */
package app.ui.labels;

import app.core.Language;

public class LocationDetectionNotice extends LocalizedText {
    /**
     * Eagerly built shared instance; every caller reading it sees the same object, and since
     * textFor reads only its argument the result never depends on which instance is used.
     */
    public static final LocationDetectionNotice INSTANCE = new LocationDetectionNotice();

    /**
     * Protected so that code outside app.ui.labels can obtain the notice only through INSTANCE or
     * a subclass.
     */
    protected LocationDetectionNotice() {
    }

    /**
     * Returns a whole sentence rather than a single word, so callers can display it as is; for
     * instance SV maps to Enheten försöker detektera platsen.
     */
    @Override
    public String textFor(Language language) {
        // Null is rejected with NullPointerException when the switch reads the enum. The first
        // block of cases runs alphabetically from AF to ZH and a second block covers AM through
        // SQ; the split has no effect, because each constant may appear only once in a switch and
        // the compiler rejects duplicates.
        switch (language) {
            case AF:
                return "Die toestel probeer om plek op te spoor";
            case AR:
                return "يحاول الجهاز اكتشاف الموقع";
            case BE:
                return "Прылада спрабуе выявіць месцазнаходжанне";
            case BG:
                return "устройството се опитва да открие местоположението";
            case CA:
                return "El dispositiu intenta detectar la ubicació";
            case CS:
                return "Zařízení se pokusí detekovat místo";
            case DA:
                return "Enheden forsøger at opdage placering";
            case DE:
                return "Das Gerät versucht, den Ort zu erkennen";
            case EL:
                return "Η συσκευή προσπαθεί να ανιχνεύσει την τοποθεσία";
            case ES:
                return "El dispositivo intenta detectar la ubicación";
            case ET:
                return "Seade püüab asukoha tuvastada";
            case FI:
                return "Laite yrittää havaita sijainnin";
            case FR:
                return "L'appareil essaie de détecter l'emplacement";
            case HI:
                return "डिवाइस स्थान का पता लगाने की कोशिश करता है";
            case HR:
                return "Uređaj pokušava otkriti mjesto";
            case HU:
                return "A készülék megpróbálja felismerni a helyet";
            case IW:
                return "ההתקן מנסה לזהות מיקום";
            case JA:
                return "デバイスは場所を検出しようとします";
            case KO:
                return "장치가 위치를 탐지하려고합니다";
            case LT:
                return "Prietaisas bando aptikti vietą";
            case LV:
                return "Ierīce mēģina atklāt atrašanās vietu";
            case MS:
                return "Peranti cuba untuk mengesan lokasi";
            case NL:
                return "Het apparaat probeert de locatie te detecteren";
            case NO:
                return "Enheten forsøker å oppdage plassering";
            case PL:
                return "Urządzenie próbuje wykryć lokalizację";
            case PT:
                return "O dispositivo tenta detectar localização";
            case RO:
                return "Dispozitivul încearcă să detecteze locația";
            case RU:
                return "Устройство пытается обнаружить местоположение";
            case SK:
                return "Zariadenie sa snaží detekovať miesto";
            case SL:
                return "Naprava poskuša zaznati lokacijo";
            case SR:
                return "Уређај покушава да открије локацију";
            case SV:
                return "Enheten försöker detektera platsen";
            case SW:
                return "Kifaa kinajaribu kuchunguza eneo hilo";
            case TH:
                return "อุปกรณ์พยายามตรวจจับตำแหน่ง";
            case TL:
                return "Sinusubukan ng aparato na makita ang lokasyon";
            case TR:
                return "Cihaz yeri tespit etmeye çalışır";
            case UK:
                return "Пристрій намагається виявити місце розташування";
            case VI:
                return "Thiết bị cố gắng phát hiện vị trí";
            case ZH:
                return "设备尝试检测位置";
            case AM:
                return "መሣሪያው ቦታን ለመለየት ይሞክራል";
            case FA:
                return "دستگاه تلاش می کند موقعیت مکانی را شناسایی کند";
            case GA:
                return "Déanann an gléas iarracht suíomh a bhrath";
            case IN:
                return "Perangkat mencoba mendeteksi lokasi";
            case IS:
                return "Tækið reynir að greina staðsetningu";
            case IT:
                return "Il dispositivo tenta di rilevare la posizione";
            case MK:
                return "Уредот се обидува да ја открие локацијата";
            case MT:
                return "L-apparat jipprova jidentifika l-post";
            case SQ:
                return "Pajisja përpiqet të zbulojë vendndodhjen";
        }
        // Fallback after the switch, used for any constant that no case names, since the switch
        // has no default label.
        return "the device tries to detect location";
    }
}
