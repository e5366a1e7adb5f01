/*
 * Renders the pattern as PatternText does and appends a full stop in every language; a null
 * rendering stays null.
 */
package app.text.phrase;

import app.core.Language;

public class SentenceText extends PatternText {
  public SentenceText(String text, String frtext, Text... args) {
    super(text, frtext, args);
  }

  @Override
  public String render(Language desiredLocale) {
    String s = super.render(desiredLocale);
    if (s == null)
      return s;
    return s + ".";
  }
}
