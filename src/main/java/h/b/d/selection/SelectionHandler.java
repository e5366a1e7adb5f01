/*
 * Labels, hints and draws enum values for EnumSelector; a null label hides a value.
 */
package h.b.d.selection;

import app.core.Context2;
import app.text.phrase.Text;

public interface SelectionHandler<T> {
   Text labelFor(T value);

   Text hintFor(T value);

   void render(Context2 context, boolean current, boolean active, T value, Text label);
}
