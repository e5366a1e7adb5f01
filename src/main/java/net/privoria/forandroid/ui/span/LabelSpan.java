/*
 * configure sets all settings and clears the cached width. getSize records the paint's font
 * metrics and returns measure's result, which is computed once and kept in width until the next
 * configure. draw relies on that cached width, so getSize must run first. draw paints the optional
 * background box from textSize, so a background also needs a non-null textSize. It then applies
 * typeface, size and decoration and draws the text left, right or centre aligned within the width.
 */
package net.privoria.forandroid.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import android.text.style.UpdateAppearance;

import app.report.layout.HeadingLevel;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;

import net.privoria.forandroid.ui.CanvasShapes;

/**
 * Draws text with an optional background shape and a fixed or minimum width.
 */
public final class LabelSpan extends ReplacementSpan implements UpdateAppearance
{
    private Integer backgroundColor;
    private int color;
    private int radius;
    private TextAlignment alignment;
    private Typeface typeface;
    private Integer textSize;
    private HeadingLevel textHeight;
    private Integer minWidth;
    private boolean widthFixed;
    /**
     * Cached result of measure; null means it must be computed on the next getSize.
     */
    private Integer width;
    private TextDecoration decoration;

    protected int measure(Paint paint, CharSequence text, int start, int end)
    {
        if (width == null)
        {

            // Ignores the text entirely: a fixed width with minWidth 50 is always 50.
            if (this.widthFixed && this.minWidth != null)
            {
                // If the width is fixed then its possible we could be called to measure the width
                // before the textSize of the paint is changed.  This means that any measure
                // performed here will be invalid.  So if we know that we fix the width AND we know
                // our minimum width we use that value as the "final" value.
                width = this.minWidth;
            }
            else
            {
                // Typeface and size must be on the paint before measuring, or the width would
                // reflect the paint's previous font.
                applyPaint(paint);
                // Measure width 
                width = (int)Math.ceil(paint.measureText(text, start, end));

                // A measured 37.2 is rounded up to 38, then raised to minWidth if larger, so a
                // minWidth of 50 gives 50.
                if (minWidth != null)
                    width = Math.max(width, minWidth);
            }           
        }
        return width;
    }

    public void configure(int color, Integer backgroundColor, HeadingLevel textHeight, Typeface typeface, Integer textSize, Integer minWidth, boolean widthFixed, TextAlignment alignment, int radius, TextDecoration decoration)
    {
        // Clearing the cache makes the next getSize measure again with the new settings.
        this.width = null;
        
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.textHeight = textHeight;
        this.typeface = typeface;
        this.textSize = textSize;
        this.minWidth = minWidth;
        this.widthFixed = widthFixed;
        this.alignment = alignment;
        this.radius = radius;
        this.decoration = decoration;
    }

    protected void applyPaint(Paint paint)
    {
        if (typeface != null)
           paint.setTypeface(typeface);
        if (textSize != null)
           paint.setTextSize(textSize);
        // Decorations are only switched on here, never off.
        if (decoration == TextDecoration.UNDERLINE)
            paint.setUnderlineText(true);
        if (decoration == TextDecoration.STRIKETHROUGH) paint.setStrikeThruText(true);
     }
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, final int y, int bottom, Paint paint)
    {
        if (backgroundColor != null)
        {
            int boxTop;
            int boxHeight;
            if (textHeight == HeadingLevel.DETAIL)
            {
                // y is the baseline, so with textSize 20 the box starts 20 above it and is
                // ceil(26) = 26 tall, reaching 6 below the baseline.
                boxTop = y - textSize;
                boxHeight = (int)Math.ceil(textSize*1.3f);
            }
            else
            {
                boxTop = y - textSize;
                boxHeight = (int)Math.ceil(textSize*1.3f);
            }
               
            paint.setColor(backgroundColor);
            // A positive radius draws a standalone rounded shape; zero uses the MIDDLE placement.
            CanvasShapes.fillShape(canvas, paint, (int)x, boxTop, width, boxHeight, radius, radius > 0 ? Placement.ALONE : Placement.MIDDLE);
        }
        
        // Applied after the background so the text uses the configured font and decoration.
        applyPaint(paint);
        
        paint.setColor(color);
   
        if (alignment == TextAlignment.RIGHT)
        {
            paint.setTextAlign(Paint.Align.RIGHT);
            // With right alignment the anchor moves to the right edge of the cached width.
            x += width;
            canvas.drawText(text, start, end, x, y, paint);
        } 
        else if (alignment == TextAlignment.CENTER)
        {
            paint.setTextAlign(Paint.Align.CENTER);
            // The centre anchor is half the width by integer division, so a width of 45 moves x by
            // 22.
            x += width/2;
            canvas.drawText(text, start, end, x, y, paint);
        }
        else   
            canvas.drawText(text, start, end, x, y, paint);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        if (fm != null)
        {
            // Record height metrics.
            paint.getFontMetricsInt(fm);
        }
        return measure(paint, text, start, end);
    }
}
