/*
 * Single-method interface for objects that can be switched on or off.
 */
package app.backup.transfer;

public interface Toggleable {
   void setEnabled(boolean enabled);
}
