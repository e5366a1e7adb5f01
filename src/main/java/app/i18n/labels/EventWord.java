/*
 * Gives the word "event" in each Language as a Text, together with masculine gender, so
 * Noun.fromProvider can wrap one EventWord into the shared INSTANCE. Lookup is a switch on the
 * enum constant rather than an array index, so adding or reordering Language constants cannot
 * shift words or index out of range.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Noun forms for "event": masculine, singular only. Languages without
 * their own case fall back to the English form.
 */
public class EventWord implements AgreementSource {

  private static final Text singular = new Text() {
    @Override
    public String render(Language lang) {
      // English has no case of its own and reaches the default branch, as does any Language
      // constant added later; a null lang throws NullPointerException when the switch is
      // evaluated.
      switch (lang) {
        case AF: return "gebeurtenis";
        case AM: return "ድርጊት";
        case AR: return "هدف";
        case BE: return "падзея";
        case BG: return "събитие";
        case CA: return "esdeveniment";
        case CS: return "událost";
        case DA: return "begivenhed";
        case DE: return "Veranstaltung";
        case EL: return "Εκδήλωση";
        case ES: return "evento";
        case ET: return "sündmus";
        case FA: return "رویداد";
        case FI: return "tapahtuma";
        case FR: return "évènement";
        case GA: return "imeacht";
        case HI: return "घटना";
        case HR: return "događaj";
        case HU: return "esemény";
        case IN: return "peristiwa";
        case IS: return "atburður";
        case IT: return "evento";
        case IW: return "מִקרֶה";
        case JA: return "イベント";
        case KO: return "행사";
        case LT: return "renginys";
        case LV: return "notikums";
        case MK: return "настанот";
        case MS: return "acara";
        case MT: return "avveniment";
        case NL: return "evenement";
        case NO: return "begivenhet";
        case PL: return "zdarzenie";
        case PT: return "evento";
        case RO: return "eveniment";
        case RU: return "мероприятие";
        case SK: return "udalosť";
        case SL: return "dogodek";
        case SQ: return "ngjarje";
        case SR: return "догађај";
        case SV: return "händelse";
        case SW: return "tukio";
        case TH: return "เหตุการณ์";
        case TL: return "pangyayari";
        case TR: return "Etkinlik";
        case UK: return "подія";
        case VI: return "biến cố";
        case ZH: return "事件";
        default: return "event";
      }
    }
  };

  /**
   * Static fields initialize in textual order, so singular is already assigned when this runs,
   * even if fromProvider reads getForms from the new instance.
   */
  public static final Noun INSTANCE = Noun.fromProvider(new EventWord());

  @Override public Gender getGender() { return Gender.MASCULINE; }
  @Override public Text getForms() { return singular; }
  /**
   * No plural Text is kept, so callers asking for plural forms get null and must handle it.
   */
  @Override public Text getPluralForms() { return null; }
  @Override public SpecialCase getNumber() { return null; }
}
