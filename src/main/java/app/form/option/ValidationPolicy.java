/*
 * Defines two validation policies, ignore and warn, each identified only by its key.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;

public enum ValidationPolicy implements Coded {
  IGNORE(new Identifier("ignore")),WARN(new Identifier("warn"));

  private final Identifier label;

  ValidationPolicy(Identifier label){
    this.label=label;
  }

  @Override
  public Identifier getKey(){
      return label;
  }
}
