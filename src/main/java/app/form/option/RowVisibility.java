/*
 * Defines three row visibility choices, each with a key and a label phrase built when the enum
 * loads.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum RowVisibility implements Coded, Text {
  /**
   * VISIBLE and HIDDEN describe the column, while SECOND_ROW names the second row.
   */
  VISIBLE(new Identifier("visible"), Phrases.visible(FieldDefinitions.column).toText()),SECOND_ROW(new Identifier("second_row"), Phrases.second(FieldDefinitions.row).toText()),HIDDEN(new Identifier("hidden"), Phrases.hidden(FieldDefinitions.column).toText());
  private final Identifier label;
  private final Text text;

  RowVisibility(Identifier label, Text text){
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
