/*
 * Supplies the singular wording of one noun per Language and a fixed feminine gender through
 * AgreementSource, and wraps it once into the shared Noun INSTANCE. The render switch ends in a
 * default branch instead of a throw, so any non-null Language yields some string. Plural forms and
 * a special number case are not provided.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Size terms
 */
public class SizeTerms implements AgreementSource
{
  /**
   * Declared above INSTANCE so static initialisation, which runs in textual order, has set it
   * before Noun.fromProvider receives the provider.
   */
  private static final Text sizeNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // There is no EN case, so EN and any other unlisted constant reach the default and render as
      // "size"; only a null lang fails, with NullPointerException from the switch.
      switch (lang)
      {
        case AF: return "grootte";
        case AM: return "ልክ";
        case AR: return "بحجم";
        case BE: return "памер";

        case BG: return "размер";
        case CA: return "mida";
        case CS: return "velikost";
        case DA: return "størrelse";

        case DE: return "Größe";
        case EL: return "Μέγεθος";
        case ES: return "tamaño";

        case ET: return "suurus";
        case FA: return "اندازه";
        case FI: return "koko";
        case FR: return "taille";

        case GA: return "méid";
        case HI: return "आकार";
        case HR: return "veličina";
        case HU: return "méret";

        case IN: return "ukuran";
        case IS: return "stærð";
        case IT: return "dimensione";
        case IW: return "גודל";

        case JA: return "サイズ";
        case KO: return "크기";
        case LT: return "dydis";
        case LV: return "Izmērs";

        case MK: return "големина";
        case MS: return "saiz";
        case MT: return "daqs";
        case NL: return "grootte";

        case NO: return "størrelse";
        case PL: return "rozmiar";
        case PT: return "tamanho";
        case RO: return "mărimea";

        case RU: return "размер";
        case SK: return "veľkosť";
        case SL: return "velikost";
        case SQ: return "madhësi";

        case SR: return "величина";
        case SV: return "storlek";
        case SW: return "ukubwa";
        case TH: return "ขนาด";

        case TL: return "laki";
        case TR: return "boyut";
        case UK: return "розмір";
        case VI: return "kích thước";

        case ZH: return "尺寸";
        default: return "size";
      }
    }
  };

  /**
   * Size terms
   */
  public static final Noun INSTANCE = Noun.fromProvider(new SizeTerms());

  @Override
  public Gender getGender()
  {
    return Gender.FEMININE;
  }

  @Override
  public Text getForms()
  {
    return sizeNames;
  }

  @Override
  public Text getPluralForms()
  {
    // null: this noun has no plural Text.
    return null;
  }

  @Override
  public SpecialCase getNumber()
  {
    return null;
  }
}
