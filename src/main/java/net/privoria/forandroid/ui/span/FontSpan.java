/*
 * Applies a configured typeface, text size, colour and decoration to text. updateMeasureState and
 * updateDrawState both use applyFont for typeface and size. Drawing also sets the colour, raises
 * symbols slightly and turns on underline or strikethrough. Settings come from configure, which
 * can be called again on the same instance.
 */
package net.privoria.forandroid.ui.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class FontSpan extends MetricAffectingSpan
{
    private int color;
    private Typeface typeface;
    /**
     * Null leaves the paint's own text size unchanged.
     */
    private Integer textSize;
    private boolean symbol;
    private boolean underline;
    private boolean strikethrough;

    @Override 
    public void updateMeasureState(TextPaint tp) 
    { 
        applyFont(tp);
    }

    /**
     * Only non-null settings are applied, so the paint keeps its own typeface or size otherwise.
     */
    protected void applyFont(TextPaint paint)
    {
        if (typeface != null)
           paint.setTypeface(typeface);
        if (textSize != null)
           paint.setTextSize(textSize);
    }
    
    public void configure(int color, Typeface typeface, Integer textSize, boolean symbol, boolean underline, boolean strikethrough)
    {
        this.color = color;
        this.typeface = typeface;
        this.textSize = textSize;
        this.symbol = symbol;
        this.underline = underline;
        this.strikethrough = strikethrough;
    }
    
    @Override
    public void updateDrawState(final TextPaint paint)
    {
        applyFont(paint);
        paint.setColor(color);
        
        if (symbol)
        {
            // A negative baseline shift raises the text: density 2.0 gives -3 pixels, and 1.5
            // gives -2.25 truncated to -2.
            int adjustment = (int)(-paint.density * 1.5);
            paint.baselineShift += adjustment ;
        }
        
        // These flags only switch decorations on; an unset flag leaves the paint as it was.
        if (underline)
            paint.setUnderlineText(true);
        if (strikethrough)
            paint.setStrikeThruText(true);
    }
}
