/*
 * Provides the message shown when the device could not detect its location, translated for each
 * Language constant. textFor picks the sentence with a switch that returns at the one matching
 * case, and every constant without a case gets the English sentence. Callers use the shared
 * instance, and nothing is stored between calls, so each call is a plain lookup on its argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Adds no fields of its own; all of its behaviour is in the textFor override below.
 */
public class LocationErrorLabel extends LocalizedText {

    /**
     * Shared instance, created once when the class is initialized and reused by every caller that
     * refers to it.
     */
    public static final LocationErrorLabel instance = new LocationErrorLabel();

    /**
     * The result is never null, because every path through the switch, the default included,
     * returns a string literal.
     */
    @Override
    public String textFor(final Language language) {
        // A null language throws NullPointerException here rather than reaching the default.
        switch (language) {
            // Case order does not affect the result, because each constant matches at most one
            // case. This lets the entries stay in alphabetical order.
            case AF: return "die toestel versuim het om plek te spoor";
            case AM: return "የመሣሪያ አካባቢ ማግኘት አልተሳካም";
            case AR: return "فشل الجهاز للكشف عن موقع";
            case BE: return "прылада не ўдалося выявіць месцазнаходжанне";
            case BG: return "устройството не успя да открие разположението";
            case CA: return "el dispositiu no va poder detectar la ubicació";
            case CS: return "Zařízení se nepodařilo detekovat umístění";
            case DA: return "enheden ikke har kunnet påvise placering";
            case DE: return "Das Gerät konnte die Position nicht feststellen";
            case EL: return "η συσκευή απέτυχε να εντοπίσει την τοποθεσία";
            case ES: return "el dispositivo no pudo detectar la ubicación";
            case ET: return "seade ei tuvasta asukoha";
            case FA: return "دستگاه موفق به شناسایی محل";
            case FI: return "laite ei havainnut sijainti";
            case FR: return "l'appareil n'a pas réussi à détecter l'emplacement";
            case GA: return "nach dtugann an fheiste suíomh a bhrath";
            case HI: return "डिवाइस स्थान पता लगाने में विफल";
            case HR: return "uređaj nije uspio otkriti lokaciju";
            case HU: return "A készülék nem észleli helyen";
            case IN: return "perangkat gagal mendeteksi lokasi";
            case IS: return "tækið ekki að greina staðsetningu";
            case IT: return "il dispositivo non è riuscito a rilevare la posizione";
            case IW: return "המכשיר לא הצליח לזהות את מיקום";
            case JA: return "装置は、位置を検出することができませんでした";
            case KO: return "이 장치는 위치를 감지하는 데 실패";
            case LT: return "prietaisas nepavyko aptikti vietą";
            case LV: return "ierīce neizdevās atrast atrašanās vietu";
            case MK: return "уредот не успеа да открие локацијата";
            case MS: return "peranti gagal mengesan lokasi";
            case MT: return "l-apparat naqas milli jinduna post";
            case NL: return "het apparaat kon de locatie niet bepalen";
            case NO: return "enheten ikke klarte å oppdage stedet";
            case PL: return "urządzenie nie udało się wykryć lokalizację";
            case PT: return "o dispositivo falhou em detectar a localização";
            case RO: return "dispozitivul nu a reușit să detecteze locația";
            case RU: return "устройство не удалось обнаружить местонахождение";
            case SK: return "Zariadenie sa nepodarilo detekovať umiestnenie";
            case SL: return "naprava ni uspelo odkriti lokacijo";
            case SQ: return "pajisja nuk arriti të zbulojë vendndodhjen";
            case SR: return "уређај није успела да открије локацију";
            case SV: return "anordningen misslyckats med att upptäcka plats";
            case SW: return "kifaa imeshindwa kuchunguza eneo";
            case TH: return "อุปกรณ์ที่ล้มเหลวในการตรวจสอบสถานที่";
            case TL: return "ang aparato ay nabigo sa tiktikan lokasyon";
            case TR: return "Cihaz yerini tespit edemedi";
            case UK: return "пристрій не вдалося виявити місцезнаходження";
            case VI: return "thiết bị thất bại trong việc phát hiện vị trí";
            case ZH: return "该设备无法检测位置";
            // Chosen for every constant that has no case above. A constant added to Language
            // returns this English sentence until a case is written for it.
            default: return "the device failed to detect location";
        }
    }
}
