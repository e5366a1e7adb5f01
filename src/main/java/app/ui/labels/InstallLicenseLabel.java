/*
 * Returns the text for an install-license action in each supported language. Code takes the shared
 * INSTANCE and passes a Language constant to textFor. textFor selects a fixed string in a switch
 * and returns English for any constant without its own arm; it holds no state, so results depend
 * only on the argument.
 */
package app.ui.labels;

import app.core.Language;

public class InstallLicenseLabel extends LocalizedText {
    /**
     * Shared instance. Since no constructor is declared, the implicit public one also allows new
     * instances, which all return the same text.
     */
    public static final InstallLicenseLabel INSTANCE = new InstallLicenseLabel();

    @Override
    public String textFor(Language language) {
        // The switch needs a non-null language, or it throws NullPointerException. Each arm
        // returns a literal; for example, FR gives "installer la licence".
        return switch (language) {
            case AF -> "installeer lisensie";
            case AM -> "ፈቃድ ጫን";
            case AR -> "تثبيت ترخيص";
            case BE -> "ўсталяваць ліцэнзію";
            case BG -> "Инсталирайте лиценз";
            case CA -> "instal·lar llicència";
            case CS -> "instalovat licenci";
            case DA -> "Installer licens";
            case DE -> "Lizenz installieren";
            case EL -> "εγκαταστήστε άδεια";
            case ES -> "instalar licencia";
            case ET -> "Paigalda litsentsi";
            case FA -> "نصب مجوز";
            case FI -> "Asenna lisenssi";
            case FR -> "installer la licence";
            case GA -> "Suiteáil ceadúnas";
            case HI -> "लाइसेंस स्थापित करें";
            case HR -> "Instalirajte licencu";
            case HU -> "Telepítse engedély";
            case IN -> "Instal lisensi";
            case IS -> "setja upp leyfi";
            case IT -> "installare licenza";
            case IW -> "התקן רישיון";
            case JA -> "ライセンスをインストールします。";
            case KO -> "라이센스 설치";
            case LT -> "Įdiekite licenciją";
            case LV -> "Instalējiet licenci";
            case MK -> "Инсталирајте лиценца";
            case MS -> "memasang lesen";
            case MT -> "jinstallaw liċenzja";
            case NL -> "installeer licentie";
            case NO -> "Installer lisens";
            case PL -> "zainstalować licencję";
            case PT -> "instalar licença";
            // This text is written partly with Unicode escapes. Java resolves these in the source
            // before parsing, so the returned string holds those characters just as if they were
            // typed directly.
            case RO -> "licen\u0163\u0103 Instala\u021bi";
            case RU -> "Установить лицензию";
            case SK -> "inštalovať licenciu";
            case SL -> "namestitev licence";
            case SQ -> "Install licencë";
            case SR -> "инсталл лиценцу";
            case SV -> "installera licens";
            case SW -> "kufunga leseni";
            case TH -> "ติดตั้งใบอนุญาต";
            case TL -> "I-install ng lisensya";
            case TR -> "lisansı yükleyin";
            case UK -> "встановити ліцензію";
            case VI -> "cài đặt giấy phép";
            case ZH -> "安装许可证";
            // Fallback for any constant not matched above, giving the English phrase.
            default -> "install license";
        };
    }
}
