package document.print.page;

/**
 * How to separate two elements, particularly in a list.
 */
public enum Separator {
	/**
	 * Separate with space.
	 */
	SPACE,
	/**
	 * Separate with a visible line.
	 * 
	 * @see #SPACE
	 */
	LINE;
}
