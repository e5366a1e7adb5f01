package document.print.page;

import app.text.phrase.Text;

/**
 * Besides its size, every page size renders a readable label through Text.
 */
public interface PageDimensions extends Text {
	/**
	 * Gets the page's width in points, i.e. 1/72 of an inch.
	 */
	public int getWidth();

	/**
	 * Gets the page's height in points, i.e. 1/72 of an inch.
	 */
	public int getHeight();
}
