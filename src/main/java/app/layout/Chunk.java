package app.layout;

/**
 * An item placed on a line of a cell: text, a picture or a rule. Its position is kept in the
 * element's x and y, its size comes from getWidth and getHeight.
 */
public abstract class Chunk extends SizedElement {

	public abstract float getWidth();

	/**
	 * The line height the item needs; by default its thickness.
	 */
	public float getHeight() {
		return getThickness();
	}

	public float getThickness() {
		return 0;
	}

	/**
	 * True for an item that follows the previous one with no gap (text written with the newLine
	 * flag, such as writeSpacer's).
	 */
	public boolean isVisible() {
		return false;
	}

	public boolean isSpacer() {
		return isVisible();
	}

	public void setPosition(int x, int y) {
		setSize(x, y);
	}
}
