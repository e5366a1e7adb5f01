/*
 * Joins the renderings of the child Texts in the order they were added, with ", " between them,
 * and skips any child that renders to null or an empty string.
 */
package app.text.phrase;

import app.core.Language;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CompositeText implements Text {

  public CompositeText(Text... children) {
    CollectionUtils2.addAll(this.parts, children);
  }

  public void add(Text child) {
    parts.add(child);
  }

  @Override
  public String render(Language locale) {
    StringBuilder sb = new StringBuilder();

    boolean wroteAny = false;
    for (Text child : parts) {
      String s = child.render(locale);
      if (StringUtils.isNullOrEmpty(s))
        continue;
      // The separator is written only before the second and later non-empty pieces, so "a", "",
      // "b" gives "a, b".
      if (wroteAny) {
        sb.append(", ");
      }
      sb.append(s);
      wroteAny = true;
    }
    // With no children, or only empty ones, the result is an empty string rather than null.
    return sb.toString();
  }

  private final List<Text> parts = new ArrayList();

}
