/*
 * Defines two text modes, no text and normal text, each pairing a key with a shared label
 * instance; render passes the language to that label.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;
import app.ui.labels.NoLabel;
import app.ui.labels.NormalText;

public enum TextMode implements  Coded, Text {
  NONE(new Identifier("none"),NoLabel.INSTANCE),NORMAL(new Identifier("normal"),NormalText.INSTANCE);

  private final Identifier label;
  private final Text text;

  TextMode(Identifier label, Text text){
    this.label=label;
    this.text=text;
  }

  @Override
  public String render(Language language) {
    return text.render(language);
  }

  @Override
  public Identifier getKey(){
    return label;
  }
}
