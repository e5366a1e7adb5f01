/*
 * Renders the pattern as PatternText does and appends a question mark, with a space before it for
 * French only; null stays null.
 */
package app.text.phrase;

import app.core.Language;

public class QuestionText extends PatternText {
  public QuestionText(String text, String frtext, Text... args) {
    super(text, frtext, args);

  }

  @Override
  public String render(Language desiredLocale) {
    String s = super.render(desiredLocale);
    if (s == null)
      return s;
    switch (desiredLocale) {
    case FR:
      return s + " ?";
    case EN:
    default:
      return s + "?";
    }

  }
}
