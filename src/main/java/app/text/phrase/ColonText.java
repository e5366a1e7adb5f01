/*
 * Appends a colon to the inner Text's rendering, with a space before it for French only, so "Name"
 * becomes "Name :" in French and "Name:" otherwise; null input gives null.
 */
package app.text.phrase;

import app.core.Language;

public class ColonText implements Text {

  public ColonText(Text inner) {
    this.inner = inner;
  }

  @Override
  public String render(Language locale) {
    Text inner = this.inner;
    if (inner == null)
      return null;
    String s = inner.render(locale);
    if (s == null)
      return null;
    switch (locale) {
    case FR:
      return s + " :";
    case EN:
    default:
      return s + ":";
    }
  }

  private final Text inner;

}
