/*
 * Defines two neighbor modes, each pairing a fixed key with a label. render passes the language to
 * the stored label.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.NoLabel;
import app.core.Language;

public enum NeighborMode implements  Coded, Text {
  /**
   * NONE uses the shared no-label instance, and NN1 uses a literal two-language label.
   */
  NONE(new Identifier("none"),NoLabel.INSTANCE),NN1(new Identifier("nn1"),new LocalizedText("first nearest neighbor","plus proche voisin"));

  private final Identifier label;
  private final Text text;

  NeighborMode(Identifier label, Text text){
    this.label=label;
    this.text=text;
  }

  @Override
  public Identifier getKey() {
    return label;
  }

  @Override
  public String render(Language language) {
    return text.render(language);
  }
}
