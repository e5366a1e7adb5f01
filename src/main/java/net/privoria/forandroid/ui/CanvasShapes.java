/*
 * Static helpers that draw primitives onto an Android Canvas: straight and edge lines, filled and
 * outlined rectangles, rounded and partly rounded shapes, arcs, vertical gradients, blurred shadow
 * borders and glyph symbols, plus RGB color blending. Every method reuses static Paint objects,
 * one scratch RectF and one shared Path, and reconfigures them on each call. Calls must therefore
 * come from one thread at a time, and a Path returned here is only valid until the next
 * path-building call. Blur mask filters and the gradient shader are cached, keyed on the last
 * inputs, so they are rebuilt only when those inputs change.
 */
package net.privoria.forandroid.ui;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.report.layout.Icon2;
import app.report.layout.Insets;
import app.report.layout.Placement;
import net.privoria.forandroid.AndroidCompat;

public class CanvasShapes {

    /**
     * Non-anti-aliased stroke shared by drawHorizontalLine, drawVerticalLine and drawHairlineRect;
     * each of them overwrites the color and width before drawing.
     */
    private static final Paint hairlinePaint;
    static {
        hairlinePaint = new Paint();
        hairlinePaint.setStyle(Paint.Style.STROKE);
        hairlinePaint.setStrokeWidth(1f);
    }

