/*
 * Wraps the inner Text's rendering in round brackets; a null rendering stays null, and the inner
 * Text itself must be non-null.
 */
package app.text.phrase;

import app.core.Language;

public class ParenthesizedText implements Text {

  public ParenthesizedText(Text inner) {
    this.inner = inner;
  }

  @Override
  public String render(Language locale) {
    Text inner = this.inner;
    String s = inner.render(locale);
    if (s == null)
      return null;
    return "(" + s + ")";
  }

  private final Text inner;
}
