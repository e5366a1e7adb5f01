/*
 * Holds one string per language in a chain of LocaleNode entries and renders the best match for a
 * requested language, falling back to English and then to the last string set. setText,
 * getOrCreateEntry and findEntry maintain the chain, while render, equals, hashCode and
 * countEntries walk it. The strings are persisted per language code through readFrom and writeTo.
 * Layout items for editing translations are built here too, with languages ordered by favourites
 * kept in app settings. A static pool of StringBuilders is lent through borrowBuilder and
 * releaseBuilder, which callers must pair.
 */
package app.text.phrase;

import app.core.Context2;
import app.core.Language;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.settings.AppSettings;
import app.settings.StringSetting;
import app.settings.TextSetting;
import app.ui.labels.AddLabel;
import app.ui.labels.RequiredText;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.StringHandler;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * 
 * An implementation of {@link Text}, which maintains mappings from {@link Language} to
 * <code>String</code> objects
 * 
 * This class also contains frequently-used {@link Language} collections
 */
public class LocalizedText implements Text, Persister {

  /**
   * Fallback that render uses when no string exists for the requested language.
   */
  public final static Language DEFAULT_LANGUAGE = Language.EN;

  /**
   * The setting which stores the most recent locales selected for translation text
   */
  private static final TextSetting FAVORITES_KEY = new TextSetting("translationFavorites");

  /**
   * The languages that assignFrom copies.
   */
  private static final Language[] SUPPORTED_LANGUAGES = { Language.EN, Language.FR };

  /**
   * Extra key that readFrom checks before the per-language codes; its value is stored as English
   * and is replaced if an English code value is also present.
   */
  public static String DEFAULT_COUNTRY = "us";

  /**
   * Head of the chain, null until the first non-null string is set; a cleared node stays in the
   * chain with a null label, so counting and rendering skip null labels.
   */
  private LocaleNode entries;

  /***
   * Constructor
   * @param enText English text
   * @param frText French text
   */
  public LocalizedText(String enText, String frText) {
    // Null arguments create no node, because setText with null only clears an existing entry.
    setText(Language.EN, enText);
    setText(Language.FR, frText);
  }

  /**
   * Returns the next free builder from the static pool, emptied, and grows the pool by 10 when
   * every builder is lent out, keeping the existing ones. Each call must be matched by
   * releaseBuilder, which only decrements the count, so nested borrows, such as a PatternText
   * rendering a PatternText argument, get distinct builders. Example: with all 10 borrowed, the
   * eleventh call builds an array of 20, copies the 10 and fills 10 new ones, then returns index
   * 10.
   */
  public static StringBuilder borrowBuilder() {
    if (builderCount == builders.length) {
      StringBuilder larger[] = new StringBuilder[builders.length + 10];
      for (int i = 0; i < larger.length; i++) {
        if (i < builders.length) {
          larger[i] = builders[i];
        } else {
          larger[i] = new StringBuilder();
        }
      }
      builders = larger;
    }
    builderCount++;
    StringBuilder b = builders[builderCount - 1];
    // Clears whatever the previous borrower left in this builder.
    b.setLength(0);
    return b;
  }

  /**
   * Moves the language code to the front of the comma-separated favourites setting and keeps at
   * most five codes before storing it again. Example: stored "fr,de" and locale en give
   * "en,fr,de"; saving fr next gives "fr,en,de".
   */
  public static void saveFavorite(Context2 context, Language locale) {
    AppSettings persistence = context.getSettings();
    StringSetting setting = FAVORITES_KEY;
    // The stored value is restored into the shared static setting before it is read, so the list
    // starts from what persistence holds.
    persistence.restoreSetting(setting);
    List<String> prevValues = new ArrayList();
    {
      String prevString = setting.getValue();
      if (!StringUtils.isNullOrEmpty(prevString)) {
        CollectionUtils2.addAll(prevValues, prevString.split(","));
      }
    }
    String localeKey = locale.getKey().getCode();
    // This removes the first existing copy of the code, so it is not listed twice once it is put
    // in front.
    prevValues.remove(localeKey);
    prevValues.add(0, localeKey);
    // Trims from the end, so the oldest codes are dropped first.
    while (prevValues.size() > 5)
      prevValues.remove(prevValues.size() - 1);
    StringBuilder csv = new StringBuilder();
    for (String s : prevValues) {
      if (csv.length() > 0)
        csv.append(",");
      csv.append(s);
    }
    setting.setValue(csv.toString());
    persistence.storeSetting(setting);
  }

