/*
 * Supplies the singular wording of one noun in each Language, with feminine gender, through the
 * AgreementSource methods, and wraps it once into the shared Noun INSTANCE. Rendering is a plain
 * switch over Language constants that returns a literal string and keeps no state. No plural Text
 * and no SpecialCase are given, so both of those methods return null.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Population terms
 */
public class PopulationTerms implements AgreementSource
{
  /**
   * Must stay declared above INSTANCE. Static initialisers run top to bottom, so moving it below
   * would leave it null during Noun.fromProvider if that call reads getForms.
   */
  private static final Text populationNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // Every listed constant returns at once. A constant with no case falls out of the switch to
      // the throw, and a null lang throws NullPointerException.
      switch (lang)
      {
        case AF: return "bevolking";
        case AM: return "የህዝብ ብዛት";
        case AR: return "سكان";
        case BE: return "насельніцтва";

        case BG: return "население";
        case CA: return "població";
        case CS: return "populace";
        case DA: return "befolkning";

        case DE: return "Bevölkerung";
        case EL: return "πληθυσμός";
        case EN: return "population";
        case ES: return "población";

        case ET: return "elanikkond";
        case FA: return "جمعیت";
        case FI: return "väestö";
        case FR: return "population";

        case GA: return "daonra";
        case HI: return "जनसंख्या";
        case HR: return "populacija";
        case HU: return "népesség";

        case IN: return "populasi";
        case IS: return "Mannfjöldi";
        case IT: return "popolazione";
        case IW: return "אוּכְלוֹסִיָה";

        case JA: return "人口";
        case KO: return "인구";
        case LT: return "gyventojų";
        case LV: return "populācija";

        case MK: return "популација";
        case MS: return "penduduk";
        case MT: return "popolazzjoni";
        case NL: return "bevolking";

        case NO: return "befolkning";
        case PL: return "populacja";
        case PT: return "população";
        case RO: return "populație";

        case RU: return "Население";
        case SK: return "populácia";
        case SL: return "prebivalstvo";
        case SQ: return "popullatë";

        case SR: return "Популација";
        case SV: return "befolkning";
        case SW: return "idadi ya watu";
        case TH: return "ประชากร";

        case TL: return "populasyon";
        case TR: return "nüfus";
        case UK: return "населення";
        case VI: return "dân số";

        case ZH: return "人口";
      }
      // The message includes the constant's name, so a missing translation shows which Language
      // was requested.
      throw new IllegalArgumentException("Unknown language: " + lang);
    }
  };

  /**
   * Population terms
   */
  public static final Noun INSTANCE = Noun.fromProvider(new PopulationTerms());

  @Override
  public Gender getGender()
  {
    return Gender.FEMININE;
  }

  @Override
  public Text getForms()
  {
    return populationNames;
  }

  @Override
  public Text getPluralForms()
  {
    return null;
  }

  @Override
  public SpecialCase getNumber()
  {
    return null;
  }
}
