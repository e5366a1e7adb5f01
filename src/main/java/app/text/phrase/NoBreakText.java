/*
 * Renders the inner Text with every ordinary space replaced by a no-break space (U+00A0), so the
 * result is not wrapped at spaces; null stays null.
 */
package app.text.phrase;

import app.core.Language;

public class NoBreakText implements Text {

  public NoBreakText(Text inner) {
    this.inner = inner;
  }

  protected Text getInner() {
    return inner;
  }

  @Override
  public String render(Language locale) {
    if (getInner() == null)
      return null;
    String s = getInner().render(locale);
    if (s == null)
      return null;
    return s.replace(' ', '\u00A0');
  }

  private final Text inner;
}
