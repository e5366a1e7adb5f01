package app.layout;

import app.report.layout.Color2;
import app.report.layout.TextAlignment;
import document.print.page.BorderStyle;

/**
 * A column of the current row: where it starts, how wide it is, how its lines are aligned and
 * how its box is drawn when the row ends.
 */
public class Text {
	private final int x;
	private final int width;
	private final TextAlignment alignment;
	private final BorderStyle borderStyle;
	private final Color2 fillColor;

	public Text(int x, int width, TextAlignment alignment, BorderStyle borderStyle, Color2 fillColor) {
		this.x = x;
		this.width = width;
		this.alignment = alignment;
		this.borderStyle = borderStyle;
		this.fillColor = fillColor;
	}

	public int getX() {
		return x;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Null (after reset) reads as LEFT.
	 */
	public TextAlignment getAlignment() {
		return alignment == null ? TextAlignment.LEFT : alignment;
	}

	/**
	 * Null (after reset) reads as NONE.
	 */
	public BorderStyle getBorderStyle() {
		return borderStyle == null ? BorderStyle.NONE : borderStyle;
	}

	public Color2 getFillColor() {
		return fillColor;
	}

	/**
	 * No column style draws a side rule, so there is none.
	 */
	public Color2 getBorderColor() {
		return null;
	}
}
