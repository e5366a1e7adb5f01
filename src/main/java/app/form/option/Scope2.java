/*
 * Defines four scopes, each with only a key. Three predicates group the constants so callers can
 * test membership without listing constants themselves.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;

public enum Scope2 implements Coded {
  EVERYWHERE (new Identifier("everywhere")), SUMMARY (new Identifier("summary")), FORM (new Identifier("form")), FORM_TYPE (new Identifier("form_type"));



  private final Identifier label;

  Scope2(Identifier label){
    this.label=label;
  }

  @Override
  public Identifier getKey(){
      return label;
  }



  /**
   * True only for EVERYWHERE.
   */
  public boolean isEverywhere(){
    switch (this){

      case EVERYWHERE:
        return true;
      default:
        return false;

    }
  }

  /**
   * True for every constant except FORM_TYPE; for example, SUMMARY gives true here and in
   * isEverywhereOrSummary, but false in isEverywhere.
   */
  public boolean isFormOrSummary(){
    switch (this){
      case EVERYWHERE:
      case FORM:
      case SUMMARY:
        return true;
      default:
        return false;
    }
  }

  public boolean isEverywhereOrSummary() {
    switch (this) {
      case EVERYWHERE:
      case SUMMARY:
        return true;
      default:
        return false;
    }
  }
}
