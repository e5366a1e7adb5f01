/*
 * Four-option enum pairing each constant with a key for Coded lookups and a description Text;
 * render returns that description in the given language, and DEFAULT describes itself with the
 * shared regional phrase.
 */
package app.calendar;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum DigitCount implements Text, Coded {
   DEFAULT(new Identifier("default"), Phrases.REGIONAL),
   TWO(new Identifier("two"), new PatternText("two digits", "deux chiffres")),
   FOUR(new Identifier("four"), new PatternText("four digits", "quatre chiffres")),
   NONE(new Identifier("none"), Phrases.NONE);

   private final Identifier key;
   private final Text description;

   private DigitCount(Identifier key, Text description) {
      this.key = key;
      this.description = description;
   }

   /**
    * EnumSelector matches and saves this key, not the constant's name.
    */
   public Identifier getKey() {
      return this.key;
   }

   @Override
   public String render(Language language) {
      return this.description.render(language);
   }
}