  public static final Language[] allLanguages() {
    return Language.values();
  }

  /**
   * Builds the display order from all languages sorted by their rendering in the context language.
   * English is then moved to the front, the context language in front of it, and each stored
   * favourite to the front in stored order, so the last favourite in the string ends up first.
   * Example: favourites "fr,de" with context language EN give de, fr, en, then the rest sorted.
   */
  public static Iterable<Language> orderedLanguages(Context2 context) {
    List<Language> orderedLanguages = new ArrayList();
    CollectionUtils2.addAll(orderedLanguages, allLanguages());

    Collections.sort(orderedLanguages, new TextComparator(context));

    Language locale = context.getLanguage();
    {
      Language english = Language.EN;
      orderedLanguages.remove(english);
      orderedLanguages.add(0, english);
    }

    orderedLanguages.remove(locale);
    orderedLanguages.add(0, locale);
    {
      AppSettings settings = context.getSettings();

      StringSetting setting = FAVORITES_KEY;
      settings.restoreSetting(setting);

      String settingValue = setting.getValue();
      if (!StringUtils.isNullOrEmpty(settingValue)) {
        String[] codes = settingValue.split(",");
        if (codes != null) {
          for (String localeKey : codes) {
            // Codes that Language.find does not resolve are skipped.
            Language l = Language.find(localeKey);
            if (l == null)
              continue;
            orderedLanguages.remove(l);
            orderedLanguages.add(0, l);
          }
        }
      }
    }
    return orderedLanguages;
  }

  /**
   * Returns the shared array itself, not a copy.
   */
  public static final Language[] supportedLanguages() {
    return SUPPORTED_LANGUAGES;
  }

  public static void releaseBuilder() {
    builderCount--;
  }

  /**
   * Adds a text field bound to this object's string for one language: the handler reads through
   * getText and writes through setText. When that language has no string, the rendered fallback is
   * passed as the hint, and with addRequired the field is also marked required.
   */
  protected void addTranslationItem(Context2 c, final Language locale, boolean addRequired) {
    StringHandler handler = new StringHandler(true) {

      public String getStringValue() {
        return LocalizedText.this.getText(locale);
      }

      @Override
      public void setValue(String value) {
        LocalizedText.this.setText(locale, value);
      }

      @Override
      public String getValue() {
        return getStringValue();
      }

    };
    String manualHint = isUnset(locale) ? render(locale) : null;
    c.getLayout().addTextField(handler, manualHint);
    if (addRequired && isUnset(locale)) {
      c.getLayout().markRequired();
    }
  }

