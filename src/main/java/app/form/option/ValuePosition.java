/*
 * Defines where a value is placed, each constant pairing a key with a phrase built from the value
 * field definition.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum ValuePosition implements Text, Coded {
  /**
   * VALUE_RIGHT and VALUE_LEFT place the value field on the right or left field definition, and
   * NO_VALUE negates the value field.
   */
  VALUE_RIGHT(new Identifier("right"), Phrases.on(FieldDefinitions.value, FieldDefinitions.right)),VALUE_LEFT(new Identifier("left"), Phrases.on(FieldDefinitions.value, FieldDefinitions.left)),NO_VALUE(new Identifier("no_value"), Phrases.negated(FieldDefinitions.value));

  private final Identifier label;

  private final Text text;

  ValuePosition(Identifier label, Text text){
    this.label=label;
    this.text=text;
  }

  @Override
  public Identifier getKey() {
    return label;
  }

  /**
   * render reads the label through this getter, so callers get the same Text that produces the
   * rendered string.
   */
  public Text getText(){
    return text;
  }

  @Override
  public String render(Language language){
    return getText().render(language);
  }


}
