/*
 * A ScrollView that, when the flags are set, draws a top border and a middle divider at the bottom
 * over its content, using the given colour scheme.
 */
package net.privoria.forandroid.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ScrollView;

public class ShadowScrollView extends ScrollView {

	private boolean innerShadowTop;
	private boolean innerShadowBottom;
	private final ThemeScheme colorScheme;

	public ShadowScrollView(Context context, ThemeScheme colorScheme) {
		super(context);
		this.colorScheme = colorScheme;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (innerShadowTop || innerShadowBottom) {
			final int savedCount = canvas.save();

			final int width = getWidth();
			final int height = getHeight();

			// Content is drawn at scroll offsets, so translating by getScrollY pins both lines to
			// the visible viewport; restoreToCount undoes the translation.
			canvas.translate(0, getScrollY());
			
			if (innerShadowTop) {
				CanvasShapes.drawTopBorder(canvas, 0, 0, width, colorScheme);
			}
			
			if (innerShadowBottom) {
				CanvasShapes.drawMiddleDivider(canvas, 0, height, width, colorScheme);
			}
			
			canvas.restoreToCount(savedCount);
		}
	}
	
	public void setInnerShadowBottom(boolean innerShadowBottom) {
		this.innerShadowBottom = innerShadowBottom;
	}
	
	public void setInnerShadowTop(boolean innerShadowTop) {
		this.innerShadowTop = innerShadowTop;
	}
}
