/*
 * Defines three gauge styles, each with a key and a label. render reads the label through getText,
 * so the rendered string always comes from the same stored Text that callers get.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum GaugeStyle implements Text, Coded  {
  /**
   * NONE stores a negated gauge phrase directly, while RANGE and DISTRIBUTION use literal
   * two-language labels.
   */
  NONE(new Identifier("none"), Phrases.negated(FieldDefinitions.gauge)),RANGE(new Identifier("range"),new LocalizedText(
      "range gauge","jauge d'amplitude")),DISTRIBUTION(new Identifier("distribution"),new LocalizedText(
      "distribution gauge","jauge de distribution"));

  private final Identifier label;

  private final Text text;

  GaugeStyle(Identifier label,Text text){
    this.label=label;
    this.text=text;
  }

  @Override
  public Identifier getKey() {
    return label;
  }

  /**
   * The stored label itself, for callers that need the Text rather than a string rendered in one
   * language.
   */
  public Text getText(){
    return text;
  }

  @Override
  public String render(Language language){
    return getText().render(language);
  }


}
