/*
 * Defines two display conditions, each holding a fixed key and a label; getKey returns the key,
 * and render passes the language to the stored label.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;

public enum DisplayCondition implements Coded, Text {
  /**
   * Each label is a three-part sequence of the same shape, ending in the empty label; only the
   * first part differs, visible for ALWAYS and hidden for SOMETIMES.
   */
  ALWAYS(new Identifier("always"),new TextSequence(Labels.VISIBLE, Labels.IF,Labels.EMPTY)),SOMETIMES(new Identifier("sometimes"), new TextSequence(Labels.HIDDEN,Labels.IF,Labels.EMPTY));

  private final Identifier label;
  private final Text text;

  DisplayCondition(Identifier label, Text text){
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
