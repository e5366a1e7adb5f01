/*
 * Lists the export kinds, each pairing a fixed identifier key with display text; render delegates
 * to that text, so the label follows the requested language where the text supports it.
 */
package app.export;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.ListText;
import app.ui.labels.TreeText;

public enum ExportType implements Coded, Text {
  TREE(new Identifier("tree"), TreeText.INSTANCE),
  LIST(new Identifier("list"), ListText.INSTANCE),
  ACCESS(new Identifier("access"), new PlainText("Microsoft Access"))
  ;
  private final Identifier label;
  private final Text source;

  private ExportType(Identifier label, Text source) {
    this.label = label;
    this.source = source;
  }

  @Override
  public Identifier getKey() {
    // The key is a fixed identifier, independent of the display text.
    return label;
  }

  @Override
  public String render(Language language) {
    return source.render(language);
  }

}
