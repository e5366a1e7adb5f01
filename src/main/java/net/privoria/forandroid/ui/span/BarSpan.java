/*
 * Replaces its text with a horizontal bar of fixed width whose filled part is the given fraction
 * of that width. The bar is centred vertically in the line and adds no height to it.
 */
package net.privoria.forandroid.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class BarSpan extends ReplacementSpan
{
	private final int width;
	private final int height;
	private final int color;
    /**
     * Share of width to fill; 0.25 of 80 gives a 20 pixel bar.
     */
    private final double fraction;

	public BarSpan(final int width, final int height, final int color, final double fraction)
	{
		this.width = width;
		this.height = height;
		this.color = color;
        this.fraction = fraction;
	}

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint)
    {
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        // Cast to int truncates, so 0.3 of 50 (15.000000000000002) gives 15 and 0.29 of 50 gives
        // 14.
        int filledWidth = (int)(this.fraction * this.width);
        // The sum is halved in integer arithmetic before becoming a float, so top 3 and bottom 10
        // give 6.
        final float centerVertical = (top + bottom)/2;
        final float rectLeft = x;
        final float rectTop = centerVertical - this.height/2;
        // At least one pixel is drawn, so a zero fraction still shows a sliver.
        final float rectRight = rectLeft + Math.max(filledWidth, 1);
        final float rectBottom = centerVertical + this.height/2;
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
    }
    
    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm)
    {
        // After these assignments leading, bottom, descent, top and ascent are all zero, so the
        // span adds no height to the line.
        if (fm != null)
        {
            fm.leading = 0;
            fm.bottom = 0;
            fm.descent = 0;
            fm.ascent = fm.top = 0 - this.height ;
            fm.top = 0;
            fm.ascent = 0;
        }
        
	    // The full width is reserved whatever the fill fraction.
	    return this.width;
    }
	
}
