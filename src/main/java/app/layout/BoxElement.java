/*
 * Draws a fixed-size rectangle at the given point through the layout's renderer. When filled, it
 * fills first and then strokes the outline, using the same color and border width for both.
 */
package app.layout;

import app.report.layout.Color2;

/**
 * A filled or unfilled rectangle element for use in the layout chunk system.
 */
public class BoxElement extends SizedElement {

    private final int boxWidth;
    private final int boxHeight;
    private final boolean filled;
    private final Color2 color;
    private final int borderWidth;

    public BoxElement(int width, int height, boolean filled, Color2 color, int borderWidth) {
        this.boxWidth = width;
        this.boxHeight = height;
        this.filled = filled;
        this.color = color;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(PageLayout layout, int x, int y) {
        if (filled) {
            // The height is passed negated, so the rectangle spans from y toward smaller y values.
            // The fill comes before the outline so the border stays visible on top of it.
            layout.getRenderer().fillRect(x, y, boxWidth, -boxHeight, color);
        }
        layout.getRenderer().drawRect(x, y, boxWidth, -boxHeight, color, borderWidth);
    }
}
