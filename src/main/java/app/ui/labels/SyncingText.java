/*
 * Gives the word for synchronizing in a requested Language, using a switch whose cases each return
 * a translation and whose default returns the English word. A shared instance is offered, and the
 * protected constructor limits who else can create one.
 */
package app.ui.labels;

import app.core.Language;

public class SyncingText extends LocalizedText {
  /**
   * Shared instance that code outside this package and outside subclasses uses, since it cannot
   * call the protected constructor.
   */
  public static final SyncingText INSTANCE = new SyncingText();

  /**
   * Protected, so only this package and subclasses can build instances; a subclass could override
   * textFor to change individual translations.
   */
  protected SyncingText() {}

  @Override
  public String textFor(Language language) {
    // A null language throws NullPointerException here. Each branch returns, so no case falls
    // through and the order of labels has no effect.
    switch (language) {
      case LT:
        return "Sinchronizavimas";
      case PL:
        return "synchronizujący";
      case ES:
        return "sincronización";
      case BG:
        return "синхронизиращия";
      case FI:
        return "synkronointi";
      case AF:
        return "sinchronisering";
      case AM:
        return "ማመሳሰልን";
      case IW:
        return "סנכרון";
      case KO:
        return "동기화";
      case SK:
        return "synchronizačný";
      case JA:
        return "同期";
      case ET:
        return "Sünkroonimine";
      case PT:
        return "sincronização";
      case SR:
        return "синхронизација";
      case MT:
        return "sinkronizzanti";
      case VI:
        return "đồng bộ hóa";
      case BE:
        return "сінхранізуецца";
      case NL:
        return "synchroniserende";
      case FA:
        return "همگام سازی";
      case TH:
        return "ตรงกัน";
      case RO:
        return "sincronizarea";
      case MS:
        return "penyegerakan";
      case HU:
        return "szinkronizáló";
      case RU:
        return "синхронизирующий";
      case IT:
        return "sincronizzazione";
      case IN:
        return "sinkronisasi";
      case SL:
        return "sinhronizacija";
      case HI:
        return "सिंक्रनाइज़ करना";
      case SQ:
        return "sinkronizuar";
      case TR:
        return "senkronizasyon";
      case UK:
        return "синхронизирующий";
      case LV:
        return "Sinhronizēšana";
      case DA:
        return "synkroniserings-";
      case DE:
        return "Synchron";
      case NO:
        return "synkronisering";
      case IS:
        return "Samstilling";
      case SV:
        return "synkroniserings";
      // Default is chosen only when no label matches, even though CA through AR follow it; because
      // it returns, the method compiles without a return after the switch.
      default:
        return "synchronizing";
      case CA:
        return "sincronització";
      case CS:
        return "synchronizační";
      case HR:
        return "sinkronizacija";
      case EL:
        return "συγχρονισμού";
      case MK:
        return "Синхронизирање";
      case ZH:
        return "同步";
      case FR:
        return "synchronisation";
      case AR:
        return "مزامنة";
    }
  }
}
