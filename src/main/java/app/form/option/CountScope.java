/*
 * Defines two count scopes, each pairing a fixed key with a label phrase built once when the enum
 * loads; render turns that phrase into a string for the language asked for.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum CountScope implements Coded, Text {
  /**
   * Both labels are built from the shared default item style plus a field definition: the number
   * field for NUMBER and the summary field for ALL.
   */
  NUMBER(new Identifier("number"), Phrases.combinedOf(AbstractItemNode.defaultStyle, FieldDefinitions.number).toText()),ALL(new Identifier("all"), Phrases.ofDes(AbstractItemNode.defaultStyle, FieldDefinitions.summary).toText());

  private final Identifier label;
  private final Text text;

  CountScope(Identifier label, Text text){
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
