/*
 * Supplies the singular and plural wording of one noun in each supported Language, together with a
 * fixed grammatical gender, through the AgreementSource methods. The class is wrapped once by
 * Noun.fromProvider and exposed as INSTANCE. Each Text is a stateless anonymous object whose
 * render method maps a Language constant to a literal string, so repeated calls give the same word
 * and the objects can be shared. Gender is masculine whatever the language, and no special number
 * case is given.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Artwork terms
 */
public class ArtworkTerms implements AgreementSource
{
  /**
   * Singular forms. Declared above INSTANCE because static fields initialise in textual order, so
   * this Text already exists when Noun.fromProvider receives the provider, even if it reads
   * getForms at once.
   */
  private static final Text artworkNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // A null lang makes this enum switch throw NullPointerException before any case is tested.
      // Each listed constant returns straight away, so control only falls through to the throw for
      // a Language constant that has no case here.
      switch (lang)
      {
        case AF: return "kunswerk";
        case AM: return "የስነጥበብ ሥራ";
        case AR: return "العمل الفني";
        case BE: return "творчасць";

        case BG: return "произведения на изкуството";
        case CA: return "obra d'art";
        case CS: return "kresba";
        case DA: return "kunst";

        case DE: return "Kunstwerk";
        case EL: return "έργα τέχνης";
        case EN: return "artwork";
        case ES: return "obra de arte";

        case ET: return "kunstiteos";
        case FA: return "اثر هنری";
        case FI: return "taideteos";
        case FR: return "ouvrages d'art";

        case GA: return "obair ealaíne";
        case HI: return "कलाकृति";
        case HR: return "ilustracije";
        case HU: return "alkotás";

        case IN: return "karya seni";
        case IS: return "listaverk";
        case IT: return "opera d'arte";
        case IW: return "עבודת אומנות";

        case JA: return "アートワーク";
        case KO: return "작품";
        case LT: return "Meno kūrinys";
        case LV: return "mākslas darbs";

        case MK: return "Уметнички дела";
        case MS: return "karya seni";
        case MT: return "Xogħol artistiku";
        case NL: return "kunstwerk";

        case NO: return "Kunstverk";
        case PL: return "grafika";
        case PT: return "obra de arte";
        case RO: return "Lucrări de artă";

        case RU: return "произведение искусства";
        case SK: return "umelecké dielo";
        case SL: return "umetniška dela";
        case SQ: return "vepra arti";

        case SR: return "уметнички рад";
        case SV: return "konstverk";
        case SW: return "kazi ya sanaa";
        case TH: return "งานศิลปะ";

        case TL: return "likhang sining";
        case TR: return "sanat eseri";
        case UK: return "художній твір";
        case VI: return "tác phẩm nghệ thuật";

        case ZH: return "艺术品";
      }
      // Reached only for a constant without a case; the message carries the constant's name, so a
      // missing translation shows which Language was asked for.
      throw new IllegalArgumentException("Unknown language: " + lang);
    }
  };

  /**
   * Plural forms, kept parallel to artworkNames with the same set of cases; for some languages,
   * such as BG, IN and ZH, the plural string is identical to the singular one.
   */
  private static final Text artworkPluralNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // Same shape as the singular switch: an unlisted constant reaches the throw below, and a
      // null lang raises NullPointerException.
      switch (lang)
      {
        case AF: return "kunswerke";
        case AM: return "ሥነ-ጥበብ ሥራዎች";
        case AR: return "اعمال فنية";
        case BE: return "мастацкія творы";

        case BG: return "произведения на изкуството";
        case CA: return "obres d'art";
        case CS: return "umělecká díla";
        case DA: return "kunstværker";

        case DE: return "Kunstwerke";
        case EL: return "εργα ΤΕΧΝΗΣ";
        case EN: return "artworks";
        case ES: return "obras de arte";

        case ET: return "kunstiteos";
        case FA: return "آثار هنری";
        case FI: return "taideteokset";
        case FR: return "œuvres d'art";

        case GA: return "saothar ealaíne";
        case HI: return "कलाकृतियों";
        case HR: return "umjetnička djela";
        case HU: return "műalkotások";

        case IN: return "karya seni";
        case IS: return "Listaverk";
        case IT: return "opere d'arte";
        case IW: return "יצירות אמנות";

        case JA: return "アートワークス";
        case KO: return "작품";
        case LT: return "Meno kūriniai";
        case LV: return "mākslas darbi";

        case MK: return "Уметнички дела";
        case MS: return "karya seni";
        case MT: return "xogħlijiet tal-arti";
        case NL: return "kunstwerken";

        case NO: return "Kunstverk";
        case PL: return "dzieła sztuki";
        case PT: return "obras de arte";
        case RO: return "opere de arta";

        case RU: return "произведения искусства";
        case SK: return "umelecké diela";
        case SL: return "Umetniška dela";
        case SQ: return "vepra arti";

        case SR: return "уметницка дела";
        case SV: return "konstverk";
        case SW: return "kazi za sanaa";
        case TH: return "งานศิลปะ";

        case TL: return "Mga likhang sining";
        case TR: return "Sanat Eserleri";
        case UK: return "художні твори";
        case VI: return "tác phẩm nghệ thuật";

        case ZH: return "艺术品";
      }
      throw new IllegalArgumentException("Unknown language: " + lang);
    }
  };

  /**
   * Artwork terms
   */
  public static final Noun INSTANCE = Noun.fromProvider(new ArtworkTerms());

  @Override
  public Gender getGender()
  {
    // The method takes no Language, so this one gender serves every translation.
    return Gender.MASCULINE;
  }

  @Override
  public Text getForms()
  {
    return artworkNames;
  }

  @Override
  public Text getPluralForms()
  {
    // Returns a real plural Text, unlike the description, population and size terms, which return
    // null here.
    return artworkPluralNames;
  }

  @Override
  public SpecialCase getNumber()
  {
    // null: this noun supplies no SpecialCase for number.
    return null;
  }
}
