/*
 * Defines three actions taken on a violation, ignore, warn or delete, each identified only by its
 * key.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;

public enum ViolationAction implements Coded {
  IGNORE(new Identifier("ignore")),WARN(new Identifier("warn")),DELETE(new Identifier("delete"));



  private final Identifier label;

  ViolationAction(Identifier label){
    this.label=label;
  }

  @Override
  public Identifier getKey(){
      return label;
  }



}
