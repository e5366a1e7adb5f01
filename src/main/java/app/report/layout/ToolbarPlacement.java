package app.report.layout;

/**
 * Context used to describe the placement context of an action.
 * 
 */
public enum ToolbarPlacement {
	/**
	 * Constants carry no data; their meaning lies with the code that checks them.
	 */
	BUTTON,
	BUTTON_RIGHT,
	BAR,
	BACK,
	BAR_BOTTOM,
	BAR_UNHIDE;
}
