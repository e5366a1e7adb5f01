/*
 * Defines five visibility choices for a field, ordered from fully shown to hidden, each pairing a
 * key with a label rendered per language. Only VISIBLE_FILLED uses literal strings; the others
 * reuse shared labels or phrases built from field definitions.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.enumeration.sort.ValueField;
import app.fields.FieldDefinitions;
import app.text.phrase.LocalizedText;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum FilledVisibility implements Coded, Text {
  /**
   * Key and literal label match ItemDisplay.VISIBLE_FILLED exactly.
   */
  VISIBLE_FILLED(new Identifier("visible"),new LocalizedText("visible if filled","visible si rempli")),
  NAME_HIDDEN_FILLED(new Identifier("name_hidden"),Phrases.hidden(FieldDefinitions.name).toText()),
  VISIBLE_EMPTY(new Identifier("visible_empty"),Labels.VISIBLE),
  /**
   * This is the only label here taken from getForms() on the hidden phrase rather than from
   * toText().
   */
  COLUMN_HIDDEN(new Identifier("column_hidden"),Phrases.hidden(ValueField.baseType).getForms()),
  HIDDEN(new Identifier("hidden"),Labels.HIDDEN);


  private final Identifier label;
  private final Text text;

  FilledVisibility(Identifier label, Text text){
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
