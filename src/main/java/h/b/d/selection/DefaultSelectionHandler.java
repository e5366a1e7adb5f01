/*
 * Base SelectionHandler that draws a value in one of four builder styles chosen by its current and
 * active flags and gives no hint; subclasses supply labelFor.
 */
package h.b.d.selection;

import app.core.Context2;
import app.text.phrase.Text;

public abstract class DefaultSelectionHandler<T> implements SelectionHandler<T> {
   @Override
   public void render(Context2 c, boolean current, boolean active, T value, Text label) {
      // current and active give addCurrent, current only a selected item, active only choice text,
      // and neither plain text.
      if (current) {
         if (active) {
            c.getBuilder().addCurrent(label);
         } else {
            c.getBuilder().addSelectedItem(label);
         }
      } else if (active) {
         c.getBuilder().addChoiceText(label);
      } else {
         c.getBuilder().addText(label);
      }
   }

   @Override
   public Text hintFor(T v) {
      return null;
   }
}
