/*
 * Draws a vertical scroll indicator: a background shape, then, when content overflows, a centred
 * rounded track and a thumb scaled from the values given to setScroll, which also triggers the
 * redraw.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.report.layout.Placement;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class ScrollIndicatorDrawable extends SchemeDrawable {

	private final ThemeScheme scheme;
	private final int backgroundColor;

	/**
	 * Floats keep the ratios in draw from using integer division.
	 */
	private float scrollY, scrollHeight, totalHeight;

	public ScrollIndicatorDrawable(int backgroundColor, ThemeScheme scheme) {
		this.scheme = scheme;
		this.backgroundColor = backgroundColor;
	}

	/** Stores the scroll position and sizes, then redraws. */
	public void setScroll(int scrollY, int scrollHeight, int totalHeight) {
		this.scrollY = scrollY;
		this.scrollHeight = scrollHeight;
		this.totalHeight = totalHeight;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Paint paint = CanvasShapes.miterPaint;
		Rect rect = getClipRect(canvas);
		paint.setColor(backgroundColor);
		CanvasShapes.fillShape(canvas, paint, rect.left, rect.top, rect.width(), rect.height(), scheme.cornerRadius, Placement.MIDDLE);
		// Nothing beyond the background is drawn when there is no content or it all fits; the
		// second check also keeps totalHeight - scrollHeight above zero for the division below.
		if (totalHeight == 0) return;
		if (scrollHeight >= totalHeight) return;
		float barWidth = scheme.scrollBarWidth;
		float cx = rect.left + (rect.width() - barWidth) / 2f;

		CanvasShapes.fillRoundRect(canvas, (int) cx, scheme.lineWidth / 2, (int) (cx + barWidth), rect.height() - scheme.lineWidth / 2, scheme.accentLightColor, (int) (barWidth / 2));

		// Thumb length is the visible share of the height: height 200, scrollHeight 500, total
		// 2000 give 50; scrollY 750 of the 1500 maximum places it half of the remaining 150, at
		// top plus 75.
		float thumbH = scrollHeight * rect.height() / totalHeight;
		float thumbY = rect.top + scrollY / (totalHeight - scrollHeight) * (rect.height() - thumbH);
		CanvasShapes.fillRoundRect(canvas, (int) cx, (int) thumbY, (int) (cx + barWidth), (int) (thumbY + thumbH), -1, (int) (barWidth / 2));
	}
}
