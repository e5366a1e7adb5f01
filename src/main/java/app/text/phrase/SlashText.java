/*
 * Puts a slash and a space before the inner Text's rendering, so "kg" becomes "/ kg"; null input
 * gives null.
 */
package app.text.phrase;

import app.core.Language;

public class SlashText implements Text {

  public SlashText(Text t) {
    this.inner = t;
  }

  @Override
  public String render(Language locale) {
    Text t = this.inner;
    if (t == null)
      return null;
    String s = t.render(locale);
    if (s == null)
      return null;
    return "/ " + s;
  }

  private final Text inner;
}
