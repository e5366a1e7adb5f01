package app.text.phrase;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.text2.StringUtils;
import app.text2.CollectionUtils;
import app.ui.labels.FileAccessDeniedMessage;
import app.ui.labels.FileWriteErrorLabels;
import app.ui.labels.FoundLabel;
import h.b.d.io.FileFormat;
import app.core.Context2;

import java.util.List;

/**
 * A collection of regularly used phrases, presented as Text objects.
 *
 * @see Text
 */
public final class Phrases {
  public static final LocalizedText REGIONAL = new LocalizedText("regional", "régional");
  public static final LocalizedText NONE = new LocalizedText("none", "aucun");
  public static final LocalizedText NORMAL = new LocalizedText("normal", "normal");
  public static final Text ANSI_EXCEL = new PlainText("ANSI, Excel");
  public static final PlainText GOOGLE_DRIVE = new PlainText("Google Drive");
  public static final PlainText DROPBOX = new PlainText("Dropbox");
  public static final PlainText ONE_DRIVE = new PlainText("OneDrive");
  public static final PlainText NEXT_CLOUD = new PlainText("NextCloud");
  public static final PlainText ZXING = new PlainText("ZXing");
  public static final PlainText FTP = new PlainText("FTP");
  public static final PlainText CIFS_SMB = new PlainText("CIFS/SMB");
  public static final Text GOOGLE_PLAY_STORE = new PlainText("Google Play Store");
  public static final Text YOUTUBE = new PlainText("YouTube");
  public static final PlainText ANDROID = new PlainText("Android");
  public static final Text COPYRIGHT = new PlainText("Copyright © 2013-2024 Example Apps");
  public static final Text DOWNLOADS_FOLDER = new LocalizedText("Downloads folder", "dossier Téléchargements");
  public static final Text WIDGET = new PlainText("widget");
  public static final PlainText SMS = new PlainText("SMS");

  /**
   * "excluded" or "exclu" or "exclue" or "exclus" or "exclues".
   */
  public static AgreementSource excluded(final AgreementSource noun)
  {
    return withAdjective("excluded", "exclu", "exclus", noun);
  }

  /**
   * Put {@link Labels#MODIFY} before the given noun with its definite article.
   *
   * @param noun a noun to put after the label.
   * @return a concatenation of the label and the noun with "the".
   */
  public static Text modifyDefinite(final AgreementSource noun)
  {
    return new TextSequence(Labels.MODIFY, definite(noun));
  }

  /**
   * Combine two nouns as "$1 between $2" or "$1 entre $2", the second one in plural.
   *
   * @param noun1 a source noun
   * @param noun2 another source noun
   * @return the combination, with the gender of the first noun.
   */
  public static AgreementSource between(final AgreementSource noun1, final AgreementSource noun2)
  {
    // The gender and number follow noun1. noun2 is plural in both the singular and plural forms.
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun1.getGender();
      }

      @Override
      public Text getForms()
      {
        return new PatternText("$1 between $2",
            "$1 entre $2",
            noun1.getForms(),
            noun2.getPluralForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new
            PatternText("$1 between $2",
            "$1 entre $2",
            noun1.getPluralForms(),
            noun2.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun1.getNumber();
      }
    };
  }

  /**
   * Take an {@link AgreementSource} usually referring to a concrete object "files" or
   * "a file" and makes it "existing" or "existant".
   *
   * @param noun a noun standing as the subject.
   * @return the given {@link AgreementSource} with the word "existing".
   */
  public static AgreementSource existing(final AgreementSource noun)
  {
    return withAdjective("existing", "existant", "existants", noun);
  }

