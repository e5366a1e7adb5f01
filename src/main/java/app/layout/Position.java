/*
 * Holds an integer pair rendered as 'x y'; PdfObject uses x as its object number and the pair as
 * its reference prefix.
 */
package app.layout;

public class Position {
	private int x = 0;
	private int y = 0;

	public int getY() {
		return y;
	}

	public int getX() {
		return x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public String toCoordString() {
    	return Integer.toString(x) + " " + Integer.toString(y);
	}
}
