/*
 * Orders Texts by their renderings in the context's current language, which is read once per
 * comparison. The two strings are compared with the context's collator and locale rather than by
 * String.compareTo.
 */
package app.text.phrase;

import app.core.Context2;
import app.core.Language;

import java.util.Comparator;

public class TextComparator implements Comparator<Text> {

  public TextComparator(Context2 context) {
    this.context = context;
  }

  @Override
  public int compare(Text o1, Text o2) {
    Language locale = getContext().getLanguage();
    String s1 = o1.render(locale);
    String s2 = o2.render(locale);
    return getContext().getCollator().compare(context.getLocale(), s1, s2);
  }

  protected Context2 getContext() {
    return context;
  }

  private final Context2 context;
}
