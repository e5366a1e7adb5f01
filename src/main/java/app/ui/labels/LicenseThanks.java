/*
 * Gives the thank-you message for a bought license in the requested language. A single shared
 * object's textFor method turns a Language constant into a fixed string. Cases are listed in
 * alphabetical order of constant name, with AF moved to the end. Each branch returns immediately.
 * Languages with no case, English among them, fall back to the default English sentence.
 */
package app.ui.labels;

import app.core.Language;

public class LicenseThanks extends LocalizedText {

  /**
   * Single shared instance, built during class initialization. Because the constructor is
   * protected, this is the usual way for code outside the package and its subclasses to get the
   * text.
   */
  public static final LicenseThanks INSTANCE = new LicenseThanks();

  /**
   * Protected and empty. Only this package and subclasses can create more instances; other callers
   * go through INSTANCE.
   */
  protected LicenseThanks() {}

  @Override
  public String textFor(Language language) {
    // Switching on a null language throws NullPointerException before any branch runs. No branch
    // reads or changes state, so calls can come in any order.
    switch (language) {
      case AM:
        return "ፈቃድ በመግዛት አመሰግናለሁ";
      case AR:
        return "أشكركم على شراء رخصة";
      case BE:
        return "Дзякуем Вам за куплю ліцэнзіі";
      case BG:
        return "Благодарим ви за закупуването на лиценза";
      case CA:
        return "gràcies per la compra de la llicència";
      case CS:
        return "děkuji za zakoupení licence";
      case DA:
        return "fordi du købte licensen";
      case DE:
        return "danke für den Kauf der Lizenz";
      case EL:
        return "Σας ευχαριστούμε για την αγορά της άδειας";
      case ES:
        return "gracias por la compra de la licencia";
      case ET:
        return "Täname, et ostsite litsentsi";
      case FA:
        return "تشکر از شما برای خرید مجوز";
      case FI:
        return "Kiitos-lisenssin";
      case FR:
        return "merci d'avoir acheté la licence";
      case GA:
        return "go raibh maith agat as a cheannach ar an gceadúnas";
      case HI:
        return "लाइसेंस खरीदने के लिए धन्यवाद";
      case HR:
        return "hvala na kupnji licence";
      case HU:
        return "köszönjük, hogy az engedély";
      case IN:
        return "terima kasih untuk membeli lisensi";
      case IS:
        return "þakka þér fyrir að kaupa leyfi";
      case IT:
        return "grazie per l'acquisto della licenza";
      case IW:
        return "תודה על רכישת הרישיון";
      case JA:
        return "ライセンスをご購入いただき、ありがとうございます";
      case KO:
        return "라이센스를 구입해 주셔서 감사합니다";
      case LT:
        return "ačiū, kad įsigijote licenciją";
      case LV:
        return "paldies par licences iegādi";
      case MK:
        return "Ви благодариме за купувањето на лиценцата";
      case MS:
        return "terima kasih kerana membeli lesen";
      case MT:
        return "nirringrazzjak għax-xiri tal-liċenzja";
      case NL:
        return "dank u voor de aanschaf van de licentie";
      case NO:
        return "Takk for at du kjøpte lisensen";
      case PL:
        return "dziękujemy za zakup licencji";
      case PT:
        return "obrigado por adquirir a licença";
      case RO:
        return "vă mulțumesc pentru achiziționarea licenței";
      case RU:
        return "Благодарим Вас за покупку лицензии";
      case SK:
        return "ďakujem za zakúpenie licencie";
      case SL:
        return "hvala za nakup licence";
      case SQ:
        return "ju falënderoj për blerjen e licencës";
      case SR:
        return "хвала за куповину лиценце";
      case SV:
        return "tack för att du licensen";
      case SW:
        return "asante kwa kununua leseni";
      case TH:
        return "ขอบคุณสำหรับการซื้อใบอนุญาต";
      case TL:
        return "salamat sa pagbili ng lisensya";
      case TR:
        return "lisansı satın aldığınız için teşekkür ederiz";
      case UK:
        return "Дякуємо Вам за покупку ліцензії";
      case VI:
        return "cảm ơn bạn đã mua giấy phép";
      case ZH:
        return "感谢您购买许可证";
      // AF sits last, not in alphabetical position. The order of labels does not change the
      // result, since each label matches exactly one constant.
      case AF:
        return "dankie vir die aankoop van die lisensie";
      // EN has no case in this switch. A request for EN, or for any other unlisted constant,
      // returns this default sentence.
      default:
        return "thank you for purchasing the license";
    }
  }
}