    /**
     * Only fillRectangle uses this paint, and it switches the style to FILL, which stays set
     * because the paint is static.
     */
    private static final Paint roundStrokePaint;
    static {
        roundStrokePaint = new Paint();
        roundStrokePaint.setStyle(Paint.Style.STROKE);
        roundStrokePaint.setStrokeWidth(1f);
        roundStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        roundStrokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * FILL_AND_STROKE with the default stroke width, used by fillBounds and, through it, by
     * drawContrastFill and fillScheme.
     */
    private static final Paint fillStrokePaint;
    static {
        fillStrokePaint = new Paint();
        fillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Scratch rectangle reused by every rectangle-drawing method, so its contents matter only
     * within a single call.
     */
    private static final RectF rectBounds = new RectF();

    private static final Paint strokePaint = new Paint();
    static {
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Single path rebuilt by roundedRectPath and drawArcPath; addCornerArc appends to it directly
     * instead of taking a path argument.
     */
    static final Path sharedPath = new Path();
    public static final Rect scratchRect = new Rect();

    private static Shader gradientShader;
    /**
     * Inputs of the last shader built by fillVerticalGradient, compared on each call to decide
     * whether to rebuild it.
     */
    private static int gradientLeft, gradientTop, gradientBottom, gradientTopColor, gradientBottomColor;

    /**
     * Public and shared; drawCross sets its style, width and color on every call, so any other
     * user must set its own.
     */
    public static final Paint miterPaint = new Paint();
    static {
        miterPaint.setStrokeJoin(Paint.Join.MITER);
        miterPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Center alignment makes the x passed to the symbol methods the horizontal center of the
     * glyph.
     */
    public static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static final Paint faintStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        faintStrokePaint.setStyle(Paint.Style.STROKE);
        faintStrokePaint.setColor(Color.argb(23, 0, 0, 0));
    }

    private static final Paint solidFillPaint = new Paint();
    static {
        solidFillPaint.setStyle(Paint.Style.FILL);
    }

    private static final Paint plainFillPaint = new Paint();
    static {
        plainFillPaint.setStyle(Paint.Style.FILL);
    }

    private static final Paint innerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        innerStrokePaint.setStyle(Paint.Style.STROKE);
    }

    private static final Paint roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        roundRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Flag 0 turns off anti-aliasing, so gradient fills keep hard pixel edges.
     */
    private static final Paint gradientPaint = new Paint(0);
    static {
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private static final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Radius of the blur filter currently on borderPaint; it starts at 0, so a shadow size of 0
     * never installs a filter.
     */
    private static int borderBlurRadius;

    private static final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    static {
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Same role as borderBlurRadius, but for outlinePaint, which drawTopBorder and
     * drawMiddleDivider share through prepareOutline.
     */
    private static int outlineBlurRadius;

    /**
     * Stroke paint shared by the four edge-line methods, which set its color and width from the
     * scheme on each call.
     */
    private static final Paint linePaint = new Paint(0);
    static {
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Maps the Insets fields to channels as alpha = top, red = left, green = bottom, blue = right.
     */
    public static int toColorInt(Insets color) {
        return Color.argb(color.getTop(), color.getLeft(), color.getBottom(), color.getRight());
    }

    /**
     * Traces the outline clockwise from the end of the top-left corner and closes back on that
     * point with the final corner curve; the result is sharedPath itself. For example, with bounds
     * 0,0,100,40 and every round 8, it goes moveTo(8,0), line to (92,0), curve to (100,8), line to
     * (100,32), curve to (92,40), line to (8,40), curve to (0,32), line to (0,8), curve to (8,0).
     */
    protected static Path roundedRectPath(float left, float top, float right, float bottom, float topLeftRound, float topRightRound, float bottomLeftRound, float bottomRightRound) {
        Path p = sharedPath;
        p.reset();

        p.moveTo(left + topLeftRound, top);

        // Each straight side is added only when its corners leave a positive length, so rounds
        // that meet or overlap produce curve-to-curve joins without a backward line.
        float topLineEnd = right - topRightRound;
        if (left + topLeftRound < topLineEnd) {
            p.lineTo(topLineEnd, top);
        }

        addCornerArc(right, top, 0, topRightRound);

        float rightLineEnd = bottom - bottomRightRound;
        if (top + topRightRound < rightLineEnd) {
            p.lineTo(right, rightLineEnd);
        }

        addCornerArc(right, bottom, -bottomRightRound, 0);

        float bottomLineEnd = left + bottomLeftRound;
        if (right - bottomRightRound > bottomLineEnd) {
            p.lineTo(bottomLineEnd, bottom);
        }

        addCornerArc(left, bottom, 0, -bottomLeftRound);

        float leftLineEnd = top + topLeftRound;
        if (bottom - bottomLeftRound > leftLineEnd) {
            p.lineTo(left, leftLineEnd);
        }

        addCornerArc(left, top, topLeftRound, 0);
        return p;
    }

    /**
     * Each placement edge flag chooses round or zero for the rounding argument in the same
     * position, so an unset flag yields a square corner there.
     */
    public static Path shapePath(float x, float y, float width, float height, Placement placement, float round) {
        return roundedRectPath(
                x,
                y,
                x + width,
                y + height,
                placement.isTopEdge() ? round : 0,
                placement.isBottomEdge() ? round : 0,
                placement.isLeftEdge() ? round : 0,
                placement.isRightEdge() ? round : 0);
    }

    /**
     * With a nonzero tangent offset, this adds a quadratic curve whose control point is the sharp
     * corner and whose end is the offset point. With both offsets zero, it draws a straight line
     * into the corner itself.
     */
    protected static void addCornerArc(float cornerX, float cornerY, float tangentX, float tangentY) {
        if (tangentX == 0 && tangentY == 0) {
            sharedPath.lineTo(cornerX + tangentX, cornerY + tangentY);
            return;
        }

        sharedPath.quadTo(cornerX, cornerY, tangentX + cornerX, tangentY + cornerY);
    }

    /**
     * Configures outlinePaint for the current theme: black on dark themes, light gray otherwise,
     * with a stroke as wide as the shadow size.
     */
    protected static void prepareOutline(ThemeScheme scheme) {
        int outlineSize = scheme.shadowSize;
        if (scheme.getTheme().isDark()) {
            outlinePaint.setColor(Color.BLACK);
        } else {
            outlinePaint.setColor(Color.LTGRAY);
        }
        Paint paint = outlinePaint;
        paint.setStrokeWidth(outlineSize);
        // The blur filter is only recreated when the size changes
        if (outlineBlurRadius != outlineSize) {
            // The blur radius adds a quarter of the size using integer division, so a size of 8
            // gives 10, and a size of 3 gives 3.
            paint.setMaskFilter(new BlurMaskFilter(outlineSize + (outlineSize / 4), BlurMaskFilter.Blur.NORMAL));
            outlineBlurRadius = outlineSize;
        }
    }

    /**
     * Draws an outline arc or full oval inside the given bounds. Whatever the paint's style was
     * before, it is left as FILL afterwards.
     */
    public static void drawArcPath(Canvas canvas, int left, int top, int right, int bottom, float startAngle, float sweepAngle, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        Path path = sharedPath;
        path.reset();
        // A start of 0 with a nonzero multiple of 360 degrees takes the oval branch, because arcTo
        // treats the sweep modulo 360 and a full turn would otherwise add no curve.
        if (startAngle == 0 && sweepAngle != 0 && sweepAngle % 360 == 0) {
            AndroidCompat.addOvalCompat(path, left, top, right, bottom, Path.Direction.CW);
        } else {
            AndroidCompat.arcToCompat(path,
                    left, top,
                    right, bottom, startAngle, sweepAngle, true);
        }
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The line runs across the full width, lineOffset pixels above the bottom; the left, right and
     * top variants apply the same offset inward from their own edges.
     */
    public static void drawBottomEdge(Canvas canvas, int width, int height, ThemeScheme scheme) {
        Paint paint = linePaint;
        paint.setColor(scheme.lineColor);
        paint.setStrokeWidth(scheme.lineSize);
        canvas.drawLine(0, (height - scheme.lineOffset), width, (height - scheme.lineOffset), paint);
    }

    public static void drawTopBorder(Canvas canvas, int left, int top, int right, ThemeScheme scheme) {
        prepareOutline(scheme);
        canvas.drawLine(left, top, right, top, outlinePaint);
    }

    /**
     * Draws an X from the two diagonals of the box. A zero width or height draws nothing, and the
     * miter join with butt caps keeps the line ends square.
     */
    public static void drawCross(Canvas canvas, int x, int y, int width, int height, int color, int strokeWidth) {
        if (width == 0) {
            return;
        }
        if (height == 0) {
            return;
        }
        Paint paint = miterPaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        float right = x + width;
        float bottom = y + height;
        canvas.drawLine(x, y, right, bottom, paint);
        canvas.drawLine(x, bottom, right, y, paint);
    }

    /**
     * Unlike fillBounds, this adds no half-pixel offset and takes a width and height rather than
     * right and bottom coordinates.
     */
    public static void fillRectangle(Canvas canvas, int fillColor, float x, float y, float width, float height) {
        Paint paint = roundStrokePaint;
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public static void fillBounds(Canvas canvas, int left, int top, int right, int bottom, int color) {
        Paint paint = fillStrokePaint;
        paint.setColor(color);
        RectF bounds = rectBounds;
        bounds.set(left, top, right, bottom);
        // The half-pixel shift matches the +0.5 used by the line helpers, so fills and lines drawn
        // at the same integer coordinates line up.
        bounds.offset(0.5f, 0.5f);
        canvas.drawRect(bounds, paint);
    }

    /**
     * Fills an anti-aliased rounded rectangle, using the same radius on both axes and the same
     * half-pixel offset as fillBounds.
     */
    public static void fillRoundRect(Canvas canvas, int left, int top, int right, int bottom, int color, int radius) {
        Paint paint = roundRectPaint;
        paint.setColor(color);
        RectF rect = rectBounds;
        rect.set(left, top, right, bottom);
        rect.offset(0.5f, 0.5f);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * When any edge flag is set, this fills the partly rounded path from shapePath. Otherwise it
     * fills a plain rectangle.
     */
    public static void fillShape(Canvas canvas, Paint paint, float x, int y, float width, int height, int radius, Placement placement) {
        paint.setStyle(Paint.Style.FILL);
        if (placement.isTopEdge() || placement.isBottomEdge() || placement.isLeftEdge() || placement.isRightEdge()) {
            canvas.drawPath(shapePath(x, y, width, height, placement, radius), paint);
        } else {
            // The plain rectangle is one pixel wider and taller than the path branch would cover.
            canvas.drawRect(x, y, x + width + 1f, y + height + 1, paint);
        }
    }

    /**
     * The gradient runs straight down from top to bottom at x = left, so right is left out of the
     * cache key; changing only the width reuses the shader.
     */
    public static void fillVerticalGradient(Canvas canvas, int left, int top, int right, int bottom, int startColor, int endColor) {
        // The gradient is reused while its position and colors stay the same
        if (left != gradientLeft || top != gradientTop || bottom != gradientBottom || startColor != gradientTopColor || endColor != gradientBottomColor) {
            // A first call whose five compared values are all zero matches the fields' initial
            // values, so no shader is built and the paint draws without one.
            gradientShader = new LinearGradient(left, top, left, bottom, startColor, endColor, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradientShader);
            gradientLeft = left;
            gradientTop = top;
            gradientBottom = bottom;
            gradientTopColor = startColor;
            gradientBottomColor = endColor;
        }
        RectF bounds = rectBounds;
        bounds.set(left, top, right, bottom);
        bounds.offset(0.5f, 0.5f);
        canvas.drawRect(bounds, gradientPaint);
    }

    /**
     * A stroke width of 0 returns early rather than letting Android draw a zero-width hairline, so
     * 0 means no line.
     */
    public static void drawHorizontalLine(Canvas canvas, int color, int x, int y, int length, int strokeWidth) {
        if (strokeWidth == 0) {
            return;
        }
        Paint paint = hairlinePaint;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // Adding 0.5 centers a one-pixel stroke on the pixel row, so it covers exactly row y from
        // x to x + length.
        float lineY = y + 0.5f;
        canvas.drawLine(x + 0.5f, lineY, x + length + 0.5f, lineY, paint);
    }

    /**
     * Draws three layers in order: a blurred shadow, an outer ring in innerColor, and an inner
     * ring in a darker shade of it. includeShadow does not affect the result.
     */
    public static void drawBorder(Canvas canvas, int left, int top, int right, int bottom, ThemeScheme scheme, boolean includeShadow, int innerColor) {
        int outsetRadius = scheme.shadowSize;
        int cornerRadius = scheme.cornerRadius;
        if (scheme.getTheme().isDark()) {
            borderPaint.setColor(Color.BLACK);
        } else {
            borderPaint.setColor(Color.GRAY);
        }
        Paint paint = borderPaint;
        paint.setStrokeWidth(outsetRadius);
        // The blur filter is only recreated when the size changes
        if (borderBlurRadius != outsetRadius) {
            paint.setMaskFilter(new BlurMaskFilter(outsetRadius + (outsetRadius / 4), BlurMaskFilter.Blur.NORMAL));
            borderBlurRadius = outsetRadius;
        }
        RectF bounds = rectBounds;
        // Extending the bottom by half the shadow size pushes the blurred shadow further below the
        // box than above it.
        bounds.set(left, top, right, bottom + (outsetRadius / 2));
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        int outerInset = cornerRadius;
        int outerSize = cornerRadius * 2;
        // This ring is centered cornerRadius outside the box with a stroke of twice cornerRadius,
        // so it covers the band from the box edge out to 2 × cornerRadius. With a radius of 4,
        // that band runs from the edge to 8 pixels beyond it.
        drawRoundBorder(canvas, left - outerInset, top - outerInset, right + outerInset, bottom + outerInset, innerColor, outerSize, outerSize);
        int innerInset = scheme.borderSize / 2;
        int innerStroke = scheme.borderSize;
        int innerColorShaded = blendColor(innerColor, Color.BLACK, 0.2);
        // Insetting by half the border size keeps the whole stroke inside the box. With a border
        // size of 2, the inset is 1 and the stroke covers pixels 0 to 2 from each edge; the color
        // is innerColor moved 20% toward black.
        drawRoundBorder(canvas, left + innerInset, top + innerInset, right - innerInset, bottom - innerInset, innerColorShaded, outerInset, innerStroke);
    }

    public static void drawLeftEdge(Canvas canvas, int width, int height, ThemeScheme scheme) {
        Paint paint = linePaint;
        paint.setColor(scheme.lineColor);
        paint.setStrokeWidth(scheme.lineSize);
        canvas.drawLine(scheme.lineOffset, 0, scheme.lineOffset, height, paint);
    }

    /**
     * Fills the shape with a top-to-bottom gradient, from baseColor lightened 20% toward white
     * down to baseColor itself; a new shader is built on every call.
     */
    public static void drawButton(Canvas canvas, Paint paint, int baseColor, int x, int y, int width, int height, Placement placement, int radius) {
        // With a shader set, the paint's color only supplies the alpha, so opaque black makes the
        // gradient fully opaque.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        Shader shader = new LinearGradient(x, y, x, y + height,
                blendColor(baseColor, Color.WHITE, 0.2),
                baseColor,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        fillShape(canvas, paint, x, y, width, height, radius, placement);
        // Clearing the shader keeps it from leaking into the caller's later draws with the same
        // paint.
        paint.setShader(null);
    }

    public static void drawContrastFill(Canvas canvas, int x, int y, int width, int height, int color, ThemeScheme scheme) {
        int channelSum = Color.red(color) + Color.green(color) + Color.blue(color);
        // A channel sum above 384 (an average above 128) lightens the color by half toward white;
        // darker colors are lightened by only 5%. For example, a gray of 200 on each channel sums
        // to 600 and becomes 227, since 0.5 × 200 + 0.5 × 255 = 227.5 truncated.
        int blended = channelSum > 384
                ? blendColor(color, Color.WHITE, 0.5)
                : blendColor(color, Color.WHITE, 0.05);
        fillBounds(canvas, x, y, x + width, y + height, blended);
    }

    /**
     * Strokes the rectangle outline with the half-pixel offset, so a width of 1 covers exactly the
     * pixel rows and columns at the given integer edges.
     */
    public static void drawHairlineRect(Canvas canvas, int left, int top, int right, int bottom, int color, int strokeWidth) {
        Paint paint = hairlinePaint;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        RectF bounds = rectBounds;
        bounds.set(left, top, right, bottom);
        bounds.offset(0.5f, 0.5f);
        canvas.drawRect(bounds, paint);
    }

    public static void fillScheme(Canvas canvas, int left, int top, int right, int bottom, ThemeScheme scheme) {
        int fillColor = scheme.fillColor;
        fillBounds(canvas, left, top, right, bottom, fillColor);
    }

    /**
     * Draws the glyph with its baseline at y + size, so it sits below y. The typeface and text
     * size are set only when they differ from the paint's current values, and a size of 0 draws
     * nothing.
     */
    public static void drawMoreSymbol(Canvas canvas, int x, int y, int size, int color, Typeface typeface) {
        if (size == 0) {
            return;
        }
        Paint paint = textPaint;
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
        paint.setColor(color);
        if (paint.getTextSize() != size) {
            paint.setTextSize(size);
        }
        canvas.drawText(Icon2.MORE.getCode(), x, y + size, paint);
    }

    public static void drawRightEdge(Canvas canvas, int width, int height, ThemeScheme scheme) {
        Paint paint = linePaint;
        paint.setColor(scheme.lineColor);
        paint.setStrokeWidth(scheme.lineSize);
        canvas.drawLine((width - scheme.lineOffset), 0, (width - scheme.lineOffset), height, paint);
    }

    public static void drawRoundBorder(Canvas canvas, int left, int top, int right, int bottom, int color, int cornerRadius, int strokeWidth) {
        Paint paint = innerStrokePaint;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        RectF bounds = rectBounds;
        bounds.set(left, top, right, bottom);
        bounds.offset(0.5f, 0.5f);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    /**
     * Same text setup and zero-size rule as drawMoreSymbol, drawing the TOGGLE_OFF glyph.
     */
    public static void drawToggleOffSymbol(Canvas canvas, int x, int y, int size, int color, Typeface typeface) {
        if (size == 0) {
            return;
        }
        Paint paint = textPaint;
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
        paint.setColor(color);
        if (paint.getTextSize() != size) {
            paint.setTextSize(size);
        }
        canvas.drawText(Icon2.TOGGLE_OFF.getCode(), x, y + size, paint);
    }

    /**
     * Same text setup and zero-size rule as drawMoreSymbol, drawing the TOGGLE_ON glyph.
     */
    public static void drawToggleOnSymbol(Canvas canvas, int x, int y, int size, int color, Typeface typeface) {
        if (size == 0) {
            return;
        }
        Paint paint = textPaint;
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
        paint.setColor(color);
        if (paint.getTextSize() != size) {
            paint.setTextSize(size);
        }
        canvas.drawText(Icon2.TOGGLE_ON.getCode(), x, y + size, paint);
    }

    public static void drawTopEdge(Canvas canvas, int width, int height, ThemeScheme scheme) {
        Paint paint = linePaint;
        paint.setColor(scheme.lineColor);
        paint.setStrokeWidth(scheme.lineSize);
        canvas.drawLine(0, scheme.lineOffset, width, scheme.lineOffset, paint);
    }

    public static void drawMiddleDivider(Canvas canvas, int left, int top, int right, ThemeScheme scheme) {
        prepareOutline(scheme);
        // The offset uses integer division before the float conversion, so a shadow size of 5
        // places the line at top + 2.
        float y = top + (scheme.shadowSize / 2);
        canvas.drawLine(left, y, right, y, outlinePaint);
    }

    /**
     * Vertical counterpart of drawHorizontalLine, with the same zero-width return and the same
     * half-pixel centering on column x.
     */
    public static void drawVerticalLine(Canvas canvas, int color, int x, int y, int length, int strokeWidth) {
        if (strokeWidth == 0) {
            return;
        }
        Paint paint = hairlinePaint;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        float lineX = x + 0.5f;
        canvas.drawLine(lineX, y + 0.5f, lineX, y + length + 0.5f, paint);
    }

    /**
     * Keeps colorA's alpha and moves each RGB channel linearly from colorA toward colorB. A factor
     * of 0 returns colorA's channels, and 1 returns colorB's; a red of 100 blended 0.2 toward
     * white becomes 80 + 51 = 131.
     */
    public static final int blendColor(int colorA, int colorB, double factor) {
        int alpha = Color.alpha(colorA);
        int redA = Color.red(colorA);
        int redB = Color.red(colorB);
        int greenA = Color.green(colorA);
        int greenB = Color.green(colorB);
        int blueA = Color.blue(colorA);
        int blueB = Color.blue(colorB);
        return Color.argb(alpha, blendChannel(redA, redB, factor), blendChannel(greenA, greenB, factor), blendChannel(blueA, blueB, factor));
    }

    protected static final int blendChannel(int start, int end, double factor) {
        // The cast truncates toward zero, and the clamps keep factors outside 0 to 1 in range. For
        // example, start 0, end 255 and factor 1.5 compute 382, which is clamped to 255.
        int val = (int) (start * (1.0 - factor) + end * factor);
        if (val < 0) {
            val = 0;
        }
        if (val > 255) {
            val = 255;
        }
        return val;
    }
}
