/*
 * Draws an icon button. The optional background is a plain fill for BACK or no icon and a button
 * shape otherwise. A pressed overlay, or a left divider line when there is no background, follows,
 * and the symbol is centred in a square box that Position places. The constructor measures the
 * icon code's first character once and keeps its top, width and height. draw and drawSymbol use
 * these values to put the glyph's baseline in the box. The Paint comes from a static cache keyed
 * only by text size, and the Rect and RectF scratch objects are static too. Every instance shares
 * these, so each draw sets the colour and style it needs.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.SparseArray;

import app.report.layout.IconCode;
import app.report.layout.Placement;
import app.report.layout.Icon2;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class IconDrawable extends SchemeDrawable
{
    private final IconCode icon;
    private final int symbolColor;
    /**
     * Null means no background. It also selects the plain pressed colour over the button one and
     * allows the left divider line.
     */
    private final Integer backgroundColor;
    private final int textSize;
    private final ThemeScheme scheme;
    private final boolean pressed;
    private final Position position;
    private final boolean noLeftBorder;
    private final Paint paint;
    /**
     * Scratch rect used only by the constructor to measure the glyph.
     */
    private static final Rect textBounds = new Rect();
    /**
     * Glyph top relative to the baseline, as getTextBounds reports it, normally zero or negative.
     */
    private final int textTop;
    private final int textWidth;
    private final int textHeight;
    /**
     * Scratch copy of the drawable bounds, shared by all instances.
     */
    private static final Rect drawBounds = new Rect();
    /**
     * Keyed by text size alone, so a later request with the same size gets the typeface chosen by
     * the first request.
     */
    private static final SparseArray<Paint> paintCache = new SparseArray<>();
    private static final RectF tmpRect = new RectF();

    protected static Paint obtainPaint(final Typeface typeface, final int textSize)
    {
        final SparseArray<Paint> cache = paintCache;
        Paint paint = cache.get(textSize);
        if (paint == null)
        {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            cache.put(textSize, paint);
        }   
        return paint;
    }
    
    public IconDrawable(int symbolColor, Integer backgroundColor, IconCode icon, Typeface typeface, int textSize, ThemeScheme scheme, Position position, boolean pressed, boolean noLeftBorder)
    {
        this.icon = icon;
        this.symbolColor = symbolColor;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
        this.scheme = scheme;
        this.position = position;
        this.pressed = pressed;
        this.noLeftBorder = noLeftBorder;
        this.paint = IconDrawable.obtainPaint(typeface, textSize);
        this.paint.setStyle(Paint.Style.FILL);
        
        // Measure the first character of the icon code (or a space) to position the symbol.
        final String measureText = icon != null ? icon.getCode(): " ";
        
        final Rect textBounds = IconDrawable.textBounds;
        // Only the first character is measured, so a multi-character code is centred by its first
        // glyph.
        this.paint.getTextBounds(measureText, 0, 1, textBounds);
        this.textTop = textBounds.top;
        this.textWidth = textBounds.width();
        this.textHeight = textBounds.height();
    }

    @Override
    public void draw(final Canvas canvas)
    {
        // Despite the name, this holds getBounds(), not the canvas clip.
        final Rect clipBounds = drawBounds;
        clipBounds.set(this.getBounds());
        
        if (this.backgroundColor != null)
        {
            this.paint.setColor(this.backgroundColor);
            // BACK and a missing icon get a plain shape fill; every other icon gets the button
            // shape drawn by drawButton.
            if (this.icon == Icon2.BACK || this.icon == null)
                CanvasShapes.fillShape(canvas, this.paint, clipBounds.left, clipBounds.top, clipBounds.width(), clipBounds.height(), this.scheme.cornerRadius, Placement.MIDDLE);
            else
                CanvasShapes.drawButton(canvas, this.paint, this.backgroundColor, clipBounds.left, clipBounds.top, clipBounds.width(), clipBounds.height(), Placement.MIDDLE, this.scheme.cornerRadius);
        }

        // Adjust bounds to cater for bottom shadow.
        clipBounds.bottom -= this.scheme.shadowSize;
        
        if (this.pressed)
        {
            // A pressed button uses the scheme's pressedButtonColor; a pressed icon without
            // background uses pressedColor.
            final int pressedColor = this.backgroundColor != null ? this.scheme.pressedButtonColor: this.scheme.pressedColor;
            CanvasShapes.drawContrastFill(canvas, clipBounds.left, clipBounds.top, clipBounds.width(), clipBounds.height(), pressedColor, this.scheme);
        }

        // The divider sits shadowSize right of the left edge and spans the height left after the
        // shadow is removed.
        if (this.backgroundColor == null && !this.noLeftBorder)
        {
            CanvasShapes.drawVerticalLine(
                    canvas, this.scheme.lineColor,
                    clipBounds.left + this.scheme.shadowSize,
                    clipBounds.top,
                    clipBounds.height(),
                    this.scheme.lineWidth);
        }

        // The symbol box is laid out from the full bounds, so the shadow reduction above does not
        // move the symbol.
        Rect bounds = this.getBounds();
        RectF position = tmpRect;
        position.set(bounds);

        // Box side is twice getSymbolSize, so a textSize of 20 gives 16 * 2 = 32 pixels.
        final float boxSide = this.getSymbolSize()*2;
        
        switch (this.position)
        {
	        // LEFT is padded down from the top and centred horizontally.
	        case LEFT:
	            position.top += this.scheme.iconTopPadding;
	            position.left = (position.width() - boxSide) / 2;
	            position.right = position.left + boxSide;
	            position.bottom = position.top + boxSide;
	            break;
	        // RIGHT sits iconRightPadding from the right edge and is centred vertically.
	        case RIGHT:
	            position.left = position.width() - this.scheme.iconRightPadding - boxSide;
	            position.top = (position.height() - boxSide) / 2;
	            position.right = position.left + boxSide;
	            position.bottom = position.top + boxSide;
	            break;
	        // OTHER is centred both ways: in a 100 x 60 area with a 32 box it spans 34..66
	        // horizontally and 14..46 vertically.
	        case OTHER:
	            position.left = (position.width() - boxSide) / 2;
	            position.top = (position.height() - boxSide) / 2;
	            position.right = position.left + boxSide;
	            position.bottom = position.top + boxSide;
                break;
        }
        
        float dx = (position.width() - this.textWidth)/2;
        // Centres the glyph height, then subtracts the negative top to reach the baseline. A box
        // of 32, textHeight 14 and textTop -14 give 9 + 14 = 23.
        float dy = (position.height() - this.textHeight)/2 - this.textTop;
        
        this.paint.setColor(this.symbolColor);
        
        // The y passed is the glyph's top (23 - 14 = 9 below the box top), and drawSymbol adds
        // symbolHeight back to draw on the baseline.
        this.drawSymbol(canvas, position.left + dx, position.top + dy - this.textHeight, this.textWidth, this.textHeight);
    }
    
    protected void drawSymbol(final Canvas canvas, final float x, final float y, final float symbolWidth, final float symbolHeight)
    {
    	if (this.icon == null)
    		return;
        
        // CLOSE is drawn as two diagonals across the measured glyph rectangle rather than as text.
        if (this.icon == Icon2.CLOSE)
        {
            // Draw a cross using lines.
            this.paint.setStyle(Paint.Style.STROKE);
            // The shared paint is switched to stroke here, so the text branch below must set FILL
            // again.
            this.paint.setStrokeWidth(this.scheme.strokeWidth);
            
            final float left = x;
            final float top = y;
            final float right = left + symbolWidth;
            final float bottom = top + symbolHeight;
            
            canvas.drawLine(left,top, right,bottom, this.paint);
            canvas.drawLine(right,top, left,bottom, this.paint);
        }
        else
        {
	        this.paint.setStyle(Paint.Style.FILL);
	        // The baseline is y + symbolHeight, the value draw computed as box top plus dy.
	        canvas.drawText(this.icon.getCode(), x, y + symbolHeight, this.paint);
        }
    }

    
    protected float getSymbolSize()
    {
        // The icon box is twice this value, so it scales with textSize.
        return this.textSize * 0.8f;
    }
    
    public static enum Position
    {
    	LEFT,
    	RIGHT,
    	OTHER;
    }
}
