/*
 * Produces a one-sentence hint telling users they can change the configuration of their data,
 * localized by language. textFor switches on the language and returns a fixed translation for each
 * listed constant, or an English sentence when none matches. The static instance is the intended
 * entry point. The protected constructor keeps casual instantiation out of unrelated packages,
 * while still allowing subclasses to override textFor and reuse the same pattern. No fields are
 * read or written, so calls have no side effects and no ordering requirements.
 */
package app.ui.labels;

import app.core.Language;

public class DataSettingsHint extends LocalizedText {
  /**
   * The initializer runs the protected constructor from inside the class, so this shared object is
   * available as soon as the class loads. Callers elsewhere use it instead of creating their own.
   */
  public static final DataSettingsHint instance = new DataSettingsHint();

  /**
   * Because the constructor is protected, only classes in this package or subclasses can create
   * further instances. A subclass could override textFor to change some translations and fall back
   * to super.textFor for the rest.
   */
  protected DataSettingsHint() {
  }

  @Override
  public String textFor(Language language) {
    // The enum switch throws NullPointerException for a null language. For a non-null constant it
    // returns the matching sentence immediately, so reordering the cases changes nothing.
    switch (language) {
      case DE:
        // Each translation is a complete sentence with its own capitalization and punctuation. The
        // French one starts lowercase, and the Romanian one ends with a period that belongs to its
        // abbreviation, so callers should display the text as returned rather than normalizing it.
        return "Sie können die Konfiguration für Ihre Daten ändern";
      case ES:
        return "Puede cambiar la configuración para sus datos";
      case FR:
        return "vous pouvez modifier la configuration pour vos données";
      case IT:
        return "È possibile modificare la configurazione per i tuoi dati";
      case PT:
        return "Você pode alterar a configuração para seus dados";
      case RO:
        return "Puteți modifica configurația pentru datele dvs.";
      case CA:
        return "Podeu canviar la configuració de les vostres dades";
      case NL:
        return "U kunt de configuratie voor uw gegevens wijzigen";
      case PL:
        return "Możesz zmienić konfigurację danych";
      case SV:
        return "Du kan ändra konfigurationen för dina data";
      case AR:
        return "يمكنك تغيير التكوين لبياناتك";
      case MT:
        return "Tista 'tbiddel il-konfigurazzjoni għad-data tiegħek";
      case TR:
        return "Verileriniz için yapılandırmayı değiştirebilirsiniz";
      case UK:
        return "Ви можете змінити конфігурацію для ваших даних";
      case FI:
        return "Voit muuttaa tietojen kokoonpanoa";
      case HU:
        return "Megváltoztathatja az adatok konfigurációját";
      case NO:
        return "Du kan endre konfigurasjonen for dataene dine";
      case BE:
        return "Вы можаце змяніць канфігурацыю для вашых дадзеных";
      case DA:
        return "Du kan ændre konfigurationen til dine data";
      case IS:
        return "Þú getur breytt stillingum fyrir gögnin þín";
      case RU:
        return "Вы можете изменить конфигурацию для ваших данных";
      case SR:
        return "Можете да промените конфигурацију за своје податке";
      case BG:
        return "Можете да промените конфигурацията за вашите данни";
      case CS:
        return "Konfigurace pro vaše data můžete změnit";
      case IW:
        return "באפשרותך לשנות את התצורה עבור הנתונים שלך";
      case GA:
        return "Is féidir leat an chumraíocht a athrú do do shonraí";
      case JA:
        return "データの設定を変更できます";
      case LT:
        return "Galite keisti savo duomenų konfigūraciją";
      case LV:
        return "Varat mainīt jūsu datu konfigurāciju";
      case SK:
        return "Konfiguráciu môžete zmeniť pre vaše údaje";
      case EL:
        return "Μπορείτε να αλλάξετε τη διαμόρφωση για τα δεδομένα σας";
      case ET:
        return "Te saate oma andmete konfiguratsiooni muuta";
      case IN:
        return "Anda dapat mengubah konfigurasi untuk data Anda";
      case KO:
        return "데이터 구성을 변경할 수 있습니다";
      case MK:
        return "Можете да ја промените конфигурацијата за вашите податоци";
      case MS:
        return "Anda boleh menukar konfigurasi untuk data anda";
      case SL:
        return "Konfiguracijo lahko spremenite za svoje podatke";
      case TL:
        return "Maaari mong baguhin ang configuration para sa iyong data";
      case AF:
        return "U kan die konfigurasie vir u data verander";
      case SQ:
        return "Ju mund të ndryshoni konfigurimin për të dhënat tuaja";
      case AM:
        return "ለእርስዎ ውሂብ ውቅረት መለወጥ ይችላሉ";
      case FA:
        return "شما می توانید پیکربندی داده های خود را تغییر دهید";
      case SW:
        return "Unaweza kubadilisha usanidi wa data yako";
      case TH:
        return "คุณสามารถเปลี่ยนการกำหนดค่าสำหรับข้อมูลของคุณ";
      case VI:
        return "Bạn có thể thay đổi cấu hình cho dữ liệu của mình";
      case HR:
        return "Možete promijeniti konfiguraciju za svoje podatke";
      case HI:
        // This long Hindi sentence is kept as Unicode escapes. Changing its wording requires
        // editing the escape sequences themselves.
        return "\u0906\u092a \u0905\u092a\u0928\u0947 \u0921\u0947\u091f\u093e \u0915\u0947 \u0932\u093f\u090f \u0915\u0949\u0928\u094d\u092b\u093c\u093f\u0917\u0930\u0947\u0936\u0928 \u092c\u0926\u0932 \u0938\u0915\u0924\u0947 \u0939\u0948\u0902";
      case ZH:
        return "您可以更改数据的配置";
    }
    // Any language constant not handled above receives this English sentence, so a newly supported
    // language shows English until a case is added for it.
    return "You can change the configuration for your data";
  }
}
