/*
 * Returns the localized word for a send action, chosen per Language constant by a stateless switch
 * behind the shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class SendLabel extends LocalizedText {
  /**
   * No constructor is declared, so Java supplies a public no-argument one; INSTANCE is the object
   * created at class initialization for shared use.
   */
  public static final SendLabel INSTANCE = new SendLabel();

  @Override
  public String textFor(Language language) {
    switch (language) {
      case AF: return "stuur";
      case AM: return "ላክ";
      case AR: return "إرسال";
      case BE: return "паслаць";
      case BG: return "изпращам";
      case CA: return "enviar";
      case CS: return "poslat";
      case DA: return "sende";
      case DE: return "senden";
      case EL: return "στείλετε";
      case ES: return "enviar";
      case ET: return "saada";
      case FA: return "ارسال";
      case FI: return "lähettää";
      case FR: return "envoyer";
      case GA: return "seol";
      case HI: return "भेजना";
      case HR: return "poslati";
      case HU: return "elküld";
      case IN: return "Kirim";
      case IS: return "sendu";
      case IT: return "inviare";
      case IW: return "לִשׁ\u05b0לוֹחַ";
      case JA: return "送ります";
      case KO: return "보내다";
      case LT: return "siųsti";
      case LV: return "sūtīt";
      case MK: return "испрати";
      case MS: return "menghantar";
      case MT: return "Ibgħat";
      case NL: return "versturen";
      case NO: return "sende";
      case PL: return "wysłać";
      case PT: return "enviar";
      case RO: return "trimite";
      case RU: return "Отправить";
      case SK: return "odoslať";
      case SL: return "pošlji";
      case SQ: return "dërgoj";
      case SR: return "послати";
      case SV: return "skicka";
      case SW: return "kutuma";
      case TH: return "ส่ง";
      case TL: return "ipadala";
      case TR: return "Gönder";
      case UK: return "послати";
      case VI: return "gởi";
      case ZH: return "发送";
      // Any constant without a case, including one added to Language later, returns this English
      // word.
      default: return "send";
    }
  }
}
