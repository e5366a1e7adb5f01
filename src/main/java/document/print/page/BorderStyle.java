package document.print.page;

/**
 * A general way to indicate the style to give a page element edge.
 */
public enum BorderStyle {
	/**
	 * No border whatever.
	 */
	NONE,
	/**
	 * Drawn in a subtle way.
	 */
	THIN,
	/**
	 * Drawn in a broader, clearer way.
	 * @see #THIN
	 */
	BOLD,
	/**
	 * Draw only a line at the top of the given boundaries.
	 * @see #THIN
	 */
	TOP;
}
