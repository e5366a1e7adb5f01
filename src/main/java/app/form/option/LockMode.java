/*
 * Defines three lock modes, each pairing a key with a label rendered per language. Two labels are
 * literal strings, and LOCKABLE_LINKED builds its label from a pattern.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum LockMode implements Coded, Text {
  LOCKABLE(new Identifier("lockable"),new LocalizedText("lockable","verrouillable")),
  /**
   * The pattern carries a $1 marker in both language strings and gets one argument: a with-phrase
   * over the linked forms of the shared default item style.
   */
  LOCKABLE_LINKED(new Identifier("lockable_linked"),new PatternText(
      "lockable $1","verrouillable $1",Phrases.with(Phrases.linked(AbstractItemNode.defaultStyle).getForms()))),
  NONLOCKABLE(new Identifier("nonlockable"),new LocalizedText("non lockable","non verrouillable"));

  /**
   * Declared "final private" rather than "private final", but it behaves the same as the other key
   * fields.
   */
  final private Identifier label;
  private final Text text;

  LockMode(Identifier label, Text text){
    this.label=label;
    this.text=text;
  }



  @Override
  public Identifier getKey(){
    return label;
  }

  @Override
  public String render(Language language){
    return text.render(language);
  }




}
