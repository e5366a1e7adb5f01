/*
 * Defines whether a name is shown, each constant pairing a key with a phrase built from the name
 * field definition.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum Visibility2 implements Coded, Text {
  /**
   * Both labels wrap the same name field, one in a visible phrase and one in a hidden phrase.
   */
  VISIBLE(new Identifier("visible"), Phrases.visible(FieldDefinitions.name).toText()),HIDDEN(new Identifier("hidden"),Phrases.hidden(FieldDefinitions.name).toText());
  private final Identifier label;
  private final Text text;

  Visibility2(Identifier label, Text text){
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
