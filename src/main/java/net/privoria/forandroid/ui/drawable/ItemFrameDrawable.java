/*
 * Draws one cell of a horizontal group with state fixed at construction: an accent fill when
 * confirm is set, a selection tint when selected, and, if a position is given, separator lines
 * inset by frameInset. Top and bottom lines are always drawn, the left edge only for FIRST or
 * ALONE and the right edge only for LAST or ALONE, so neighbouring cells share one outline without
 * doubled inner edges.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class ItemFrameDrawable extends SchemeDrawable {

	private final ThemeScheme scheme;

	private final ItemPosition position;

	private final boolean confirm;

	private final boolean selected;

	public ItemFrameDrawable(ThemeScheme scheme, ItemPosition position, boolean confirm, boolean selected) {
		this.scheme = scheme;
		this.position = position;
		this.confirm = confirm;
		this.selected = selected;
	}

	/**
	 * One Paint is shared by every instance; draw sets its colour before each use.
	 */
	private static final Paint paint = new Paint();

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getClipRect(canvas);

		if (confirm) {
			paint.setColor(scheme.accentColor);
			// Zero radii make this a plain rectangle over the whole clip rect.
			AndroidCompat.drawRoundRectCompat(canvas, rect.left, rect.top, rect.right, rect.bottom, 0f, 0f, paint);
		}

		if (selected) {
			CanvasShapes.drawContrastFill(canvas, rect.left, rect.top, rect.width(), rect.height(), scheme.selectionColor, scheme);
		}

		if (position != null) {
			CanvasShapes.drawHorizontalLine(canvas, scheme.separatorColor, rect.left, rect.top + scheme.frameInset, rect.width(), scheme.separatorThickness);
			CanvasShapes.drawHorizontalLine(canvas, scheme.separatorColor, rect.left, rect.bottom - scheme.frameInset, rect.width(), scheme.separatorThickness);
			// MIDDLE matches neither switch, so it gets no vertical edge.
			switch (position) {
				case FIRST:
				case ALONE:
					CanvasShapes.drawVerticalLine(canvas, scheme.separatorColor, rect.left + scheme.frameInset, rect.top, rect.height(), scheme.separatorThickness);
					break;
			}
			switch (position) {
				case ALONE:
				case LAST:
					CanvasShapes.drawVerticalLine(canvas, scheme.separatorColor, rect.right - scheme.frameInset, rect.top, rect.height(), scheme.separatorThickness);
					break;
			}
		}
	}

	public enum ItemPosition {
		ALONE,
		FIRST, 
		MIDDLE, 
		LAST
	}
}
