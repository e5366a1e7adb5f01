/*
 * Callback EnumSelector runs after a user choice has changed its current value.
 */
package h.b.d.selection;

public interface CompletionCallback {
   void onComplete();
}
