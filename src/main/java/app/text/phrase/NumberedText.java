/*
 * Renders the pattern as PatternText does, capitalizes its first character and puts the number and
 * a dash in front, so 3 and "pick one" give "3 - Pick one"; null stays null.
 */
package app.text.phrase;

import app.core.Language;
import app.text2.StringUtils;

public class NumberedText extends PatternText {

  public NumberedText(int number, String text, String frtext, Text... args) {
    super(text, frtext, args);
    this.number = number;
  }

  @Override
  public String render(Language desiredLocale) {
    String s = super.render(desiredLocale);
    if (s == null)
      return null;
    return number + " - " + StringUtils.capitalizeFirst(s);
  }

  private final int number;
}
