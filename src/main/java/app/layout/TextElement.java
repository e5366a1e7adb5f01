/*
 * Holds the text, colors, font settings and a fixed box width for one styled text run, and draws
 * it through the layout's renderer. The renderer returns the width the text actually took. An
 * optional underline or strikethrough is then fitted to that width according to the alignment, in
 * the fill color at line width 0.5.
 */
package app.layout;

import app.report.layout.Color2;
import app.report.layout.FontVariant;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;

/**
 * A run of styled text in the layout chunk system.
 * Supports font variants {@link FontVariant} and text decorations {@link TextDecoration}.
 */
public class TextElement extends Chunk {

    private final String text;
    private final Color2 strokeColor;
    private final Color2 fillColor;
    private final int fontSize;
    private final Placement font;
    private final FontVariant fontStyle;
    private final TextDecoration decoration;
    /**
     * The box width reported by getWidth. The renderer aligns within it, and a decoration uses it
     * as its full span when no rendered width is known.
     */
    private final float width;
    private final boolean visible;
    private final String fontName;
    private final TextAlignment alignment;

    public TextElement(String text, int fontSize, Color2 fillColor, Color2 strokeColor, Placement font,
                       FontVariant fontStyle, TextDecoration decoration, boolean visible, float width,
                       String fontName, TextAlignment alignment) {
        this.text = text;
        this.fontSize = fontSize;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.font = font;
        this.fontStyle = fontStyle;
        this.decoration = decoration;
        this.width = width;
        this.visible = visible;
        this.fontName = fontName;
        this.alignment = alignment;
    }

    @Override
    public float getWidth() {
        return width;
    }

    /**
     * The height is simply the font size, which also places the strikethrough.
     */
    @Override
    public float getHeight() {
        return getFontSize();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void draw(PageLayout layout, int drawXTextRelative, int drawYTextRelative) {
        // The returned width decides the decoration span. A value of zero or less, or a null
        // alignment, keeps the line across the whole box width.
        int actualTextWidthRendered = layout.getRenderer().drawAlignedText(
                drawXTextRelative, drawYTextRelative,
                getFontSize(), getText(), getFillColor(), getStrokeColor(),
                getFont(), getFontStyle(), fontName, getWidth(), alignment
        );
        if (decoration != null) {
            int linePdfX_start = drawXTextRelative;
            int linePdfX_end = (int)(drawXTextRelative + getWidth());
            // LEFT ends the line at x plus the rendered width, and RIGHT starts it that far before
            // the box end. For CENTER, a box at x=100 with width 200 and rendered width 120 gives
            // offset (300-100-120)/2 = 40, so the line runs from 140 to 260. Any other alignment
            // keeps the full span.
            if (actualTextWidthRendered > 0 && alignment != null) {
                switch (alignment) {
                    case LEFT: linePdfX_end = drawXTextRelative + actualTextWidthRendered; break;
                    case CENTER:
                        int offset = (linePdfX_end - linePdfX_start - actualTextWidthRendered) / 2;
                        linePdfX_start += offset;
                        linePdfX_end -= offset;
                        break;
                    case RIGHT: linePdfX_start = linePdfX_end - actualTextWidthRendered; break;
                }
            }
            switch (decoration) {
                case UNDERLINE:
                    // The underline sits 2 units below y.
                    int underlineY = drawYTextRelative - 2;
                    layout.getRenderer().strokeLine(linePdfX_start, underlineY, linePdfX_end, underlineY, getFillColor(), 0.5f);
                    break;
                case STRIKETHROUGH:
                    // The strikethrough sits half the font size above y, less 2; for example,
                    // y=500 with size 12 gives 504.
                    int strikeY = (int)(drawYTextRelative + getHeight() / 2.0f) - 2;
                    layout.getRenderer().strokeLine(linePdfX_start, strikeY, linePdfX_end, strikeY, getFillColor(), 0.5f);
                    break;
            }
        }
    }

    protected Color2 getStrokeColor() {
        return strokeColor;
    }

    protected int getFontSize() {
        return fontSize;
    }

    protected Color2 getFillColor() {
        return fillColor;
    }

    protected Placement getFont() {
        return font;
    }

    protected String getText() {
        return text;
    }

    protected FontVariant getFontStyle() {
        return this.fontStyle;
    }
}
