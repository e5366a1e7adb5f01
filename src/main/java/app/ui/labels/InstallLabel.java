/*
 * Produces the install label for a given language. textFor returns a fixed literal for each
 * Language constant, with "install" as the fallback. The public static INSTANCE is the shared
 * entry point, and the class declares no mutable state.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Stops the IDE spell checker from marking the translated literals.
 */
@SuppressWarnings("SpellCheckingInspection")
public class InstallLabel extends LocalizedText {

    /**
     * Built once during class initialization and shared. No constructor is declared, so the
     * implicit public one also allows other instances.
     */
    public static final InstallLabel INSTANCE = new InstallLabel();

    /**
     * The switch throws NullPointerException for a null language. For a listed constant it returns
     * that case's literal; JA, for example, gives "インストール".
     */
    @Override public String textFor(Language language) {
        switch (language) {
            case AF: return "installeer";
            case AM: return "ጫን";
            case AR: return "تثبيت";
            case BE: return "ўсталёўваць";
            case BG: return "инсталирам";
            case CA: return "instal·lar";
            case CS: return "instalovat";
            case DA: return "installere";
            case DE: return "installieren";
            case EL: return "εγκατάσταση";
            case ES: return "instalar";
            case ET: return "paigaldama";
            case FA: return "نصب";
            case FI: return "asentaa";
            case FR: return "installer";
            case GA: return "shuiteáil";
            case HI: return "स्थापित";
            case HR: return "instalirati";
            case HU: return "felszerel";
            case IN: return "memasang";
            case IS: return "setja";
            case IT: return "installare";
            case IW: return "להתקין";
            case JA: return "インストール";
            case KO: return "설치";
            case LT: return "įrengti";
            case LV: return "instalēt";
            case MK: return "инсталација";
            case MS: return "memasang";
            case MT: return "jinstallaw";
            case NL: return "installeren";
            case NO: return "installere";
            case PL: return "zainstalować";
            case PT: return "instalar";
            case RO: return "instala";
            case RU: return "устанавливать";
            case SK: return "inštalovať";
            case SL: return "namestitev";
            case SQ: return "instaloj";
            case SR: return "инсталирати";
            case SV: return "installera";
            case SW: return "kufunga";
            case TH: return "ติดตั้ง";
            case TL: return "i-install";
            case TR: return "kurmak";
            case UK: return "встановлювати";
            case VI: return "đặt";
            case ZH: return "安装";
            // Reached by any constant with no case above, giving the English text.
            default: return "install";
        }
    }
}
