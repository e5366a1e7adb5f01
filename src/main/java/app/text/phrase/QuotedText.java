/*
 * Wraps the inner rendering in curly double quotes for English, guillemets for French and straight
 * double quotes for any other language; null stays null.
 */
package app.text.phrase;

import app.core.Language;

public class QuotedText implements Text {

  public QuotedText(Text inner) {
    this.inner = inner;
  }

  @Override
  public String render(Language locale) {
    String s = inner.render(locale);
    if (s == null)
      return null;

    switch (locale) {
    case EN:
      return "\u201c" + s + "\u201D";
    case FR:
      return "\u00AB" + s + "\u00BB";
    default:
      return "\"" + s + "\"";
    }
  }

  private final Text inner;

}
