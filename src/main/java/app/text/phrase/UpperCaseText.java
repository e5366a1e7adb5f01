/*
 * Renders the inner Text in upper case using the default locale's rules, not the requested
 * language; a null inner Text or rendering gives null.
 */
package app.text.phrase;

import app.core.Language;

public class UpperCaseText implements Text {

  public UpperCaseText(Text text) {
    this.inner = text;
  }

  @Override
  public String render(Language locale) {
    Text inner = this.inner;
    if (inner == null)
      return null;
    String innerRender = inner.render(locale);
    if (innerRender == null)
      return null;
    return innerRender.toUpperCase();
  }

  private final Text inner;
}
