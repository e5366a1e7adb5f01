/*
 * Draws one list row as layers in a fixed order: background, frame or bottom bar, pressed tint,
 * then a trailing or leading symbol, each picked from the RowStyle. The background and tint use
 * getContentRect, which narrows the clip rect by margins and separator thickness, while the
 * symbols are placed against the full clip rect. Style fields can be replaced through updateStyle,
 * which ItemStateDrawable calls for its two instances.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.report.layout.Placement;
import app.report.layout.RowStyle;
import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.ThemeScheme;

public class ItemDrawable extends SchemeDrawable {

	private final ThemeScheme scheme;

	private int backgroundColor;
	private RowStyle decoration;
	private int decorationColor;
	private boolean pressed;
	/**
	 * When true, getContentRect skips the itemMargin side insets; fixed at construction.
	 */
	private final boolean forBar;

	public ItemDrawable(int backgroundColor, RowStyle decoration, int decorationColor, boolean pressed, boolean forBar, ThemeScheme scheme) {
		this.backgroundColor = backgroundColor;
		this.decoration = decoration;
		this.decorationColor = decorationColor;
		this.pressed = pressed;
		this.forBar = forBar;
		this.scheme = scheme;
	}

	public void updateStyle(int backgroundColor, RowStyle decoration, int decorationColor, boolean pressed) {
		this.backgroundColor = backgroundColor;
		this.decoration = decoration;
		this.decorationColor = decorationColor;
		this.pressed = pressed;
	}

	@Override
	public void draw(Canvas canvas) {

		// Background
		if (backgroundColor != -1) {
			Paint paint = CanvasShapes.miterPaint;
			Rect rect = getContentRect(canvas);
			paint.setColor(backgroundColor);
			// ROUNDED rows get a drawButton shape; every other style fills a MIDDLE-placed shape
			// with the corner radius.
			if (decoration == RowStyle.ROUNDED) {
				CanvasShapes.drawButton(canvas, paint, backgroundColor, rect.left, rect.top, rect.width(), rect.height(), Placement.MIDDLE, scheme.cornerRadius);
			} else {
				CanvasShapes.fillShape(canvas, paint, rect.left, rect.top, rect.width(), rect.height(), scheme.cornerRadius, Placement.MIDDLE);
			}
		}

		// Frame
		if (decoration != null) switch (decoration) {
			case HEADER_OPENABLE:
			case HEADER_NOT_OPENABLE:
				drawFrame(canvas, scheme);
				break;
			case ITEM_OPENABLE:
			case ITEM_NOT_OPENABLE:
			case BOTTOM_LINE:
				drawBottomBar(canvas, scheme);
				break;
		}

		// Pressed
		if (pressed) {
			Rect rect = getContentRect(canvas);
			int pressedColor;
			// Tint choice: a -1 background uses the selection colour, the accent colour maps to
			// its light variant, any other colour is blended with -1 at 0.3.
			if (backgroundColor == -1) {
				pressedColor = scheme.selectionColor;
			} else {
				if (backgroundColor == scheme.accentColor) {
					pressedColor = scheme.accentLightColor;
				} else {
					// Mix the background color with white
					pressedColor = CanvasShapes.blendColor(backgroundColor, -1, 0.3);
				}
			}
			CanvasShapes.drawContrastFill(canvas, rect.left, rect.top, rect.width(), rect.height(), pressedColor, scheme);
		}

		// Decoration, chosen by the row style
		if (decoration != null) switch (decoration) {
			case HEADER_OPENABLE:
			case ITEM_OPENABLE:
			case OPENABLE: {
				Rect r = getClipRect(canvas);
				int s = scheme.moreSymbolSize;
				// The symbol is centred in the trailing decorationWidth strip: right 400 and width
				// 48 give x 376; y centres the symbol's height in the row.
				int mx = r.right - scheme.decorationWidth / 2;
				int my = r.top + (r.height() - s) / 2;
				CanvasShapes.drawMoreSymbol(canvas, mx, my, s, decorationColor, scheme.symbolTypeface);
				break;
			}
			case TOGGLE_ON:
			case TOGGLE_OFF: {
				Rect r = getClipRect(canvas);
				int s = scheme.symbolSize;
				int cx = r.right - scheme.decorationWidth / 2;
				// Same placement as the more symbol, but lifted by toggleOffset.
				int cy = r.top + (r.height() - s) / 2 - scheme.toggleOffset;
				if (decoration ==  RowStyle.TOGGLE_ON) {
					CanvasShapes.drawToggleOnSymbol(canvas, cx, cy, s, decorationColor, scheme.symbolTypeface);
				} else {
					CanvasShapes.drawToggleOffSymbol(canvas, cx, cy, s, decorationColor, scheme.symbolTypeface);
				}
				break;
			}
			case CLOSABLE: {
				Rect r = getClipRect(canvas);
				// Cross size is 30% of symbolSize, truncated (40 gives 12), centred that far in
				// from the top-left corner plus itemMargin.
				int s = (int) (scheme.symbolSize * 0.3);
				int cx = r.left + scheme.itemMargin + s / 2;
				int cy = r.top + scheme.itemMargin + s / 2;
				CanvasShapes.drawCross(canvas, cx, cy, s, s, decorationColor, scheme.lineWidth);
				break;
			}
		}
	}

	/**
	 * Openable styles, ITEM_NOT_OPENABLE and a null style get itemMargin side insets unless
	 * forBar; ROUNDED always gets its own paddings; other styles keep full width. Styles that draw
	 * a frame or bottom bar then lose separatorThickness at the bottom, so fill and tint stop
	 * above that line.
	 */
	protected Rect getContentRect(Canvas canvas) {
		Rect rect = getClipRect(canvas);

		if (decoration != null) switch (decoration) {
			case HEADER_OPENABLE:
			case ITEM_OPENABLE:
			case ITEM_NOT_OPENABLE:
			case OPENABLE:
				if (!forBar) {
					rect.left += scheme.itemMargin;
					rect.right -= scheme.itemMargin;
				}
				break;
			case ROUNDED:
				rect.left += scheme.roundedPadding;
				rect.right -= scheme.roundedPadding;
				rect.bottom -= scheme.roundedBottomPadding;
				break;
		}
		else if (!forBar) {
			rect.left += scheme.itemMargin;
			rect.right -= scheme.itemMargin;
		}

		if (decoration != null) switch (decoration) {
			case HEADER_OPENABLE:
			case HEADER_NOT_OPENABLE:
			case ITEM_OPENABLE:
			case ITEM_NOT_OPENABLE:
			case BOTTOM_LINE:
				rect.bottom -= scheme.separatorThickness;
				break;
		}

		return rect;
	}

	/**
	 * Used by ItemStateDrawable: forBar is false and colour, style and pressed stay at defaults
	 * until updateStyle.
	 */
	public ItemDrawable(ThemeScheme scheme) {
		this.scheme = scheme;
		this.forBar = false;
	}

}
