/*
 * Draws a PixelGrid as a bitmap in place of its text, scaled to a set height with its aspect ratio
 * kept. setPicture supplies the grid and height; with no picture the span takes no width and draws
 * nothing. chooseHeight grows the line's descent and bottom so the picture fits. draw loads the
 * bitmap through the scheme's terminal and centres it vertically between the line's top and
 * bottom, using a static RectF shared by all instances.
 */
package net.privoria.forandroid.ui.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UpdateAppearance;

import app.barcode.PixelGrid;
import net.privoria.forandroid.ui.ThemeScheme;

public final class PictureSpan extends ReplacementSpan implements UpdateAppearance, LineHeightSpan
{
	private final ThemeScheme scheme;
	private PixelGrid picture;
	private int height;

	public PictureSpan(final ThemeScheme scheme)
	{
		this.scheme = scheme;
	}

	public int getHeight()
	{
	    return this.height;
	}
	
    public int getWidth()
    {
        // Width follows the aspect ratio: a 100 x 50 grid at height 40 gives 100 * 40 / 50 = 80.
        // It needs a picture to be set.
        return (int)(this.picture.getWidth() * (double)this.getHeight() / this.picture.getHeight());
    }

    public void setPicture(final PixelGrid picture, int height)
	{
        this.picture = picture;
        this.height = height;
    }


	/**
	 * Grows the line metrics so that the line is at least as tall as the picture.
	 */
	@SuppressWarnings("null")
    @Override
	public void chooseHeight(final CharSequence text, final int start, final int end, final int spanstartv, final int lineHeight, final Paint.FontMetricsInt fm)
	{
	    // Picture height minus lineHeight plus spanstartv: height 60, lineHeight 20 and spanstartv
	    // 0 give 40.
	    final int neededHeight = this.getHeight() - lineHeight + spanstartv;
		int metricHeight = fm.descent - fm.ascent;
		if (neededHeight > metricHeight)
		{
			// Extends only the descent, so the extra space falls below the baseline: a needed 60
			// with descent - ascent of 20 adds 40.
			fm.descent += neededHeight - metricHeight;
		}

		// Top-to-bottom is checked separately because it can differ from ascent-to-descent.
		metricHeight = fm.bottom - fm.top;
		if (neededHeight > metricHeight)
		{
			fm.bottom += neededHeight - metricHeight;
		}
	}
	
	@Override
	public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint)
	{
        if (this.picture == null)
            return;

		Bitmap bitmap = this.scheme.getTerminal().loadBitmap(this.picture);
		final RectF rect = bounds;
		// Half the spare line height goes above the picture: a line from 0 to 80 with height 60
		// gives an offset of 10.
		int topOffset = (bottom - top - this.getHeight())/2;
        rect.set(x, top + topOffset, x + this.getWidth(), top + topOffset + this.getHeight());
		// A null source rect scales the whole bitmap into the target rectangle.
		canvas.drawBitmap(bitmap, null, rect, paint);
	}

	static private RectF bounds = new RectF(); 
	
	@Override
	public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm)
	{
	    if (this.picture == null)
	        return 0;
	    
		// The paint's own metrics are recorded unchanged; chooseHeight makes the line tall enough
		// for the picture.
		if (fm != null)
			// Record height metrics.
			paint.getFontMetricsInt(fm);
        
		return this.getWidth();
	}

}