  /**
   * Always adds the field for the context language. With allowConversions it also adds each other
   * language that already has a string, in orderedLanguages order, as a step that opens its field,
   * followed by its label and current value. Last comes an add menu listing the languages still
   * without a string.
   */
  public void addTranslationItems(final Context2 c, final Step parent, final boolean allowConversions, boolean pretranslatedOnly) {
    {
      Language baseLocale = c.getLanguage();
      // pretranslatedOnly is passed as addRequired, so it decides whether an unset
      // context-language field is marked required.
      addTranslationItem(c, baseLocale, pretranslatedOnly);
    }
    if (!allowConversions)
      return;
    List<Language> translateLocales = new ArrayList();
    for (Language locale : orderedLanguages(c)) {
      if (locale == c.getLanguage())
        continue;
      if (isUnset(locale)) {
        continue;
      }
      translateLocales.add(locale);
    }
    // The heading counts only the languages that already have a string.
    c.getLayout().addHeading(Phrases.countOfList(translateLocales, FieldDefinitions.translation));
    for (final Language trLoc : translateLocales) {

      c.getLayout().addStep(new WrappedStep(parent) {
        @Override
        protected void renderBody(Context2 c) {
          addTranslationItem(c, trLoc, false);
        };

        @Override
        protected Text getLabel() {
          return trLoc;
        };
      });

      // A language here always has a non-null string, so the warning appears only when that string
      // is empty.
      String existingTranslation = render(trLoc);

      c.getLayout().addLabel(trLoc);
      if (StringUtils.isNullOrEmpty(existingTranslation)) {
        c.getLayout().addMessage(Severity.WARNING, RequiredText.INSTANCE);
      } else {
        c.getLayout().addValue(existingTranslation);
      }
    }

    c.getLayout().addMenu(new WrappedStep(parent) {

      @Override
      protected void renderBody(Context2 c) {
        // The list is rebuilt each time the menu body renders, so it reflects strings set since
        // the menu was added.
        for (final Language toAdd : orderedLanguages(c)) {
          if (toAdd == c.getLanguage())
            continue;
          if (!isUnset(toAdd))
            continue;

          c.getLayout().addMenuItem(new WrappedStep(parent) {

            @Override
            protected void renderBody(Context2 c2) {

              // Recording the choice moves this language to the front of orderedLanguages on later
              // calls.
              saveFavorite(c2, toAdd);

              addTranslationItem(c2, toAdd, false);
            }

            @Override
            public Text getLabel() {
              return toAdd;
            };

          });

          ;
        }

      };

      @Override
      public IconCode getIcon() {
        return Icon2.ADD;
      }

      @Override
      protected Text getLabel() {
        return AddLabel.INSTANCE;
      }
    });
  }

  /**
   * Returns the node for the language, creating it if absent. The first node becomes the head, and
   * later nodes are constructed with the current tail passed as their predecessor. A found node is
   * returned even if its label was cleared.
   */
  protected LocaleNode getOrCreateEntry(Language l) {
    {
      LocaleNode n = entries;
      if (n == null) {
        return entries = new LocaleNode(null, l);
      }
      LocaleNode earlier = null;
      while (n != null) {
        if (n.getLocale() == l)
          return n;
        earlier = n;
        n = n.getNext();
      }
      // The loop only ends with n null, so this branch runs whenever no match was found.
      if (n == null) {
        n = new LocaleNode(earlier, l);
      }
      return n;
    }
  }

  /**
   * Equal when both hold the same number of non-null strings and each language in this chain has
   * the same string in the other, ignoring case. Example: EN "Yes" equals EN "YES". Cleared nodes
   * are compared through the null-safe check against the other's string.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null)
      return false;
    if (!(o instanceof LocalizedText))
      return false;
    LocalizedText other = (LocalizedText) o;
    if (countEntries(null) != (other.countEntries(null))) {
      return false;
    }
    LocaleNode n1 = entries;
    while (n1 != null) {
      if (!StringUtils.equalsIgnoreCaseNullSafe(n1.getLabel(), other.getText(n1.getLocale()))) {
        return false;
      }
      n1 = n1.getNext();
    }
    return true;
  }

  /**
   * Depends only on which languages have a label, so texts that are equal ignoring case hash alike.
   */
  @Override
  public int hashCode() {
    int h = 0;
    LocaleNode n = entries;
    while (n != null) {
      // Skips cleared nodes, so a cleared language hashes like an absent one, in line with equals.
      if (n.getLabel() != null && n.getLocale() != null)
        h += n.getLocale().hashCode();
      n = n.getNext();
    }
    return h;
  }

  /**
   * Linear search that returns the node even if its string was cleared, or null when the language
   * never had a node.
   */
  protected LocaleNode findEntry(Language l) {
    {
      LocaleNode n = entries;
      while (n != null) {
        if (n.getLocale() == l)
          return n;
        n = n.getNext();
      }
      return null;
    }
  }

  /**
   * Counts languages with a non-null string, leaving out skipLocale; equals and isEmpty pass null
   * to count every set string.
   */
  public int countEntries(Language skipLocale) {
    LocaleNode n = entries;
    int count = 0;
    while (n != null) {
      if (n.getLocale() != skipLocale && n.getLabel() != null)
        count++;
      n = n.getNext();
    }
    return count;
  }

  public boolean isEmpty() {
    return countEntries(null) == 0;
  }

