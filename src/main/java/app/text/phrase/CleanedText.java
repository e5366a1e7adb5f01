/*
 * Wraps another Text and capitalizes the first character of its rendering; a null inner Text
 * renders as null.
 */
package app.text.phrase;

import app.core.Language;
import app.text2.StringUtils;

public class CleanedText implements Text {

  public CleanedText(Text inner) {
    this.inner = inner;
  }

  @Override
  public String render(Language lang) {
    Text inner = this.inner;
    if (inner == null)
      return null;
    String s = inner.render(lang);
    return StringUtils.capitalizeFirst(s);
  }

  private final Text inner;
}
