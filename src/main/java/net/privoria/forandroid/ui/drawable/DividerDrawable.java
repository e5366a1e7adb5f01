/*
 * Draws a horizontal separator bar in the scheme's separator colour and thickness, spanning the
 * full bounds width and centred vertically.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;

import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class DividerDrawable extends SchemeDrawable {

    private final ThemeScheme scheme;

    public DividerDrawable(ThemeScheme scheme) {
        this.scheme = scheme;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int h = scheme.separatorThickness;
        // Top edge is the vertical middle minus half the thickness, for example top 0, height 20,
        // thickness 2 gives 9; integer division shifts odd thicknesses up by rounding down.
        CanvasShapes.fillRectangle(canvas, scheme.separatorColor, bounds.left, bounds.top + bounds.height() / 2 - h / 2, bounds.width(), h);
    }
}
