/*
 * Menu modes that list screens pass to their superclass constructor.
 */
package app.editor.selection;

public enum MenuMode {
	VIEW, CHOOSE_WITH_FILTER, CHOOSE_WITHOUT_FILTER, CHOOSE_NO_MENU, MODIFY;
}
