/*
 * Supplies the wording of an install-Pro-license prompt for each Language constant by overriding
 * textFor from LocalizedText, with one shared INSTANCE. A protected constructor limits
 * construction to this package and to subclasses. Lookup is a switch that returns a fixed string
 * for each listed constant, or an English default for any other. The class declares no fields of
 * its own, so the returned text depends only on the language argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A label that displays 'install Pro license'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class InstallProLabel extends LocalizedText {

    /**
     * Built during class initialisation through the protected constructor. Code outside this
     * package that does not subclass the label has to use this field rather than new. Because the
     * class keeps no fields of its own, one object can be handed to every caller.
     */
    public static final InstallProLabel INSTANCE = new InstallProLabel();

    /**
     * Restricts the creation of instances to subclasses and classes in this package.
     */
    protected InstallProLabel() {
    }

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException at this switch. Each listed case returns at
        // once, so nothing falls through, and listing AR before AM has no effect on which branch
        // matches. A subclass that overrides textFor again replaces this whole table, since
        // nothing here is called from elsewhere in the class.
        switch (language) {
            case AF:
                return "Installeer Pro Lisensie";
            case AR:
                return "تثبيت الترخيص الموالي";
            case AM:
                return "ፕሮፖዛልን ይጫኑ";
            case BE:
                return "ўстаноўка Pro ліцэнзіі";
            case BG:
                return "Инсталирайте Pro лиценз";
            case CA:
                return "Instal·leu la llicència Pro";
            case CS:
                return "Instalovat Pro Licence";
            case DA:
                return "Installer Pro-licens";
            case DE:
                return "Pro-Lizenz installieren";
            case EL:
                return "Εγκαταστήστε την άδεια Pro";
            case ES:
                return "Instalar la licencia Pro";
            case ET:
                return "Paigaldage Pro litsents";
            case FA:
                return "مجوز Pro را نصب کنید";
            case FI:
                return "Asenna Pro-lisenssi";
            case FR:
                return "Installer la licence Pro";
            case GA:
                return "Suiteáil Ceadúnas Pro";
            case HI:
                return "प्रो लाइसेंस स्थापित करें";
            case HR:
                return "Instalirajte Pro dozvolu";
            case HU:
                return "telepítse a Pro licencet";
            case IN:
                return "Instal Lisensi Pro";
            case IS:
                return "Setja upp Pro License";
            case IT:
                return "Installa Pro Liceny";
            case IW:
                return "התקן רישיון Pro";
            case JA:
                return "プロライセンスをインストールします";
            case KO:
                return "Pro 라이센스를 설치하십시오";
            case LT:
                return "Įdiekite Pro licenciją";
            case LV:
                return "Instalējiet Pro licenci";
            case MK:
                return "Инсталирајте Про лиценца";
            case MS:
                return "Pasang Lesen Pro";
            case MT:
                return "Installa Pro Liċenzja";
            case NL:
                return "Install Pro-licentie";
            case NO:
                return "Installer Pro License";
            case PL:
                return "Zainstaluj Licencję Pro";
            case PT:
                return "Instalar licença Pro";
            case RO:
                return "Instalați licența Pro";
            case RU:
                return "Установите Pro лицензию";
            case SK:
                return "Nainštalujte licenciu Pro";
            case SL:
                return "Namestite Pro licenco";
            case SQ:
                return "Install Pro License";
            case SR:
                return "Инсталирајте Про лиценцу";
            case SV:
                return "Installera Pro licens";
            case SW:
                return "Weka leseni ya Pro";
            case TH:
                return "ใบอนุญาตติดตั้ง Pro";
            case TL:
                return "I-install ang Pro License";
            case TR:
                return "Pro Lisansını Yükle";
            case UK:
                return "Встановити ліцензію";
            case VI:
                return "Install Pro Licence";
            case ZH:
                return "安装Pro许可证";
            // Every Language constant with no case above reaches this branch. The fallback text is
            // lower case, while some listed branches start with a capital letter; for example, DE
            // yields "Pro-Lizenz installieren". Callers that place this text at the start of a
            // sentence may therefore get different casing depending on the language.
            default:
                return "install Pro license";
        }
    }

}