  /**
   * Reads one string per language code. A missing key leaves the existing string unchanged because
   * null values are never passed to setText, and a null reader changes nothing.
   */
  @Override
  public void readFrom(ValueReader values) {
    if (values == null)
      return;

    String s = values.getString(DEFAULT_COUNTRY);
    if (s != null) {
      setText(Language.EN, s);
    }
    for (Language locale : allLanguages()) {
      s = values.getString(locale.getKey().getCode());
      if (s != null) {
        setText(locale, s);
      }
    }
  }

  /**
   * Writes one key per language code, passing null for languages without a string.
   */
  @Override
  public void writeTo(ValueWriter values, boolean minimal) {
    for (Language locale : allLanguages()) {
      values.setString(locale.getKey().getCode(), getText(locale));
    }
  }

  public String getText(Language locale) {
    LocaleNode n = findEntry(locale);
    if (n == null)
      return null;
    return n.getLabel();
  }

  /**
   * Makes a single pass over the chain and picks, in priority order, the string for the requested
   * language, the English string, or the last non-null string in chain order; it returns null when
   * nothing is set. Example: with EN "Yes" and FR "Oui", FR gets "Oui" and every other language
   * gets "Yes"; with only FR set, every language gets "Oui".
   */
  @Override
  public String render(Language desiredLocale) {
    LocaleNode n;
    {
      String exactMatch = null;
      String defaultLanguageText = null;
      String lastSetText = null;
      n = entries;
      while (n != null) {
        if (n.getLabel() != null) {
          lastSetText = n.getLabel();
          if (n.getLocale() == desiredLocale) {
            exactMatch = n.getLabel();
          } else if (n.getLocale() == DEFAULT_LANGUAGE) {
            defaultLanguageText = n.getLabel();
          }
        }
        n = n.getNext();
      }
      if (exactMatch != null)
        return exactMatch;
      if (defaultLanguageText != null)
        return defaultLanguageText;
      if (lastSetText != null)
        return lastSetText;
    }

    return null;
  }

  /**
   * True when there is no node or its string was cleared; an empty string counts as set.
   */
  public boolean isUnset(Language desiredLocale) {
    LocaleNode n = findEntry(desiredLocale);
    if (n == null)
      return true;
    else {
      return n.getLabel() == null;
    }
  }

  /**
   * Null clears an existing node's string but keeps the node in the chain; null for a language
   * without a node does nothing, so clearing never grows the chain.
   */
  public void setText(Language locale, String text) {
    if (text == null) {
      LocaleNode n = findEntry(locale);
      if (n == null)
        return;
      n.setLabel(text);
      return;
    }
    LocaleNode n = getOrCreateEntry(locale);
    n.setLabel(text);
  }

  /**
   * Copies other's rendering for English and French only, leaving other languages as they are, and
   * a null other clears both. Because render falls back, a source with only English yields that
   * text for French too.
   */
  public LocalizedText assignFrom(Text other) {
    for (Language l : supportedLanguages()) {
      if (other == null)
        setText(l, null);
      else
        setText(l, other.render(l));
    }
    return this;
  }

  /**
   * Same as assignFrom, but for a single language.
   */
  public void setFrom(Language l, Text other) {
    if (other == null)
      setText(l, null);
    else
      setText(l, other.render(l));
  }

  /**
   * Rebuilds the chain node by node in the same order and copies labels, including cleared ones,
   * so render's last-set fallback matches the source.
   */
  public LocalizedText(LocalizedText src) {
    this(null, null);
    if (src != null) {
      LocaleNode n1 = src.entries;
      LocaleNode n2 = null;
      while (n1 != null) {
        if (n2 == null) {
          entries = n2 = new LocaleNode(null, n1.getLocale());
        } else {
          n2 = new LocaleNode(n2, n1.getLocale());
        }
        n2.setLabel(n1.getLabel());
        n1 = n1.getNext();
      }
    }
  }

  public LocalizedText() {
    this(null, null);
  }

  /**
   * Shared pool for borrowBuilder, starting with 10 builders.
   */
  protected static StringBuilder[] builders = new StringBuilder[10];
  static {
    for (int i = 0; i < builders.length; i++)
      builders[i] = new StringBuilder();
  }

  /**
   * Number of builders currently lent out, which is also the index of the next free one.
   */
  protected static int builderCount = 0;

}
