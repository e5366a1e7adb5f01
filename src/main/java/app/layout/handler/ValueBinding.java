package app.layout.handler;

import app.barcode.PixelGrid;
import app.core.Context2;

/**
 * Maximum width and alpha keeping are fixed. A subclass both creates the PixelGrid and applies one back.
 */
public abstract class ValueBinding {
	private final int maxWidth;
	private final boolean keepAlpha;

	protected ValueBinding(int maxWidth, boolean keepAlpha) {
		this.maxWidth = maxWidth;
		this.keepAlpha = keepAlpha;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public boolean keepsAlpha() {
		return keepAlpha;
	}

	public abstract PixelGrid createBinding(Context2 context);

	public abstract void applyBinding(Context2 context2, PixelGrid field);
}