  /**
   * Add "A" after the given {@link AgreementSource}.
   *
   * @param noun an abstract noun
   * @return the given {@link AgreementSource} with "A" appended at the end.
   */
  public static AgreementSource withSuffixA(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            // " A" is appended in every language, with a leading space and no translation.
            return noun.getForms().render(language) + " A";
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            return noun.getPluralForms().render(language) + " A";
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Take an {@link AgreementSource} and makes it "explicit".
   *
   * @param noun an abstract noun can be "lists" or "a list".
   * @return the given {@link AgreementSource} with the word "explicit".
   */
  public static AgreementSource explicit(final AgreementSource noun)
  {
    return withAdjective("explicit", "explicite", "explicites", noun);
  }

  /**
   * Transform the {@link AgreementSource} into a "new" object.
   *
   * @param noun a noun that exists.
   * @return the noun with a "new" prefix.
   */
  public static AgreementSource withNewPrefix(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounResult = noun.getForms().render(language);
            switch (language) {
              case FR:
                // In French getGender must not return null here, because a switch on a null enum
                // throws NullPointerException. Any gender other than FEMININE is treated as
                // masculine.
                switch (noun.getGender()) {
                  case FEMININE:
                    return "nouvelle " + nounResult;
                  default:
                    // The masculine singular takes "nouvel" before a vowel sound and "nouveau"
                    // otherwise. The feminine is "nouvelle" in both cases.
                    return startsWithVowel(noun, language) ?
                        "nouvel " + nounResult : "nouveau " + nounResult;
                }
              default:
                return "new " + nounResult;
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounResult = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                // The plural has no elided form, so no vowel check is made.
                switch (noun.getGender()) {
                  case FEMININE:
                    return "nouvelles " + nounResult;
                  default:
                    return "nouveaux " + nounResult;
                }
              default:
                return "new " + nounResult;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Add the word "different" or "différent" or "différente" after the noun.
   *
   * @param noun the given noun for which the gender will be considered.
   */
  public static Text different(final AgreementSource noun)
  {
    return withGenderedSuffix(noun, "different", "différent", "différente");
  }

  /**
   * Build a {@link Text} by starting with {@link Labels#EXPORT} then
   * follow with the given {@link AgreementSource} with its indefinite article.
   *
   * @param noun a concrete noun to transform into a variable.
   * @return the label followed by "a noun".
   */

  public static Text exportIndefinite(final AgreementSource noun)
  {
    return new TextSequence(Labels.EXPORT, indefiniteArticle(noun));
  }

  /**
   * Take an {@link AgreementSource} and transform it to the "next" element.
   *
   * @param noun a noun.
   * @return the noun with "next".
   */
  public static AgreementSource nextOf(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                // French puts "suivant" after the noun and makes it agree in gender. English puts
                // "next" before the noun in both numbers.
                switch (noun.getGender()) {
                  case FEMININE:
                    return noun.getForms().render(language) + " suivante";
                  default:
                    return noun.getForms().render(language) + " suivant";
                }
              default:
                return "next " + noun.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return noun.getPluralForms().render(language) + " suivantes";
                  default:
                    return noun.getPluralForms().render(language) + " suivants";
                }
              default:
                return "next " + noun.getPluralForms().render(language);
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Add the word "equal" or "égal" or "égale" after the noun.
   *
   * @param noun the given abstract noun.
   */
  public static Text equal(final AgreementSource noun)
  {
    return withGenderedSuffix(noun, "equal", "égal", "égale");
  }

  /**
   * "exported" or "exporté" or "exportée" or "exportés" or "exportées".
   */
  public static AgreementSource exported(final AgreementSource noun)
  {
    return withAdjective("exported", "exporté", "exportés", noun);
  }

  /**
   * Put "no" or "pas de" or "pas d'" before the given noun.
   */
  public static Text negated(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(Language language)
      {
        switch (language) {
          case FR -> {
            // Before a vowel sound, French uses "pas d'" with no space. The noun stays singular in
            // both languages.
            return startsWithVowel(noun, language)
                ? "pas d'" + noun.getForms().render(language)
                : "pas de " + noun.getForms().render(language);
          }
          default -> {
            return "no " + noun.getForms().render(language);
          }
        }
      }
    };
  }

  /**
   * Use the given file format as a qualifier of {@link FieldDefinitions#file}.
   *
   * @param codec a file format
   * @return the file noun qualified by the file format
   */
  public static AgreementSource fromCodec(final FileFormat codec)
  {
    // The FileFormat itself is the word placed before the file noun in English and after it in
    // French. Gender and number come from FieldDefinitions.file.
    return appendOptional(codec, FieldDefinitions.file);
  }

  /**
   * Declare the expectation to have an "external" {@link Noun}.
   *
   * @param noun a "source" {@link AgreementSource}.
   * @return an {@link AgreementSource} with the word "external".
   */
  public static AgreementSource external(final AgreementSource noun)
  {
    return withAdjective("external", "externe", "externes", noun);
  }

  /**
   * Put "of the" before the given noun in English, and
   * "du" or "de l'" or "de la" in French.
   *
   * @param noun the concrete {@link Noun} that needs to be provided a definiteArticle.
   * @return the noun preceded with "of the".
   */
  public static Text ofThe(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            // The vowel check comes before the gender check, so a feminine noun starting with a
            // vowel gets "de l'" and never "de la". "du" stands for the masculine "de le".
            if (startsWithVowel(noun, language)) {
              return "de l'" + nounText;
            }
            switch (noun.getGender()) {
              case FEMININE:
                return "de la " + nounText;
              default:
                return "du " + nounText;
            }
          default:
            return "of the " + nounText;
        }
      }
    };
  }

  /**
   * Combine the contents of two ({@link Text}) linked by "for" or "pour".
   *
   * @param expectation1 the first operand as a {@link Text}.
   * @param expectation2 the second operand as a {@link Text}.
   * @return a {@link Text}, rendering as a sequence of both operands depending
   * on the specific language.
   */
  public static Text forTarget(final Text expectation1, final Text expectation2)
  {
    return new PatternText("$1 for $2",
        "$1 pour $2", expectation1, expectation2);
  }

  /**
   * "favorite" or "favori" or "favorite" or "favoris" or "favorites".
   */
  public static AgreementSource favorite(final AgreementSource noun)
  {
    // "ori" is checked before "i", so a feminine noun gets "favorite" and "favorites".
    return withAdjective("favorite", "favori", "favoris", noun);
  }

  /**
   * Put "of" before the given noun in English, and "d'" or "de" in French.
   *
   * @param noun the concrete {@link Noun}.
   * @return the noun preceded with "of".
   */
  public static AgreementSource ofPhrase(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getForms().render(language);
            switch (language) {
              case FR:
                // French elides "de" to "d'" before a vowel sound, with no space.
                return startsWithVowel(noun, language)
                    ? "d'" + nounText
                    : "de " + nounText;
              default:
                return "of " + nounText;
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                // Elision here is still decided from the singular form, because startsWithVowel
                // reads getForms.
                return startsWithVowel(noun, language)
                    ? "d'" + nounText
                    : "de " + nounText;
              default:
                return "of " + nounText;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Follow the given number with {@link FoundLabel#INSTANCE}.
   *
   * @param number a number to put in a message.
   */
  public static Text withNumber(final long number)
  {
    return new TextSequence(new PlainText(number), FoundLabel.INSTANCE);
  }

  /**
   * Describe in a {@link Text} a size, such as the size of a target {@link java.io.File} or
   * the amount of free storage space available on a disk.
   *
   * @param context a {@link Context2} used to format the number, or null
   * @param size    the number of bytes that is formatted as a binary prefix.
   * @return the formatted size followed by a unit
   */
  public static Text fileSize(final Context2 context, final long size)
  {
    // Nothing here checks the size, so zero and negative values stay in bytes because they are
    // already below 1024 at the first step. The unit is appended with no space in both branches
    // below.
    return new Text()
    {

      @Override
      public String render(final Language language)
      {
        // unit starts as null but is assigned on the first pass, because the units list is never
        // empty.
        Text unit = null;
        int magnitudeIndex = 0;
        double magnitude = size;
        final var units = List.of(new LocalizedText("b", "o"),
            new LocalizedText("Kb", "Ko"),
            new LocalizedText("Mb", "Mo"),
            new LocalizedText("Gb", "Go"),
            new LocalizedText("Tb", "To"));
        // Each pass either keeps the current unit or divides by 1024 and moves to the next one.
        // Bytes and Kb move up at 1024, larger units only at 10000. So 3221225472 bytes become
        // 3145728 Kb, then 3072 Mb, and stop there: this renders as 3072 Mb with two fraction
        // digits, not as 3 Gb.
        for (; magnitudeIndex < units.size(); magnitudeIndex++) {
          unit = units.get(magnitudeIndex);
          // from megabytes on, a value stays in its unit until it reaches 10000.
          if (magnitudeIndex < 2) {
            if (magnitude < 1024) {
              break;
            }
          } else if (magnitude < 10000) {
            break;
          }
          magnitude /= 1024;
          if (magnitude < 1) {
            magnitude = 1;
          }
        }
        // Without a context, the raw double is printed and always has a fraction part. For
        // example, 512 bytes give "512.0b" in English and "512.0o" in French. With a context, the
        // context's own locale and formatter are used instead.
        if (context == null) {
          return String.valueOf(magnitude) + unit.render(language);
        }
        // no fraction digits below megabytes, two from megabytes on
        return context.getNumberFormatter().formatNumber(context.getLocale(), magnitudeIndex < 2 ? 0 : 2,
            magnitude, false, false, null) + unit.render(language);
      }
    };
  }

  /**
   * Put "one" or "un" or "une" before the given noun.
   *
   * @param noun a concrete noun.
   * @return the given {@link AgreementSource} with "one" concatenated before.
   */
  public static Text withIndefiniteOne(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            // Unlike indefiniteArticle, English always says "one", with no a or an check. The
            // French output matches indefiniteArticle.
            switch (noun.getGender()) {
              case FEMININE:
                return "une " + nounText;
              default:
                return "un " + nounText;
            }
          default:
            return "one " + nounText;
        }
      }
    };
  }

  /**
   * Build a sentence "$1 have $2" or "$1 ont $2".
   */
  public static Text have(
      final Text expectation1,
      final Text expectation2)
  {
    return new PatternText("$1 have $2",
        "$1 ont $2", expectation1, expectation2);
  }

  /**
   * Put {@link Labels#REIMPORT} before the given noun in plural with its definite article.
   *
   * @param noun a noun to put in plural.
   * @return the label followed by "the nouns".
   */
  public static Text reimportAll(final AgreementSource noun)
  {
    return new TextSequence(Labels.REIMPORT, theOf(noun));
  }

  /**
   * Put "only one" or "un seul" or "une seule" before the given noun.
   *
   * @param noun a concrete noun.
   * @return the given {@link AgreementSource} with "only one" concatenated before.
   */
  public static Text onlyOne(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            switch (noun.getGender()) {
              case FEMININE:
                return "une seule " + nounText;
              default:
                return "un seul " + nounText;
            }
          default:
            return "only one " + nounText;
        }
      }
    };
  }

  /**
   * Represent the given {@link AgreementSource} with a captured number. This is
   * using "#1" in English locales, and "n°1" in French.
   *
   * @param noun   any abstract {@link AgreementSource}.
   * @param number a number.
   * @return the given {@link AgreementSource} followed with "#value".
   */
  public static Text numbered(
      final AgreementSource noun,
      final int number)
  {
    // Only the singular form of the noun is used, whatever the number. English puts "#" before the
    // number and French puts "n°", so 3 gives "$1 #3" and "$1 n°3".
    return new PatternText("$1 #$2", "$1 n°$2",
        noun.getForms(), new PlainText(number));
  }

  /**
   * "filtered" or "filtré" or "filtrée" or "filtrés" or "filtrées".
   */
  public static AgreementSource filtered(final AgreementSource noun)
  {
    return withAdjective("filtered", "filtré", "filtrés", noun);
  }

  /**
   * Put the word "other" or "autre" before the given noun.
   *
   * @param noun an input {@link AgreementSource}.
   * @return "other noun"
   */
  public static AgreementSource other(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // French "autre" agrees in number only. English "other" is the same in the plural.
        return new PatternText("other $1",
            "autre $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("other $1",
            "autres $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Combine two nouns as "#1 of the #2", see {@link #ofThe(AgreementSource)}.
   *
   * @param noun1 the main noun, giving the gender.
   * @param noun2 the noun that follows "of the".
   * @return the noun1 with "of the noun2"
   */
  public static AgreementSource ofArticle(final AgreementSource noun1, final AgreementSource noun2)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun1.getGender();
      }

      @Override
      public Text getForms()
      {
        return new TextSequence(noun1.getForms(), ofThe(noun2));
      }

      @Override
      public Text getPluralForms()
      {
        return new TextSequence(noun1.getPluralForms(), ofThe(noun2));
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun1.getNumber();
      }
    };
  }

  /**
   * Represent the given {@link AgreementSource} with a mention "first noun".
   *
   * @param noun any abstract object.
   * @return the given {@link AgreementSource} preceded with "first".
   */
  public static AgreementSource first(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // For a feminine noun, "premier" becomes "première" through the "ier" ending, and
        // "premiers" becomes "premières" through "iers".
        return new PatternText("first $1", feminize("premier", noun) + " $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("first $1", pluralizeFeminine("premiers", noun) + " $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Take an {@link AgreementSource} and transform it to the "previous" element.
   *
   * @param noun a noun.
   * @return the noun with "previous".
   */
  public static AgreementSource previous(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {

          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return noun.getForms().render(language) + " précédente";
                  default:
                    return noun.getForms().render(language) + " précédent";
                }
              default:
                return "previous " + noun.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return noun.getPluralForms().render(language) + " précédentes";
                  default:
                    return noun.getPluralForms().render(language) + " précédents";
                }
              default:
                return "previous " + noun.getPluralForms().render(language);
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Build a phrase "#1 on #2" in English and "#1 à #2" in French.
   *
   * @param subject          the subject.
   * @param possessiveObject the object.
   * @return the combined phrase.
   */
  public static Text on(final Text subject, final Text possessiveObject)
  {
    return new PatternText("$1 on $2",
        "$1 à $2", subject, possessiveObject);
  }

  /**
   * Put {@link Labels#VIEW} before the given noun with its definite article.
   *
   * @param noun the concrete {@link Noun}.
   * @return the label followed by "the noun".
   */
  public static Text viewDefinite(final AgreementSource noun)
  {
    return new TextSequence(
        Labels.VIEW,
        definite(noun));
  }

  /**
   * Indicate a count of 0 (zero) as in "0 files" or "0 queries".
   *
   * @param noun the abstract object to put in plural.
   * @return "0" followed by the given {@link AgreementSource} in plural.
   */
  public static Text zeroCount(final AgreementSource noun)
  {
    return countOf(0, noun);
  }

  /**
   * Combine the contents of two ({@link Text}) linked by "or" or "ou".
   *
   * @param expectation1 the first operand as a {@link Text}.
   * @param expectation2 the second operand as a {@link Text}.
   * @return a {@link Text}, rendering as a sequence of both operands depending
   * on the specific language.
   */
  public static Text or(final Text expectation1, final Text expectation2)
  {
    return new PatternText("$1 or $2",
        "$1 ou $2", expectation1, expectation2);
  }

  /**
   * Compose a {@link Text} by prepending "for" or "pour".
   *
   * @param expectation a {@link Text}.
   * @return a {@link Text} such as "for $1" or "pour $1".
   */
  public static Text forOne(final Text expectation)
  {
    return new PatternText("for $1", "pour $1", expectation);
  }

  /**
   * Combine a count as printed number with a {@link AgreementSource} suitable for
   * this count. This uses {@link AgreementSource#getForms()} and {@link AgreementSource#getPluralForms()}
   * based on whether the count is singular (1) or plural (0, 2, etc.).
   *
   * @param count       a number of items.
   * @param definedForm the counted noun.
   * @return the combination of the number and the words.
   */
  public static Text countOf(
      final long count,
      final AgreementSource definedForm)
  {
    // Only a count of exactly 1 takes the singular. Zero, negative counts and counts above 1 take
    // the plural in both languages, so countOf(0, noun) renders "0" followed by the plural forms.
    return new TextSequence(
        new PlainText(String.valueOf(count)),
        count == 1 ? definedForm.getForms() : definedForm.getPluralForms());
  }

  /**
   * Combine the main noun with a second noun in plural: "#2s #1" in English,
   * "#1 des #2s" in French.
   *
   * @param noun2 the noun that is always rendered in plural.
   * @param noun1 the main/pivot {@link Noun}, giving the gender.
   */
  public static AgreementSource ofDes(final AgreementSource noun2, final AgreementSource noun1)
  {
    // The parameters are in reverse order. noun2 is always plural, while noun1 gives the gender
    // and number and is the only noun whose number changes.
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun1.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                return noun1.getForms().render(language)
                    + " des "
                    + noun2.getPluralForms().render(language);
              default:
                return noun2.getPluralForms().render(language)
                    + ' ' + noun1.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                return noun1.getPluralForms().render(language)
                    + " des "
                    + noun2.getPluralForms().render(language);
              default:
                return noun2.getPluralForms().render(language)
                    + ' '
                    + noun1.getPluralForms().render(language);

            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun1.getNumber();
      }
    };
  }

  /**
   * "found" or "trouvé" or "trouvée" or "trouvés" or "trouvées" after the noun.
   */
  public static AgreementSource found(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // "trouvé" matches the "é" ending, so a feminine noun gets "trouvée" and "trouvées".
        // English always uses "found".
        return new PatternText("$1 found", "$1 " + feminize("trouvé", noun), noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("$1 found", "$1 " + pluralizeFeminine("trouvés", noun), noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Define a singular or plural {@link Text} that represents the given iterable. If the number
   * of elements is 1 (one) then the singular form of the given {@link AgreementSource} is used,
   * otherwise it will be put in plural.
   *
   * @param iterable an iterable and the size cannot be negative.
   * @param noun     an abstract object; when the count is 1 the exact word is used, otherwise it
   *                 is put in plural.
   * @return a composition with the number and the given noun.
   */
  public static Text countOfIterable(final Iterable<?> iterable, final AgreementSource noun)
  {
    return countOf(CollectionUtils.count(iterable), noun);
  }

  /**
   * Combine two {@link AgreementSource}: the modifier comes before the noun in English,
   * and after it with "du", "de la" or "de l'" in French.
   *
   * @param modifier the modifier.
   * @param noun2    the element being modified.
   * @return the combination as a {@link AgreementSource}.
   */
  public static AgreementSource combined(
      final AgreementSource modifier,
      final AgreementSource noun2)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun2.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            // French puts the noun first, then the modifier with its contracted article from ofThe
            // ("du", "de la" or "de l'"). English puts the bare modifier first. The modifier stays
            // singular in both forms.
            switch (language) {
              case FR:
                return noun2.getForms().render(language)
                    + ' '
                    + ofThe(modifier).render(language);
              default:
                return modifier.getForms().render(language) + ' ' + noun2.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                return noun2.getPluralForms().render(language)
                    + ' '
                    + ofThe(modifier).render(language);
              default:
                return modifier.getForms().render(language)
                    + ' '
                    + noun2.getPluralForms().render(language);
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // The number and gender follow noun2, the noun being modified, and not the modifier.
        return noun2.getNumber();
      }
    };
  }

  /**
   * Description of the form "from an archive" or "à partir d'une archive".
   *
   * @param noun to be concretized
   * @return concrete {@link Text} with "from an archive"
   */
  public static Text fromA(final AgreementSource noun)
  {
    return new Text()
    {

      @Override
      public String render(final Language language)
      {
        final var result = noun.getForms().render(language);
        switch (language) {
          case FR:
            // French needs no elision check, because "d'" already precedes the article.
            switch (noun.getGender()) {
              case FEMININE:
                return "à partir d'une " + result;
              default:
                return "à partir d'un " + result;
            }
          default:
            return startsWithVowel(noun, language)
                ? "from an " + result
                : "from a " + result;
        }
      }
    };
  }

  /**
   * @param items     a list that cannot be null
   * @param nounGroup the counted noun
   * @return a segment starting with the number of items.
   */
  public static Text countOfList(final List<?> items, final AgreementSource nounGroup)
  {

    // A null list throws NullPointerException at size().
    return countOf(items.size(), nounGroup);
  }

  /**
   * Build a phrase "$1 to $2" or "$1 à $2".
   */
  public static Text to(final Text expectation1, final Text expectation2)
  {
    return new PatternText("$1 to $2",
        "$1 à $2", expectation1, expectation2);
  }

  /**
   * Build "from all the Xs" or "à partir de tous les X".
   *
   * @param source the noun to put in plural.
   */
  public static Text fromOf(final AgreementSource source)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        switch (language) {
          case FR:
            // Both languages reuse the plural of all(source), which in French already carries
            // "tous les" or "toutes les".
            return "à partir de " + all(source).getPluralForms().render(language);
          default:
            return "from " + all(source).getPluralForms().render(language);
        }
      }
    };
  }

  /**
   * "random" or "aléatoire" or "aléatoires".
   */
  public static AgreementSource random(final AgreementSource noun)
  {
    return withAdjective("random", "aléatoire", "aléatoires", noun);
  }

  /**
   * Follow the given noun with "with" and the given phrase.
   * See also {@link #with(Text)}.
   *
   * @param noun         a noun.
   * @param nounFollower the phrase following "with".
   * @return the noun followed by "with" and the phrase.
   */
  public static AgreementSource withPhrase(
      final AgreementSource noun,
      final Text nounFollower)
  {
    return new AgreementSource()
    {

      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new TextSequence(noun.getForms(), with(nounFollower));
      }

      @Override
      public Text getPluralForms()
      {
        return new TextSequence(noun.getPluralForms(), with(nounFollower));
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Form a {@link Text} with "from the X" or in French "à partir du X" or "à partir de l'X"
   * or "à partir de la X".
   *
   * @param noun the concrete {@link Noun} that needs to be provided a definiteArticle.
   * @return a {@link Text} with "from" or "à partir" followed by the definiteArticle and X.
   */
  public static Text fromThe(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        switch (language) {
          case FR:
            // Only French spells out the contractions here. English reuses definiteArticle, which
            // gives "from the X".
            final var nounText = noun.getForms().render(language);
            if (startsWithVowel(noun, language)) {
              return "à partir de l'" + nounText;
            }
            switch (noun.getGender()) {
              case FEMININE:
                return "à partir de la " + nounText;
              default:
                return "à partir du " + nounText;
            }
          default:
            return "from " + Phrases.definiteArticle(noun).render(language);
        }
      }
    };
  }

  /**
   * "recent" or "récent" or "récents".
   */
  public static AgreementSource recent(final AgreementSource noun)
  {
    return withAdjective("recent", "récent", "récents", noun);
  }

  /**
   * Follow a noun with a word for English, or a gendered word for French.
   *
   * @param noun                the noun the word follows.
   * @param englishWord         the word for English
   * @param literalWordFrench   the word for French masculine.
   * @param literalWordFrenchEx the word for French feminine.
   * @return the {@link Text} suitable for the language.
   */
  public static Text withGenderedSuffix(
      final AgreementSource noun,
      final String englishWord,
      final String literalWordFrench,
      final String literalWordFrenchEx)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        // Only the singular form is used. French takes the feminine word for FEMININE and the
        // masculine word for every other gender. A null gender throws NullPointerException at the
        // switch.
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            switch (noun.getGender()) {
              case FEMININE:
                return nounText + ' ' + literalWordFrenchEx;
              default:
                return nounText + ' ' + literalWordFrench;
            }
          default:
            return nounText + ' ' + englishWord;
        }
      }
    };
  }

  /**
   * Indicate no right to modify the given {@link AgreementSource}, using "this".
   */
  public static Text noRightToModify(final AgreementSource noun)
  {
    // The demonstrative singular is used, so French reads "ce", "cet" or "cette" as the noun
    // requires.
    return new PatternText("you have no right to modify $1",
        "vous n'avez pas le droit de modifier $1",
        demonstrative(noun).getForms());
  }

  /**
   * "recognized" or "reconnu" or "reconnue" or "reconnus" or "reconnues".
   */
  public static AgreementSource recognized(final AgreementSource noun)
  {
    return withAdjective("recognized", "reconnu", "reconnus", noun);
  }

  /**
   * Combine two elements but reverse the order in French but not in English.
   *
   * @param expectation1 the object to be written second in French but first in English.
   * @param expectation2 the object to be written second in English but first in French.
   * @return a {@link Text} for the specified expectations ordered based on the language.
   */
  public static Text reversed(
      final Text expectation1,
      final Text expectation2)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        // Both operands are rendered before the language is checked, so each is rendered exactly
        // once whichever order is used.
        final var expectation1Text = expectation1.render(language);
        final var expectation2Text = expectation2.render(language);
        switch (language) {
          case FR:
            return expectation2Text + ' ' + expectation1Text;
          default:
            return expectation1Text + ' ' + expectation2Text;
        }
      }
    };
  }

  /**
   * Adapt a French masculine plural word to a feminine {@link Noun}, based on the
   * recognition of its suffix.
   *
   * @param masculinePlural the masculine plural word
   * @param noun     the noun whose gender is considered.
   * @return the word matching the gender.
   */
  public static String pluralizeFeminine(final String masculinePlural, final AgreementSource noun)
  {
    // As in feminize, a null or masculine gender returns the word untouched.
    if (noun.getGender() == Noun.Gender.FEMININE) {
      var pairs = List.of(
          new String[]{"ets", "ètes"},
          new String[]{"és", "ées"},
          new String[]{"aux", "ales"},
          new String[]{"ts", "tes"},
          new String[]{"iens", "iennes"},
          new String[]{"inclus", "incluses"},
          new String[]{"as", "asses"},
          new String[]{"us", "ues"},
          new String[]{"ains", "aines"},
          new String[]{"els", "elles"},
          new String[]{"ngs", "ngues"},
          new String[]{"nds", "ndes"},
          new String[]{"uis", "uises"},
          new String[]{"oris", "orites"},
          new String[]{"is", "ies"},
          new String[]{"iers", "ières"},
          new String[]{"ifs", "ives"}
      );
      // The first matching suffix wins here too. "ets" precedes "ts", so "complets" becomes
      // "complètes". "oris" precedes "is", so "favoris" becomes "favorites". Other examples:
      // "exportés" becomes "exportées", "totaux" becomes "totales", and "derniers" becomes
      // "dernières". A word such as "disponibles" matches no ending and comes back unchanged.
      for (final var pair : pairs) {
        if (masculinePlural.endsWith(pair[0])) {
          return masculinePlural.substring(0, masculinePlural.length() - pair[0].length())
              + pair[1];
        }
      }
    }
    return masculinePlural;
  }

  /**
   * Put {@link Labels#DELETE} before the given noun in plural.
   *
   * @param noun the noun to be put in plural.
   * @return the label followed by the plural of the noun.
   */
  public static Text deletePlural(final AgreementSource noun)
  {
    return new TextSequence(Labels.DELETE, noun.getPluralForms());
  }

  /**
   * Label a {@link AgreementSource} as "your file" or "votre fichier" or "vos fichiers".
   *
   * @param noun the abstract {@link AgreementSource}.
   */
  public static AgreementSource yourPossessive(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var text = noun.getForms().render(language);
            switch (language) {
              case FR:
                // "votre" and "vos" do not vary with gender, so no gender switch is made.
                return "votre " + text;
              default:
                return "your " + text;
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var text = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                return "vos " + text;
              default:
                return "your " + text;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Adapt a French masculine singular word to a feminine {@link Noun}, based on the
   * recognition of its suffix.
   *
   * @param singular the masculine singular word
   * @param noun     the noun whose gender is considered.
   * @return the word matching the gender.
   */
  public static String feminize(final String singular, final AgreementSource noun)
  {
    // A null gender is not FEMININE, so masculine and unknown genders both get the word back
    // unchanged. The == comparison does not throw on null, unlike the gender switches elsewhere in
    // this class.
    if (noun.getGender() == Noun.Gender.FEMININE) {
      String[][] pairs = new String[][]{
          new String[]{"et", "ète"},
          new String[]{"el", "elle"},
          new String[]{"t", "te"},
          new String[]{"ien", "ienne"},
          new String[]{"inclus", "incluse"},
          new String[]{"un", "une"},
          new String[]{"l",
              "le"},
          new String[]{"is", "ise"},
          new String[]{"us", "use"},
          new String[]{"s", "sse"},
          new String[]{"é", "ée"},
          new String[]{"u", "ue"},
          new String[]{"ble", "ble"}, new String[]{"le", "la"},
          new String[]{"ng", "ngue"},
          new String[]{"nd", "nde"},
          new String[]{"ier", "ière"},
          new String[]{"ori", "orite"},
          new String[]{"i", "ie"},
          new
              String[]{"if", "ive"}
      };
      // The first matching suffix wins, so an ending must stay ahead of any shorter ending it ends
      // with. Because "et" comes before "t", "complet" becomes "complète" rather than "complete".
      // Because "ble" comes before "le", "disponible" stays as it is instead of becoming
      // "disponibla". Because "ori" comes before "i", "favori" becomes "favorite". A word with no
      // listed ending, such as "unique", is returned as is.
      for (final var pair : pairs) {
        if (singular.endsWith(pair[0])) {
          return singular.substring(0, singular.length() - pair[0].length())
              + pair[1];
        }
      }
    }
    return singular;
  }

  /**
   * Declare the expectation to have a "required" {@link Noun}.
   *
   * @param underlying the noun.
   * @return an {@link AgreementSource} with the word "required".
   */
  public static AgreementSource required(final AgreementSource underlying)
  {
    return withAdjective("required", "requis", "requis", underlying);
  }

  /**
   * @param c to be converted <b>c</b>
   * @return <b>c</b> for as a regular character or an English/French word for line
   * breaks and other non-printable characters.
   */
  public static Text charToPhrase(final char c)
  {
    // The named whitespace and separator cases are tested before the letter-or-digit case.
    // Anything left over, such as a carriage return, punctuation or a symbol, is shown in quotes.
    if (c == '\n') {
      return FieldDefinitions.line;
    }
    if (c == '\t') {
      return FieldDefinitions.tab;
    }
    if (c == ' ') {
      return FieldDefinitions.space;
    }
    // Separators render as their name followed by the character itself in parentheses, so the user
    // sees both the word and the symbol.
    if (c == ',') {
      return new TextSequence(FieldDefinitions.comma, new ParenthesizedText(new PlainText(',')));
    }
    if (c == ';') {
      return new TextSequence(FieldDefinitions.semiColon, new ParenthesizedText(new PlainText(';')));
    }
    // Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII ones, so
    // accented letters are shown bare.
    if (Character.isLetterOrDigit(c)) {
      return new PlainText(c);
    }
    return new QuotedText(new PlainText(c));
  }

  /**
   * "rounded" or "arrondi" or "arrondie" or "arrondis" or "arrondies".
   */
  public static AgreementSource rounded(final AgreementSource noun)
  {
    return withAdjective("rounded", "arrondi", "arrondis", noun);
  }

  /**
   * Same as {@link #first(AgreementSource)}, without a special case.
   *
   * @param noun any abstract object.
   * @return the given {@link AgreementSource} preceded with "first".
   */
  public static AgreementSource firstOrdinal(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new PatternText("first $1", feminize("premier", noun) + " $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("first $1", pluralizeFeminine("premiers", noun) + " $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // Unlike first, this returns a null number, so the wrapped noun's special case is dropped.
        return null;
      }
    };
  }

  /**
   * Add the word "same" or "même" or "mêmes".
   *
   * @param noun the noun.
   */
  public static AgreementSource same(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // "même" agrees in number only, never in gender.
        return new PatternText("same $1",
            "même $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("same $1",
            "mêmes $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Add the word "highest" or "plus grand" or "plus grande" or "plus grands".
   *
   * @param noun the noun.
   */
  public static AgreementSource highest(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Text getForms()
      {
        // "grand" matches the "nd" ending, so a feminine noun gets "plus grande" and "plus
        // grandes".
        return new PatternText("highest $1",
            "plus " + feminize("grand", noun) + " $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("highest $1",
            "plus " + pluralizeFeminine("grands", noun) + " $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }

      // This returns the inner noun's gender. The French words above agree with the inner noun,
      // because feminize reads that noun directly, and articles or other gender switches around
      // this result agree with it too.
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }
    };
  }

  /**
   * Represent the given {@link AgreementSource} with a mention "second noun".
   *
   * @param noun any abstract object.
   * @return the given {@link AgreementSource} preceded with "second".
   */
  public static AgreementSource second(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // "second" ends in "nd", so a feminine noun gets "seconde" and "secondes".
        return new PatternText("second $1", feminize("second", noun) + " $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("second $1", pluralizeFeminine("seconds", noun) + " $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Put two phrases side by side: "$1 $2" in English, "$2 $1" in French.
   */
  public static Text concat(final Text expectation1, final Text expectation2)
  {
    // English keeps the operands in order and French swaps them. An adjective word before a base
    // noun therefore reads "word base" in English and "base word" in French.
    return new PatternText("$1 $2", "$2 $1", expectation1, expectation2);
  }

  /**
   * Indicate an action that sets something as default.
   */
  public static Text setAsDefault()
  {
    return new LocalizedText("set as default", "définir par défaut");
  }

  /**
   * @return the given noun qualified by an adjective, given in English and in French
   * masculine singular and plural, adapted to the gender of the noun.
   */
  protected static AgreementSource withAdjective(final String englishWord,
                                                 final String masculineWordFrench,
                                                 final String masculinePluralFrench,
                                                 final AgreementSource noun)
  {
    // The French words are fixed here, from the noun's gender at the moment of the call. The
    // getGender of the result still asks the noun each time. englishWord is passed twice, ahead of
    // the French singular and plural. Through appendOptional, the adjective goes before the noun
    // in English and after it in French.
    return appendOptional(new Noun(englishWord, englishWord,
        feminize(masculineWordFrench, noun),
        pluralizeFeminine(masculinePluralFrench, noun),
        noun.getGender()), noun);
  }

  /**
   * "shared" or "partagé" or "partagés".
   */
  public static AgreementSource shared(final AgreementSource noun)
  {
    return withAdjective("shared", "partagé", "partagés", noun);
  }

  /**
   * Put "last" or "dernier" or "dernière" before the given noun.
   */
  public static AgreementSource last(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new PatternText("last $1",
            feminize("dernier", noun) + " $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("last $1",
            pluralizeFeminine("derniers", noun) + " $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // The number is null, so unlike latest the wrapped noun's special case is not passed on.
        return null;
      }
    };
  }

  /**
   * Put {@link Labels#LIMIT} before the given noun with its definite article.
   */
  public static Text limitDefinite(final AgreementSource noun)
  {
    return new TextSequence(Labels.LIMIT, definite(noun));
  }

  /**
   * Put the indefinite article before the given noun: "a" or "an" in English,
   * "un" or "une" in French.
   *
   * @param noun a concrete noun.
   * @return the given {@link AgreementSource} with "a" concatenated before.
   */
  public static Text indefiniteArticle(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            // The French article depends on gender only, not on the first letter. The English
            // article ignores gender and picks "an" from startsWithVowel.
            switch (noun.getGender()) {
              case FEMININE:
                return "une " + nounText;
              default:
                return "un " + nounText;
            }
          default:
            return startsWithVowel(noun, language)
                ? "an " + nounText
                : "a " + nounText;
        }
      }
    };
  }

  /**
   * Add the word "lowest" or "plus petit" or "plus petite" or "plus petits".
   *
   * @param noun the noun.
   */
  public static AgreementSource lowest(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // "petit" matches the "t" ending, giving "plus petite", and "petits" gives "plus petites".
        return new PatternText("lowest $1",
            "plus " + feminize("petit", noun) + " $1", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("lowest $1",
            "plus " + pluralizeFeminine("petits", noun) + " $1", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // The number is null here, unlike highest, which keeps the noun's number but drops its
        // gender.
        return null;
      }
    };
  }

  /**
   * "sold" or "vendu" or "vendue" or "vendus".
   */
  public static AgreementSource sold(final AgreementSource noun)
  {
    return withAdjective("sold", "vendu", "vendus", noun);
  }

  /**
   * "absolute" or "absolu" or "absolue" or "absolus".
   */
  public static AgreementSource absolute(final AgreementSource noun)
  {
    return withAdjective("absolute", "absolu", "absolus", noun);
  }

  /**
   * Format a phrase with the word "with" in English or "avec" in French.
   *
   * @param expectation the expectation for the object.
   * @return a {@link Text} combining "with" and the expectation.
   */
  public static Text with(final Text expectation)
  {
    return new PatternText("with $1", "avec $1", expectation);
  }

  /**
   * Put "some" or "des" before the given noun in plural.
   *
   * @param noun an object
   * @return the {@link AgreementSource} in plural with "des" or "some".
   */
  public static Text some(final AgreementSource noun)
  {
    return new PatternText("some $1",
        "des $1", noun.getPluralForms());
  }

  /**
   * Put {@link Labels#ADD} before the given noun with its indefinite article.
   *
   * @param noun the noun.
   * @return the label followed by "a noun".
   */
  public static Text addIndefinite(final AgreementSource noun)
  {
    return new TextSequence(
        Labels.ADD,
        indefiniteArticle(noun));
  }

  /**
   * Create a phrase as in "without this file".
   */
  public static Text without(final Text textOrExpression)
  {
    return new PatternText("without $1", "sans $1", textOrExpression);
  }

  /**
   * "sorted" or "trié" or "triée" or "triées" or "triés".
   */
  public static AgreementSource sorted(final AgreementSource noun)
  {
    return withAdjective("sorted", "trié", "triés", noun);
  }

  /**
   * Put {@link Labels#ADD} before the given noun in plural with "des" in French.
   *
   * @param noun the noun
   * @return the label followed by the plural noun
   */
  public static Text addPartitive(final AgreementSource noun)
  {
    return new TextSequence(Labels.ADD, partitive(noun));
  }

  /**
   * "hidden" or "caché" or "cachée" or "cachés" or "cachées".
   */
  public static AgreementSource hidden(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("hidden", "hidden",
            feminize("caché", noun),
            pluralizeFeminine("cachés", noun),
            noun.getGender()), noun);
  }

  /**
   * Follow a noun with another noun in plural preceded by "of" or "de".
   *
   * @param multiple the noun put in plural after "of".
   * @param unique   the main noun, giving the gender.
   * @return a {@link AgreementSource} with an expression combining both
   */
  public static AgreementSource combinedOf(
      final AgreementSource multiple,
      final AgreementSource unique)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return unique.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            // Both branches build the same sequence. The language only makes a difference inside
            // ofPhrase and the nouns' own forms.
            switch (language) {
              case FR:
                return new TextSequence(unique.getForms(),
                    ofPhrase(multiple).getPluralForms()).render(language);
              default:
                return new
                    TextSequence(unique.getForms(),
                    ofPhrase(multiple)
                        .getPluralForms()).render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                return new TextSequence(unique.getPluralForms(),
                    ofPhrase(multiple).getPluralForms()).render(language);
              default:
                return new
                    TextSequence(unique.getPluralForms(),
                    ofPhrase(multiple).getPluralForms()).render(language);
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // The number comes from multiple, while the rendered text starts with unique. An
        // aspirated-h check on this result therefore reads unique's first letter against
        // multiple's flag.
        return multiple.getNumber();
      }
    };
  }

  /**
   * "additional" or "supplémentaire" or "supplémentaires".
   */
  public static AgreementSource additional(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("additional", "additional",
            feminize("supplémentaire", noun),
            pluralizeFeminine("supplémentaires", noun),
            noun.getGender()), noun);
  }

  /**
   * Combine a word with a base noun through {@link #concat(Text, Text)}: the word comes
   * before the base in English and after it in French. When the base has no forms, the
   * word is used alone.
   *
   * @param word the word to add.
   * @param base the base noun, giving the gender.
   */
  public static AgreementSource appendOptional(
      final AgreementSource word,
      final AgreementSource base)
  {
    // Gender and number always come from base, never from word. Articles placed around the result
    // therefore agree with the base noun.
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return base.getGender();
      }

      @Override
      public Text getForms()
      {
        // A base with null forms leaves the word on its own, with nothing concatenated.
        final var baseForms = base.getForms();
        if (baseForms == null) {
          return word.getForms();
        }
        return concat(word.getForms(), baseForms);
      }

      @Override
      public Text getPluralForms()
      {
        final var basePluralForms = base.getPluralForms();
        // The plural applies the same null rule separately, so a base may have singular forms but
        // no plural ones.
        if (basePluralForms == null) {
          return word.getPluralForms();
        }
        return concat(word.getPluralForms(), basePluralForms);
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return base.getNumber();
      }
    };
  }

  /**
   * Combine a base noun and an origin noun: in English the base comes first,
   * in French the origin comes first, followed by "de" and the base.
   * The origin gives the gender.
   *
   * @param base   the qualifying noun.
   * @param origin the main noun.
   */
  public static AgreementSource combinedSwap(
      final AgreementSource base,
      final AgreementSource origin)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return origin.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                return new
                    TextSequence(origin.getForms(),
                    ofPhrase(base).getForms()).render(language);
              default:
                return new
                    TextSequence(base.getForms(),
                    origin.getForms()).render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              // Even in the plural, the base stays singular in both languages; only origin is
              // pluralized.
              case FR:
                return new TextSequence(origin.getPluralForms(),
                    ofPhrase(base).getForms()).render(language);
              default:
                return new
                    TextSequence(base.getForms(),
                    origin.getPluralForms()).render(language);

            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // The number comes from base while the gender comes from origin. In French the text starts
        // with origin, so an aspirated-h check reads origin's first letter against base's flag.
        return base.getNumber();
      }
    };
  }

  /**
   * Put "all" before the given noun: "all file" or "tout le fichier",
   * "all files" or "tous les fichiers".
   */
  public static AgreementSource all(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            // The French singular is built on definiteArticle, so it already carries "le", "la" or
            // "l'", giving "tout le X" or "toute la X". The English singular has no article. The
            // article text is computed in every language but only the French branch uses it.
            final var nounText = definiteArticle(noun).render(language);
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return "toute " + nounText;
                  default:
                    return "tout " + nounText;
                }
              default:
                return "all " + noun.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            // The French plural adds "les" itself, with no elision, so "tous les" and "toutes les"
            // never change before a vowel.
            final var nounText = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return "toutes les " + nounText;
                  default:
                    return "tous les " + nounText;
                }
              default:
                return "all " + nounText;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Put {@link Labels#IMPORT} before the given noun with its indefinite article.
   *
   * @param noun the noun
   * @return the label followed by "a noun"
   */
  public static Text importIndefinite(final AgreementSource noun)
  {
    return new TextSequence(Labels.IMPORT, indefiniteArticle(noun));
  }

  /**
   * A {@link AgreementSource} composed of a phrase {@link Text} and an {@link AgreementSource},
   * through {@link #concat(Text, Text)}.
   *
   * @param eAndP the phrase
   * @param pAndF the noun, giving the gender
   * @return the combination
   */
  public static AgreementSource prefixed(final Text eAndP, final AgreementSource pAndF)
  {
    return new AgreementSource()
    {
      @Override
      public Text getForms()
      {
        return concat(eAndP, pAndF.getForms());
      }

      @Override
      public Noun.Gender getGender()
      {
        return pAndF.getGender();
      }

      @Override
      public Text getPluralForms()
      {
        return concat(eAndP, pAndF.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return pAndF.getNumber();
      }
    };
  }

  /**
   * "already linked" or "déjà lié" or "déjà liée" or "déjà liées" or "déjà liés".
   */
  public static AgreementSource alreadyLinked(final AgreementSource noun)
  {
    // "déjà lié" ends in "é", so only the last word changes: "déjà liée" and "déjà liées".
    return withAdjective("already linked", "déjà lié", "déjà liés", noun);
  }

  /**
   * Put {@link Labels#IMPORT} before the given noun in plural with "des" in French.
   *
   * @param noun the noun
   * @return the label followed by the plural noun
   */
  public static Text importPartitive(final AgreementSource noun)
  {
    return new TextSequence(Labels.IMPORT, partitive(noun));
  }

  /**
   * "tested" or "testé" or "testée" or "testés".
   */
  public static AgreementSource tested(final AgreementSource noun)
  {
    return withAdjective("tested", "testé", "testés", noun);
  }

  /**
   * The form "another file" and "some other files" in plural.
   *
   * @param noun the word to add to "another"
   */
  public static AgreementSource another(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getForms().render(language);
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return "une autre " + nounText;
                  default:
                    return "un autre " + nounText;
                }
              default:
                return "another " + nounText;
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                // The French plural has a single form for both genders, "d'autres". English
                // switches to "some other".
                return "d'autres " + nounText;
              default:
                return "some other " + nounText;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Put "in" or "en" before the given noun in plural.
   *
   * @param noun the noun
   * @return "in" followed by the plural noun
   */
  public static Text inPlural(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        switch (language) {
          case FR:
            return "en " + noun.getPluralForms().render(language);
          default:
            return "in " + noun.getPluralForms().render(language);
        }
      }
    };
  }

  /**
   * Follow {@link FileAccessDeniedMessage#INSTANCE} with the given name in parentheses.
   *
   * @param name the name
   * @return the {@link Text}
   */
  public static Text withFileAccessDenied(final String name)
  {
    return new TextSequence(
        FileAccessDeniedMessage.INSTANCE,
        new ParenthesizedText(new PlainText(name)));
  }

  /**
   * A declaration with the text "as ..." or "en tant que ..."
   *
   * @param noun the noun
   * @return the resulting {@link AgreementSource}
   */
  public static AgreementSource asRole(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getForms().render(language);
            switch (language) {
              case FR:
                // "que" elides to "qu'" before a vowel sound. The plural still tests the singular
                // form.
                return startsWithVowel(noun, language)
                    ? "en tant qu'" + nounText
                    : "en tant que " + nounText;
              default:
                return "as " + nounText;
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                return startsWithVowel(noun, language)
                    ? "en tant qu'" + nounText
                    : "en tant que " + nounText;
              default:
                return "as " + nounText;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Follow {@link FileWriteErrorLabels#INSTANCE} with the given name in parentheses.
   *
   * @param name the name
   * @return the {@link Text}
   */
  public static Text withFileWriteError(final String name)
  {
    return new TextSequence(FileWriteErrorLabels.INSTANCE,
        new ParenthesizedText(new PlainText(name)));
  }

  /**
   * "included" or "inclu" or "incluse" or "inclus".
   */
  public static AgreementSource included(final AgreementSource noun)
  {
    return withAdjective("included", "inclu", "inclus", noun);
  }

  /**
   * "available" or "disponible" or "disponibles".
   */
  public static AgreementSource available(final AgreementSource noun)
  {
    return withAdjective("available", "disponible", "disponibles", noun);
  }

  /**
   * "incremental" or "incrémentiel" or "incrémentielle" or "incrémentiels".
   */
  public static AgreementSource incremental(final AgreementSource noun)
  {
    // "incrémentiel" matches "el", giving "incrémentielle", and the plural "els" gives
    // "incrémentielles".
    return withAdjective("incremental", "incrémentiel", "incrémentiels", noun);
  }

  /**
   * A sentence "the noun is attribute" matching a {@link AgreementSource} and its attribute {@link Text}.
   */
  public static Text isPhrase(final AgreementSource noun,
                              final Text attribute)
  {
    // The subject always takes the definite article. The attribute is not agreed here, so callers
    // pass a Text that already agrees, as deniedStatus does.
    return new PatternText("$1 is $2",
        "$1 est $2", definiteArticle(noun), attribute);
  }

  /**
   * Put {@link Labels#SHOW} before the given noun in singular.
   */
  public static Text showSingular(final AgreementSource noun)
  {
    return new TextSequence(Labels.SHOW, noun.getForms());
  }

  /**
   * "initial" or "initiale" or "initiaux".
   */
  public static AgreementSource initial(final AgreementSource noun)
  {
    // "initial" becomes "initiale" through the "l" ending, and "initiaux" becomes "initiales"
    // through "aux".
    return withAdjective("initial", "initial", "initiaux", noun);
  }

  /**
   * Provide a {@link Text} telling that the given permission is "denied", with the
   * agreement of the permission noun in French.
   */
  public static Text deniedStatus(final String permissionName)
  {
    // The permission name serves as the English word and as both French forms, so it is neither
    // translated nor inflected. Only "refusé" agrees, becoming "refusée" when the permission noun
    // is feminine.
    final var permissionNoun = FieldDefinitions.permission;
    return isPhrase(withAdjective(permissionName, permissionName, permissionName, permissionNoun),
        new LocalizedText("denied", feminize("refusé", permissionNoun)));
  }

  /**
   * "calculated" or "calculé" or "calculée" or "calculés".
   */
  public static AgreementSource calculated(final AgreementSource noun)
  {
    return withAdjective("calculated", "calculé", "calculés", noun);
  }

  /**
   * "invalid" or "non valide" or "non valides".
   */
  public static AgreementSource invalid(final AgreementSource noun)
  {
    // "non valide" matches no ending, so it stays the same for both genders.
    return withAdjective("invalid", "non valide", "non valides", noun);
  }

  /**
   * Put "the" or "les" before the given noun in plural.
   *
   * @param noun the concrete {@link Noun}.
   * @return the plural {@link Noun} preceded with "the".
   */
  public static Text theOf(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getPluralForms().render(language);
        switch (language) {
          case FR:
            return "les " + nounText;
          default:
            return "the " + nounText;
        }
      }
    };
  }

  /**
   * Put {@link Labels#FIX} before the given noun with its indefinite article.
   *
   * @param noun the noun
   * @return the label followed by "a noun"
   */
  public static Text fixIndefinite(final AgreementSource noun)
  {
    return new TextSequence(
        Labels.FIX,
        indefiniteArticle(noun));
  }

  /**
   * Put {@link Labels#INVERT} before the given noun in plural with its definite article.
   *
   * @param noun the {@link AgreementSource}.
   */
  public static Text invertAll(final AgreementSource noun)
  {
    return new TextSequence(Labels.INVERT, theOf(noun));
  }

  /**
   * Put the definite article before the given noun: "the" in English,
   * "le" or "la" or "l'" in French.
   *
   * @param noun the noun
   * @return the noun preceded with "the"
   */
  public static Text definiteArticle(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            // "l'" replaces both "le" and "la" before a vowel sound, whatever the gender.
            if (startsWithVowel(noun, language)) {
              return "l'" + nounText;
            }
            // Reached with a null gender, as from highest, this switch throws
            // NullPointerException.
            switch (noun.getGender()) {
              case FEMININE:
                return "la " + nounText;
              default:
                return "le " + nounText;
            }
          default:
            return "the " + nounText;
        }
      }
    };
  }

  /**
   * Put {@link Labels#CONFIRM} before the given text.
   */
  public static Text confirmText(final Text text)
  {
    return new TextSequence(Labels.CONFIRM, text);
  }

  /**
   * Tell whether the singular form of the noun starts with a vowel sound, so that
   * the article is elided. In French, a noun starting with an aspirated "h" does not.
   */
  protected static boolean startsWithVowel(final AgreementSource noun, final Language language)
  {
    // Only the singular form is examined. Callers that render the plural still decide elision from
    // the singular word.
    final String text = noun.getForms().render(language);
    if (StringUtils.isNullOrEmpty(text)) {
      return false;
    }
    // A text of one character never counts as starting with a vowel, even when that character is a
    // vowel.
    if (text.length() == 1) {
      return false;
    }
    // By this point the text has at least two characters, so reading the character after a byte
    // order mark stays in range.
    final char firstChar = text.charAt(0);
    // a leading byte order mark is skipped
    switch (firstChar == '\ufeff' ? text.charAt(1) : firstChar) {
      // Any first character not listed here, including 'y', digits and punctuation, counts as a
      // consonant.
      case 'A':
      case 'E':
      case 'I':
      case 'O':
      case 'U':
      case 'a':
      case 'e':
      case 'i':
      case 'o':
      case 'u':
      case 'À':
      case 'Â':
      case 'È':
      case 'É':
      case 'Ê':
      case 'Î':
      case 'à':
      case 'â':
      case 'è':
      case 'é':
      case 'ê':
      case 'œ':
        break;
      // A leading 'h' counts as a vowel sound unless the language is French and the noun reports
      // H_ASPIRE. In English every 'h' word counts as a vowel, so indefiniteArticle puts "an"
      // before it. Sources whose getNumber returns null never report H_ASPIRE.
      case 'H':
      case 'h':
        if (language == Language.FR && noun.getNumber() == Noun.SpecialCase.H_ASPIRE) {
          return false;
        }
        break;
      default:
        return false;
    }
    return true;
  }

  /**
   * Put "this" or "ce" or "cet" or "cette" before the given noun, "these" or "ces" in plural.
   */
  public static AgreementSource demonstrative(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getForms().render(language);
            switch (language) {
              case FR:
                // The feminine takes "cette" even before a vowel. Only the masculine splits into
                // "cet" before a vowel sound and "ce" otherwise.
                switch (noun.getGender()) {
                  case FEMININE:
                    return "cette " + nounText;
                  default:
                    if (startsWithVowel(noun, language)) {
                      return "cet " + nounText;
                    }
                    return "ce " + nounText;
                }
              default:
                return "this " + nounText;
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            final var nounText = noun.getPluralForms().render(language);
            switch (language) {
              case FR:
                // The plural "ces" is the same for both genders.
                return "ces " + nounText;
              default:
                return "these " + nounText;
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // The number is null, so the wrapped noun's special case is not passed on. A caller
        // testing this phrase for H_ASPIRE never sees it.
        return null;
      }
    };
  }

  /**
   * "converted" or "converti" or "convertie" or "convertis".
   */
  public static AgreementSource converted(final AgreementSource noun)
  {
    return withAdjective("converted", "converti", "convertis", noun);
  }

  /**
   * Put "large" or "grand" or "grande" before the given noun.
   */
  public static AgreementSource large(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                // French "grand" goes before the noun and agrees in gender and number. English
                // uses "large" for both numbers.
                switch (noun.getGender()) {
                  case FEMININE:
                    return "grande " + noun.getForms().render(language);
                  default:
                    return "grand " + noun.getForms().render(language);
                }
              default:
                return "large " + noun.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return "grandes " + noun.getPluralForms().render(language);
                  default:
                    return "grands " + noun.getPluralForms().render(language);
                }
              default:
                return "large " + noun.getPluralForms().render(language);
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * Put "to the" or "au" or "à la" or "à l'" before the given noun.
   */
  public static Text toThe(final AgreementSource noun)
  {
    return new Text()
    {
      @Override
      public String render(final Language language)
      {
        final var nounText = noun.getForms().render(language);
        switch (language) {
          case FR:
            // As in ofThe, a vowel takes precedence over gender, so "à l'" is used for both
            // genders and "au" only for a masculine noun starting with a consonant.
            if (startsWithVowel(noun, language)) {
              return "à l'" + nounText;
            }
            switch (noun.getGender()) {
              case FEMININE:
                return "à la " + nounText;
              default:
                return "au " + nounText;
            }
          default:
            return "to the " + nounText;
        }
      }
    };
  }

  /**
   * "created" or "créé" or "créée" or "créés" or "créées".
   */
  public static AgreementSource created(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("created", "created",
            feminize("créé", noun),
            pluralizeFeminine("créés", noun),
            noun.getGender()), noun);
  }

  /**
   * Put "last" or "dernier" or "dernière" before the given noun, with the matching plural.
   */
  public static AgreementSource latest(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return "dernière " + noun.getForms().render(language);
                  default:
                    return "dernier " + noun.getForms().render(language);
                }
              default:
                return "last " + noun.getForms().render(language);
            }
          }
        };
      }

      @Override
      public Text getPluralForms()
      {
        return new Text()
        {
          @Override
          public String render(final Language language)
          {
            switch (language) {
              case FR:
                switch (noun.getGender()) {
                  case FEMININE:
                    return "dernières " + noun.getPluralForms().render(language);
                  default:
                    return "derniers " + noun.getPluralForms().render(language);
                }
              default:
                return "last " + noun.getPluralForms().render(language);
            }
          }
        };
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        // Unlike last, this passes the wrapped noun's number through.
        return noun.getNumber();
      }
    };
  }

  /**
   * "total" or "totale" or "totaux".
   */
  public static AgreementSource total(final AgreementSource noun)
  {
    // "total" feminizes through the "l" ending to "totale", and "totaux" through "aux" to
    // "totales".
    return withAdjective("total", "total", "totaux", noun);
  }

  /**
   * "current" or "courant" or "courante" or "courants".
   */
  public static AgreementSource current(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("current", "current",
            feminize("courant", noun),
            pluralizeFeminine("courants", noun),
            noun.getGender()), noun);
  }

  /**
   * Put {@link Labels#OPEN} before the given noun with its definite article.
   */
  public static Text openDefinite(final AgreementSource noun)
  {
    return new TextSequence(Labels.OPEN, definite(noun));
  }

  /**
   * "unique" or "uniques".
   */
  public static AgreementSource unique(final AgreementSource noun)
  {
    return withAdjective("unique", "unique", "uniques", noun);
  }

  /**
   * "default file" or "fichier par défaut".
   */
  public static AgreementSource defaultOf(final AgreementSource noun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return noun.getGender();
      }

      @Override
      public Text getForms()
      {
        // "par défaut" does not agree with the noun, so the singular and plural forms differ only
        // in the noun itself.
        return new PatternText("default $1", "$1 par défaut", noun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return new PatternText("default $1", "$1 par défaut", noun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return noun.getNumber();
      }
    };
  }

  /**
   * "linked" or "lié" or "liée" or "liés".
   */
  public static AgreementSource linked(final AgreementSource noun)
  {
    return withAdjective("linked", "lié", "liés", noun);
  }

  /**
   * "unit" or "unitaire" or "unitaires".
   */
  public static AgreementSource unit(final AgreementSource noun)
  {
    return withAdjective("unit", "unitaire", "unitaires", noun);
  }

  /**
   * Put {@link Labels#REMOVE} before "all the nouns".
   */
  public static Text removeAll(final AgreementSource noun)
  {
    return new TextSequence(Labels.REMOVE, all(noun).getPluralForms());
  }

  /**
   * "locked" or "verrouillé" or "verrouillée" or "verrouillés".
   */
  public static AgreementSource locked(final AgreementSource noun)
  {
    return withAdjective("locked", "verrouillé", "verrouillés", noun);
  }

  /**
   * Put {@link Labels#USE} before the given noun with its definite article.
   */
  public static Text useDefinite(final AgreementSource noun)
  {
    return new TextSequence(Labels.USE, definite(noun));
  }

  /**
   * "deleted" or "supprimé" or "supprimée" or "supprimés".
   */
  public static AgreementSource deleted(final AgreementSource noun)
  {
    return withAdjective("deleted", "supprimé", "supprimés", noun);
  }

  /**
   * Put "many" or "plusieurs" before the given noun in plural.
   */
  public static Text many(final AgreementSource noun)
  {
    return new PatternText("many $1", "plusieurs $1", noun.getPluralForms());
  }

  /**
   * "used" or "utilisé" or "utilisée" or "utilisés".
   */
  public static AgreementSource used(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("used", "used",
            feminize("utilisé", noun),
            pluralizeFeminine("utilisés", noun),
            noun.getGender()), noun);
  }

  /**
   * "dependent" or "dépendant" or "dépendante" or "dépendants".
   */
  public static AgreementSource dependent(final AgreementSource noun)
  {
    return withAdjective("dependent", "dépendant", "dépendants", noun);
  }

  /**
   * "matching" or "correspondant" or "correspondante" or "correspondants".
   */
  public static AgreementSource matching(final AgreementSource noun)
  {
    return withAdjective("matching", "correspondant", "correspondants", noun);
  }

  /**
   * Put {@link Labels#FILTER} before the given noun in plural with its definite article.
   *
   * @param noun a {@link AgreementSource},
   * @return a {@link TextSequence} with the label followed with "the nouns".
   */
  public static Text filterAll(final AgreementSource noun)
  {
    return new TextSequence(Labels.FILTER, theOf(noun));
  }

  /**
   * The given noun in plural, preceded with "des" in French.
   */
  public static Text partitive(final AgreementSource noun)
  {
    // English takes the bare plural with no article. French adds "des".
    return new PatternText("$1", "des $1", noun.getPluralForms());
  }

  /**
   * "maximum" or "maximal" or "maximale" or "maximaux".
   */
  public static AgreementSource maximum(final AgreementSource noun)
  {
    // "maximal" becomes "maximale" through "l", and "maximaux" becomes "maximales" through "aux".
    return withAdjective("maximum", "maximal", "maximaux", noun);
  }

  /**
   * "visible" or "visibles".
   */
  public static AgreementSource visible(final AgreementSource noun)
  {
    // The French words are given directly because "visible" has one form for both genders, so
    // feminize is not needed.
    return appendOptional(
        new Noun("visible", "visible", "visible", "visibles", noun.getGender()), noun);
  }

  /**
   * The given noun with its definite article.
   */
  public static Text definite(final AgreementSource noun)
  {
    return definiteArticle(noun);
  }

  /**
   * "minimum" or "minimal" or "minimale" or "minimaux".
   *
   * @param noun a {@link AgreementSource}.
   */
  public static AgreementSource minimum(final AgreementSource noun)
  {
    return withAdjective("minimum", "minimal", "minimaux", noun);
  }

  /**
   * "whole" or "entier" or "entière" or "entiers" or "entières".
   */
  public static AgreementSource whole(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("whole", "whole", feminize("entier", noun), pluralizeFeminine("entiers", noun), noun.getGender()), noun);
  }

  /**
   * Prepend some text to a count text. This uses
   * {@link AgreementSource#getForms()} and {@link AgreementSource#getPluralForms()}
   * based on whether the count is singular (1) or plural (0, 2, etc.).
   *
   * @param coreForms    the text to put before the count.
   * @param count        a number of items.
   * @param variableNoun the counted noun.
   * @return the combination of the text, the number and the words.
   */
  public static Text withCount(final Text coreForms,
                               final long count,
                               final AgreementSource variableNoun)
  {
    return new TextSequence(
        coreForms,
        countOf(count, variableNoun));
  }

  /**
   * "modified" or "modifié" or "modifiée" or "modifiées" or "modifiés".
   */
  public static AgreementSource modified(final AgreementSource noun)
  {
    return appendOptional(
        new Noun("modified", "modified",
            feminize("modifié", noun),
            pluralizeFeminine("modifiés", noun),
            noun.getGender()), noun);
  }

  /**
   * Put "with" or "avec" before the forms of the given noun.
   *
   * @param singularNoun a {@link Noun}
   * @return the noun preceded with "with"
   */
  public static AgreementSource withPrefixed(final AgreementSource singularNoun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return singularNoun.getGender();
      }

      @Override
      public Text getForms()
      {
        return with(singularNoun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return with(singularNoun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return singularNoun.getNumber();
      }
    };
  }

  /**
   * "embedded" or "intégré" or "intégrée" or "intégrées" or "intégrés".
   */
  public static AgreementSource embedded(final AgreementSource noun)
  {
    return withAdjective("embedded", "intégré", "intégrés", noun);
  }

  /**
   * Put {@link Labels#MODIFY} before the given noun with its indefinite article.
   *
   * @param noun a {@link AgreementSource}.
   * @return the label followed by "a noun".
   */
  public static Text modifyIndefinite(
      final AgreementSource noun)
  {
    return new TextSequence(Labels.MODIFY, indefiniteArticle(noun));
  }

  /**
   * Put "without" or "sans" before the forms of the given noun.
   */
  public static AgreementSource withoutPrefixed(final AgreementSource singularNoun)
  {
    return new AgreementSource()
    {
      @Override
      public Noun.Gender getGender()
      {
        return singularNoun.getGender();
      }

      @Override
      public Text getForms()
      {
        return without(singularNoun.getForms());
      }

      @Override
      public Text getPluralForms()
      {
        return without(singularNoun.getPluralForms());
      }

      @Override
      public Noun.SpecialCase getNumber()
      {
        return singularNoun.getNumber();
      }
    };
  }

  /**
   * "empty" or "vide" or "vides".
   */
  public static AgreementSource empty(final AgreementSource noun)
  {
    return withAdjective("empty", "vide", "vides", noun);
  }

  /**
   * Put {@link Labels#MODIFY} before the given noun in plural with its definite article.
   *
   * @param noun a {@link AgreementSource}.
   * @return the label followed by "the nouns".
   */
  public static Text modifyAll(
      final AgreementSource noun)
  {
    return new TextSequence(Labels.MODIFY, theOf(noun));
  }

  /**
   * Combine the contents of two ({@link Text}) linked by "and" or "et".
   *
   * @param expectation1 the first operand as a {@link Text}.
   * @param expectation2 the second operand as a {@link Text}.
   * @return a {@link Text}, rendering as a sequence of both operands depending
   * on the specific language.
   */
  public static Text and(final Text expectation1, final Text expectation2)
  {
    return new PatternText("$1 and $2",
        "$1 et $2", expectation1, expectation2);
  }

  /**
   * Allow expressing an identity of the given {@link AgreementSource}.
   *
   * @param noun input {@link AgreementSource}
   * @return the same as the input {@link AgreementSource}
   */
  public static AgreementSource identity(final AgreementSource noun)
  {
    // The argument itself is returned; no wrapper is created.
    return noun;
  }
}
