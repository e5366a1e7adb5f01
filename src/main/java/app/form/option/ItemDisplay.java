/*
 * Defines six ways an item can be displayed, each pairing a key with a label rendered per
 * language. The labels come from literal strings, shared visibility labels, a grid label instance,
 * the page field definition and a phrase combined from the element name key.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.GridLabel;

public enum ItemDisplay implements Coded,  Text {
  /**
   * Key "visible" and its label are the same as FilledVisibility.VISIBLE_FILLED, so stored keys
   * alone do not tell the two enums apart.
   */
  VISIBLE_FILLED(new Identifier("visible"),new LocalizedText("visible if filled","visible si rempli")),
  VISIBLE_EMPTY(new Identifier("visible_empty"),Labels.VISIBLE),
  /**
   * The label combines the form element name key with the group field definition.
   */
  LIST_ITEM(new Identifier("list_item"),Phrases.combinedOf(FormElement.NAME_KEY,FieldDefinitions.group).toText()),
  GRID(new Identifier("grid"), GridLabel.INSTANCE),
  /**
   * Uses the page field definition as its label.
   */
  EXPANDED(new Identifier("expanded"),FieldDefinitions.page),
  HIDDEN(new Identifier("hidden"),Labels.HIDDEN);


  private final Identifier label;
  private final Text text;

  ItemDisplay(Identifier label, Text text){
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
