/*
 * Base class for scheme-painted drawables that ignore alpha and colour filters and always report
 * themselves as opaque; these overrides are final. drawFrame and drawBottomBar work on the canvas
 * clip bounds inset by the scheme's sideInset. getClipRect hands back CanvasShapes.scratchRect
 * itself, so its contents hold only until the next use of that shared rect.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public abstract class SchemeDrawable extends Drawable
{
    /**
     * Alpha requests are ignored.
     */
    @Override
    public final void setAlpha(final int alpha)
    {
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter)
    {
    }

    @Override
    public final int getOpacity()
    {
        // OPAQUE is reported whatever colours the subclass paints.
        return PixelFormat.OPAQUE;
    }
    
    /**
     * Fills the inset area down to lineWidth above its bottom, then draws the bottom line
     * shadowSize above the bottom edge.
     */
    public void drawFrame(final Canvas canvas, final ThemeScheme scheme)
    {
        final Rect clipBounds = this.getClipRect(canvas);
        clipBounds.inset(scheme.sideInset, 0);

        CanvasShapes.fillScheme(canvas, clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom - scheme.lineWidth, scheme);
        CanvasShapes.drawHorizontalLine(canvas, scheme.lineColor, clipBounds.left, clipBounds.bottom - scheme.shadowSize, clipBounds.width(), scheme.lineWidth);
    }
    
    /**
     * Draws only the bottom line that drawFrame draws, with no fill.
     */
    public void drawBottomBar(final Canvas canvas, final ThemeScheme scheme)
    {
        final Rect clipBounds = this.getClipRect(canvas);
        clipBounds.inset(scheme.sideInset, 0);

        CanvasShapes.drawHorizontalLine(canvas, scheme.lineColor, clipBounds.left, clipBounds.bottom - scheme.shadowSize, clipBounds.width(), scheme.lineWidth);
    }
    
    /**
     * Returns the shared CanvasShapes.scratchRect filled with the clip bounds; copy it if it must
     * outlive another call that uses that rect.
     */
    protected final Rect getClipRect(final Canvas canvas)
    {
        final Rect clipBounds = CanvasShapes.scratchRect;
        canvas.getClipBounds(clipBounds);
        return clipBounds;
    }
}
