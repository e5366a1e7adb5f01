/*
 * Enumerates languages, each keyed by an Identifier built from its two-letter code and rendered in
 * French for FR and in English otherwise. Lookups compare codes case-insensitively through
 * matchesCode. find returns null when nothing matches, while parse always yields a language: it
 * tries the part before an underscore and then falls back to EN. isLatin is a fixed membership
 * test over sixteen constants.
 */
package app.core;

import app.text.phrase.Text;

/**
 * Languages identified by a lowercase code, with their English and French names.
 */
public enum Language implements Text, Coded
  {
  AF("af", "afrikaans", "afrikaans"),
  AM("am", "amharic", "amharic", true),
  AR("ar","arabic", "arabe", true),
  BE("be", "belarusian", "biélorusse"),
  BG("bg", "bulgarian", "bulgare"),
  CA("ca", "catalan", "catalan"),
  CS("cs", "czech", "tchèque"),
  DA("da", "danish", "danois"),
  DE("de", "german", "allemand"),
  EL("el", "greek", "grec"),
  EN("en", "english", "anglais"),
  ES("es", "spanish", "espagnol"),
  ET("et", "estonian", "estonien"),
  FA("fa", "persian", "persan", true),
  FI("fi", "finnish", "finnois"),
  FR("fr", "french", "français"),
  GA("ga", "irish", "irlandais"),
  HI("hi", "hindi", "hindi", true),
  HR("hr", "croatian", "croate"),
  HU("hu", "hungarian", "hongrois"),
  IN("in", "indonesian", "indonésien"),
  IS("is", "icelandic", "islandais"),
  IT("it", "italian", "italien"),
  IW("iw", "hebrew", "hébreu", true),
  JA("ja", "japanese", "japonais", true),
  KO("ko", "korean", "coréen", true),
  LT("lt", "lithuanian", "lithuanien"),
  LV("lv", "latvian", "letton"),
  MK("mk", "macedonian", "macédonien"),
  MS("ms", "malay", "malais"),
  MT("mt", "maltese", "maltais"),
  NL("nl", "dutch", "néerlandais"),
  NO("no", "norwegian", "norvégien"),
  PL("pl", "polish", "polonais"),
  PT("pt", "portuguese", "portugais"),
  RO("ro", "romanian", "roumain"),
  RU("ru", "russian", "russe"),
  SK("sk", "slovak", "slovaque"),
  SL("sl", "slovenian", "slovène"),
  SQ("sq", "albanian", "albanais"),
  SR("sr", "serbian", "serbe"),
  SV("sv", "swedish", "suédois"),
  SW("sw", "swahili", "swahili", true),
  TH("th", "thai", "thaï", true),
  TL("tl", "tagalog", "tagalog", true),
  TR("tr", "turkish", "turc"),
  UK("uk", "ukrainian", "ukrainien"),
  VI("vi", "vietnamese", "vietnamien"),
  ZH("zh", "chinese", "chinois", true);

  private final Identifier key;

  private final String englishName;
  private final String frenchName;

  private final boolean rightToLeft;

  Language(String code, String englishName, String frenchName)
    {
    // Constants built with three arguments get rightToLeft false; only those passing true to the
    // four-argument form get true.
    this(code, englishName, frenchName, false);
    }

  Language(String code, String englishName, String frenchName, boolean rightToLeft)
    {
    // The code goes through Identifier's character check, which these lowercase letter codes pass.
    this.key = new Identifier(code);

    this.englishName = englishName;
    this.frenchName = frenchName;

    this.rightToLeft = rightToLeft;
    }

  public static boolean isLatin(Language language)
    {
    if (language == null) return false;

    switch (language)
      {
      case AF:
      case CA:
      case DA:
      case DE:
      case EN:
      case ES:
      case FI:
      case FR:
      case GA:
      case IS:
      case IT:
      case NL:
      case NO:
      case PT:
      case SQ:
      case SV:
        return true;
        }
    // Null, and every constant not listed above, gives false.
    return false;
    }

  /**
   * Finds the language that matches the given code, or null if not found.
   * @param code the code
   * @return the corresponding language
   */
  public static Language find(String code)
    {
    if (code == null) return null;

    // Scans values() in declaration order and returns the first match, so "FR" and "fr" both find
    // FR.
    for (Language lang : Language.values())
      {
      if (lang.matchesCode(code)) return lang;
      }

    return null;
    }

  public static Language parse(String code)
    {
    if (code == null) return Language.EN;

    Language language = find(code);

    if (language == null)
      {
      // Handles locale-style codes: "pt_BR" fails the first lookup, then "pt" finds PT. An
      // underscore at index 0, as in "_fr", is not split, and an unknown code such as "xx" ends as
      // EN.
      int p = code.indexOf('_');

      if (p > 0)
        {
        language = find(code.substring(0, p));
        }
      }

    if (language == null) language = Language.EN;

    return language;
    }

  @Override
  public Identifier getKey()
    {
    return key;
    }

  protected boolean matchesCode(String code)
    {
    if (code == null) return false;
    if (code.equalsIgnoreCase(getKey().getValue())) return true;
    return false;
    }

  @Override
  public String render(Language language)
    {
    // A null language makes this switch throw NullPointerException.
    switch (language)
      {
      case FR:
        return frenchName;

      default:
        return englishName;
        }
    }
  }
