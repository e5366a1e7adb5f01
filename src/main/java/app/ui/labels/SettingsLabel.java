/*
 * Supplies the word for "settings" in the requested Language. A switch picks a string for each
 * listed constant and falls back to lowercase English for any constant without a case.
 */
package app.ui.labels;

import app.core.Language;

public class SettingsLabel extends LocalizedText {

    /**
     * Shared instance, created once at class initialization and reused by callers.
     */
    public static final SettingsLabel instance = new SettingsLabel();

    @Override
    public String textFor(final Language language) {
        // Each case returns immediately. A null argument throws NullPointerException at this
        // switch, before the default is considered.
        switch (language) {
            case AF: return "Instellings";
            case AM: return "ቅንብሮች";
            case AR: return "الإعدادات";
            case BE: return "Налады";
            case BG: return "Настройки";
            case CA: return "Configuració";
            case CS: return "Nastavení";
            case DA: return "Indstillinger";
            case DE: return "Einstellungen";
            case EL: return "Ρυθμίσεις";
            case ES: return "Ajustes";
            case ET: return "Seaded";
            case FA: return "تنظیمات";
            case FI: return "Asetukset";
            case FR: return "paramètres";
            case GA: return "socruithe";
            case HI: return "सेटिंग";
            case HR: return "Postavke";
            case HU: return "Beállítások";
            case IN: return "Setelan";
            case IS: return "stillingar";
            case IT: return "Impostazioni";
            case IW: return "הגדרות";
            case JA: return "設定";
            case KO: return "설정";
            case LT: return "Nustatymai";
            case LV: return "Iestatījumi";
            case MK: return "подесување";
            case MS: return "Tetapan";
            case NL: return "instellingen";
            case NO: return "innstillinger";
            case PL: return "Ustawienia";
            case PT: return "Configurações";
            case RO: return "Setări";
            case RU: return "Настройки";
            case SK: return "Nastavenia";
            case SL: return "Nastavitve";
            case SR: return "Подешавања";
            case SV: return "Inställningar";
            case SW: return "Mipangilio";
            case TH: return "การตั้งค่า";
            case TL: return "Setting";
            case TR: return "Ayarlar";
            case UK: return "Налаштування";
            case VI: return "Cài đặt";
            case ZH: return "设置";
            // Returned for every constant without a case above. MT and SQ have none, so both get
            // "settings", as would any constant added to Language without a new case.
            default: return "settings";
        }
    }
}
