/*
 * Lets callers ask a node whether it should currently be displayed.
 */
package app.menu.item;

public interface Displayable
{
	boolean isShown();
}
