/*
 * Supplies the singular wording of one noun per Language and a fixed feminine gender through
 * AgreementSource, and is wrapped once into the shared Noun INSTANCE. Unlike the artwork and
 * worker switches, this one ends in a default branch, so render never throws for a non-null
 * constant that has no case. No plural forms and no special number case are provided.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Description terms
 */
public class DescriptionTerms implements AgreementSource
{
  /**
   * Declared before INSTANCE so that static initialisation has set it by the time
   * Noun.fromProvider gets the provider.
   */
  private static final Text descriptionNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // EN and FR have no case, so they, like any constant added later, reach the default and get
      // "description". A null lang still throws NullPointerException from the switch itself.
      switch (lang)
      {
        case AF: return "beskrywing";
        case AM: return "መግለጫ";
        case AR: return "وصف";
        case BE: return "апісанне";

        case BG: return "описание";
        case CA: return "descripció";
        case CS: return "popis";
        case DA: return "beskrivelse";

        case DE: return "beschreibung";
        case EL: return "περιγραφή";
        case ES: return "descripción";

        case ET: return "kirjeldus";
        case FA: return "توصیف";
        case FI: return "kuvaus";

        case GA: return "cur síos";
        case HI: return "विवरण";
        case HR: return "opis";
        case HU: return "leírás";

        case IN: return "deskripsi";
        case IS: return "Lýsing";
        case IT: return "descrizione";
        case IW: return "תיאור";

        case JA: return "説明";
        case KO: return "기술";
        case LT: return "aprašymas";
        case LV: return "apraksts";

        case MK: return "опис";
        case MS: return "Huraian";
        case MT: return "deskrizzjoni";
        case NL: return "beschrijving";

        case NO: return "beskrivelse";
        case PL: return "opis";
        case PT: return "descrição";
        case RO: return "descriere";

        case RU: return "описание";
        case SK: return "popis";
        case SL: return "opis";
        case SQ: return "përshkrim";

        case SR: return "опис";
        case SV: return "beskrivning";
        case SW: return "maelezo";
        case TH: return "ลักษณะ";

        case TL: return "paglalarawan";
        case TR: return "tanım";
        case UK: return "опис";
        case VI: return "miêu tả";

        case ZH: return "描述";
        default: return "description";
      }
    }
  };

  /**
   * Description terms
   */
  public static final Noun INSTANCE = Noun.fromProvider(new DescriptionTerms());

  @Override
  public Gender getGender()
  {
    return Gender.FEMININE;
  }

  @Override
  public Text getForms()
  {
    return descriptionNames;
  }

  @Override
  public Text getPluralForms()
  {
    // null: no plural Text is given for this noun.
    return null;
  }

  @Override
  public SpecialCase getNumber()
  {
    return null;
  }
}
