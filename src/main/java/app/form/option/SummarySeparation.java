/*
 * Defines whether a summary is shown separately, each constant pairing a key with a label rendered
 * per language.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.SeparatedLabel;

public enum SummarySeparation implements Coded, Text {
  NONE(new Identifier("none"),new LocalizedText("not separate","non séparé")),
  /**
   * Its key is the camel-case string "summarySeparated", and its label is the shared
   * separated-label instance rather than literal strings.
   */
  SEPARATED(new Identifier("summarySeparated"), SeparatedLabel.instance);

  private final Identifier label;
  private final Text text;

  SummarySeparation(Identifier label, Text text){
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
