/*
 * Fills the bounds with one standalone (ALONE) rounded shape in a fixed colour using the scheme's
 * corner radius, and reports a square intrinsic size derived from that radius.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.report.layout.Placement;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class DotDrawable extends SchemeDrawable {

    private final ThemeScheme scheme;
    private final int color;

    public DotDrawable(ThemeScheme scheme, int color) {
        this.scheme = scheme;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        CanvasShapes.drawButton(canvas, CanvasShapes.miterPaint, color, bounds.left, bounds.top, bounds.width(), bounds.height(), Placement.ALONE, scheme.cornerRadius);
    }

    @Override
    public int getIntrinsicHeight() {
        // Both dimensions are three corner radii, read from the scheme on each call: a radius of 4
        // gives a 12 by 12 dot.
        return 3 * scheme.cornerRadius;
    }

    @Override
    public int getIntrinsicWidth() {
        return 3 * scheme.cornerRadius;
    }
}
