package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.report.layout.Placement;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

/**
 * A general background area drawable which supports the ability to have a custom
 * color and paint that area with the color.
 */
public class BackgroundDrawable extends SchemeDrawable
{
    private final int backgroundColor;
    private final ThemeScheme scheme;

    public BackgroundDrawable(int backgroundColor, ThemeScheme scheme)
    {
        this.scheme = scheme;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(final Canvas canvas)
    {
        // miterPaint is shared, so its colour is set on every draw.
        final Paint paint = CanvasShapes.miterPaint;
        // Fills the canvas clip area rather than getBounds.
        final Rect clipBounds = this.getClipRect(canvas);
        paint.setColor(this.backgroundColor);
        CanvasShapes.fillShape(canvas, paint, clipBounds.left, clipBounds.top, clipBounds.width(), clipBounds.height(), this.scheme.cornerRadius, Placement.MIDDLE);
    }
}
