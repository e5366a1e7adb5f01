/*
 * Supplies the singular and plural wording of one noun in each Language, with masculine gender,
 * through the AgreementSource methods, and wraps it once into the shared Noun INSTANCE. Two
 * stateless anonymous Text objects each map a Language constant to a literal string, one for the
 * singular and one for the plural. Both switches have no default, so a Language constant without a
 * case makes render throw rather than return a fallback. No special number case is given.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Worker terms
 */
public class WorkerTerms implements AgreementSource
{
  /**
   * Singular forms. Declared above INSTANCE because static fields initialise in textual order, so
   * this Text already exists if Noun.fromProvider reads getForms while building the Noun.
   */
  private static final Text workerNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // Each listed constant returns at once. Only a constant with no case falls through to the
      // throw, and a null lang raises NullPointerException from the switch before any case is
      // checked.
      switch (lang)
      {
        case AF: return "werker";
        case AM: return "ሠራተኛ";
        case AR: return "عامل";
        case BE: return "працаўнік";

        case BG: return "работник";
        case CA: return "treballadora";
        case CS: return "pracovník";
        case DA: return "arbejder";

        case DE: return "Arbeiter";
        case EL: return "εργάτης";
        case EN: return "worker";
        case ES: return "obrero";

        case ET: return "töötaja";
        case FA: return "کارگر";
        case FI: return "työntekijä";
        case FR: return "ouvrier";

        case GA: return "oibrí";
        case HI: return "कार्यकर्ता";
        case HR: return "radnik";
        case HU: return "munkás";

        case IN: return "pekerja";
        case IS: return "starfsmaður";
        case IT: return "lavoratore";
        case IW: return "עוֹבֵד";

        case JA: return "ワーカー";
        case KO: return "노동자";
        case LT: return "darbuotojas";
        case LV: return "strādnieks";

        case MK: return "работник";
        case MS: return "pekerja";
        case MT: return "ħaddiem";
        case NL: return "werknemer";

        case NO: return "arbeider";
        case PL: return "pracownik";
        case PT: return "trabalhador";
        case RO: return "muncitor";

        case RU: return "работник";
        case SK: return "pracovník";
        case SL: return "delavec";
        case SQ: return "punëtor punëtori";

        case SR: return "радник";
        case SV: return "arbetstagare";
        case SW: return "mfanyakazi";
        case TH: return "คนงาน";

        case TL: return "manggagawa";
        case TR: return "çalışan";
        case UK: return "працівник";
        case VI: return "công nhân";

        case ZH: return "工人";
      }
      // The message carries the constant's name, so a missing translation shows which Language was
      // requested.
      throw new IllegalArgumentException("Unknown language: " + lang);
    }
  };

  /**
   * Plural forms, with the same cases as workerNames. For several languages, such as KO, TH, VI
   * and ZH, the plural string matches the singular one.
   */
  private static final Text workerPluralNames = new Text()
  {
    @Override
    public String render(Language lang)
    {
      // Same rules as the singular switch: an unlisted constant reaches the throw below, and a
      // null lang throws NullPointerException.
      switch (lang)
      {
        case AF: return "werkers";
        case AM: return "ሠራተኞች";
        case AR: return "عمال";
        case BE: return "рабочыя";

        case BG: return "работници";
        case CA: return "treballadors";
        case CS: return "pracovníci";
        case DA: return "arbejdere";

        case DE: return "Arbeitskräfte";
        case EL: return "εργαζόμενοι";
        case EN: return "workers";
        case ES: return "trabajadores";

        case ET: return "töötajad";
        case FA: return "کارگران";
        case FI: return "työntekijät";
        case FR: return "ouvriers";

        case GA: return "oibrí";
        case HI: return "कर्मी";
        case HR: return "radnici";
        case HU: return "munkavállalók";

        case IN: return "pekerja";
        case IS: return "starfsmenn";
        case IT: return "lavoratori";
        case IW: return "עובדים";

        case JA: return "労働者";
        case KO: return "노동자";
        case LT: return "darbuotojai";
        case LV: return "strādnieki";

        case MK: return "работници";
        case MS: return "pekerja";
        case MT: return "ħaddiema";
        case NL: return "werknemers";

        case NO: return "arbeidere";
        case PL: return "pracownicy";
        case PT: return "trabalhadores";
        case RO: return "muncitorii";

        case RU: return "работники";
        case SK: return "pracovník";
        case SL: return "delavci";
        case SQ: return "punëtorë";

        case SR: return "радници";
        case SV: return "arbetare";
        case SW: return "wafanyikazi";
        case TH: return "คนงาน";

        case TL: return "mga manggagawa";
        case TR: return "işçi";
        case UK: return "робітники";
        case VI: return "công nhân";

        case ZH: return "工人";
      }
      throw new IllegalArgumentException("Unknown language: " + lang);
    }
  };

  /**
   * Worker terms
   */
  public static final Noun INSTANCE = Noun.fromProvider(new WorkerTerms());

  @Override
  public Gender getGender()
  {
    // The method takes no Language, so this one gender applies to every translation.
    return Gender.MASCULINE;
  }

  @Override
  public Text getForms()
  {
    return workerNames;
  }

  @Override
  public Text getPluralForms()
  {
    // Returns the separate plural Text rather than null, as the artwork terms also do.
    return workerPluralNames;
  }

  @Override
  public SpecialCase getNumber()
  {
    // null: this noun supplies no SpecialCase for number.
    return null;
  }
}
