/*
 * Defines the simplest shown-or-hidden choice, each constant pairing a key with a shared
 * visibility label that render turns into a string for the language asked for.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Labels;
import app.text.phrase.Text;

public enum SimpleVisibility implements Text, Coded{
  VISIBLE(new Identifier("visible"),Labels.VISIBLE),HIDDEN(new Identifier("hidden"),Labels.HIDDEN);


  private final Identifier label;
  private final Text text;

  SimpleVisibility(Identifier label,Text text){
    this.label=label;
    this.text=text;
  }

  @Override
  public Identifier getKey(){
      return label;
  }

  @Override
  public String render(Language language) {
    return text.render(language);
  }
}
