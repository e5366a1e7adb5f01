/*
 * Two-option enum whose constants each carry a stable key, as Coded requires, and a description
 * Text; rendering a constant returns its description in the requested language.
 */
package app.calendar;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum Completeness implements Text, Coded {
   NONE(new Identifier("none"), Phrases.NONE),
   FULL(new Identifier("full"), new PatternText("full", "complet"));

   /**
    * The key, not the enum name, is what Coded lookups such as EnumSelector's compare and store.
    */
   private final Identifier key;
   private final Text description;

   public Identifier getKey() {
      return this.key;
   }

   @Override
   public String render(Language language) {
      return this.description.render(language);
   }

   private Completeness(Identifier key, Text description) {
      this.key = key;
      this.description = description;
   }
}
