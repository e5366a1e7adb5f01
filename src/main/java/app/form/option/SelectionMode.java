/*
 * Defines single and multiple selection, each identified only by its key, with no label to render.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;

public enum SelectionMode implements Coded {
  SINGLE(new Identifier("single")),MULTIPLE(new Identifier("multiple"));

  private final Identifier label;

  SelectionMode(Identifier label){
    this.label=label;
  }

  @Override
  public Identifier getKey(){
      return label;
  }
}
