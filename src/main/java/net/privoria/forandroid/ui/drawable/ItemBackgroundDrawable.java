/*
 * Paints a list row background from state set through update: either a flat padded rectangle, or a
 * padded shape whose corners follow a Placement, optionally topped by a frame or bottom bar chosen
 * by a RowStyle. Until update is called the colour is 0 and both styles are null, so draw takes
 * the flat path with colour 0.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.report.layout.Placement;
import app.report.layout.RowStyle;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class ItemBackgroundDrawable extends SchemeDrawable {

	private final ThemeScheme scheme;
	private int backgroundColor;
	private Placement shapeStyle;
	private RowStyle decoration;

	public ItemBackgroundDrawable(ThemeScheme scheme) {
		this.scheme = scheme;
	}

	public void update(int backgroundColor, Placement shapeStyle, RowStyle decoration) {
		this.backgroundColor = backgroundColor;
		this.shapeStyle = shapeStyle;
		this.decoration = decoration;
	}

	@Override
	public void draw(Canvas canvas) {
		// The flat path needs a colour other than -1 and no style at all; its early return skips
		// every decoration.
		if (backgroundColor != -1 && shapeStyle == null && decoration == null) {
			Paint paint = CanvasShapes.miterPaint;
			Rect rect = getClipRect(canvas);
			rect.left += scheme.itemPadding;
			rect.right -= scheme.itemPadding;
			paint.setColor(backgroundColor);
			CanvasShapes.fillShape(canvas, paint, rect.left, rect.top, rect.width(), rect.height(), 0, Placement.ALONE);
			return;
		}

		if (shapeStyle != null) {
			Paint paint = CanvasShapes.miterPaint;
			Rect rect = getClipRect(canvas);
			// Trims one pixel from top and bottom and itemPadding from each side; the radius
			// argument is twice itemPadding, so padding 8 gives 16. This branch paints even when
			// the colour is -1.
			rect.top += 1;
			rect.bottom -= 1;
			rect.left += scheme.itemPadding;
			rect.right -= scheme.itemPadding;
			paint.setColor(backgroundColor);
			CanvasShapes.fillShape(canvas, paint, rect.left, rect.top, rect.width(), rect.height(), scheme.itemPadding * 2, shapeStyle);
		}

		// Only HEADER_NOT_OPENABLE, ITEM_NOT_OPENABLE and BOTTOM_LINE add anything here; other
		// styles draw no decoration.
		if (decoration != null) switch (decoration) {
			case HEADER_NOT_OPENABLE:
				drawFrame(canvas, scheme);
				break;
			case ITEM_NOT_OPENABLE:
			case BOTTOM_LINE:
				drawBottomBar(canvas, scheme);
				break;
		}
	}

}
