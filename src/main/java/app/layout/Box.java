/*
 * Strokes one straight line from the drawing origin to the point offset by width2 and height2,
 * using the stored Color2 and line width.
 */
package app.layout;

import app.report.layout.Color2;

public class Box extends SizedElement {
	private final int width2;
	private final int height2;
	private final Color2 borderStyle;
	private final int lineWidth;
	
	public Box(int width2, int height2, Color2 borderStyle, int lineWidth) {
		this.width2 = width2;
		this.height2 = height2;
		this.borderStyle = borderStyle;
		this.lineWidth = lineWidth;
	}

	@Override
	public void draw(PageLayout layout, int x1, int y1) {
		layout.getRenderer().strokeLine(x1, y1, x1 + width2, y1 + height2, borderStyle, lineWidth);
	}

}
