package app.layout.handler;

import app.barcode.PixelGrid;
import app.core.Context2;

/**
 * Index and flag are fixed. A subclass both creates the PixelGrid and applies one back.
 */
public abstract class ValueBinding {
	private final int index;
	private final boolean flagged;

	protected ValueBinding(int index, boolean flagged) {
		this.index = index;
		this.flagged = flagged;
	}

	public int getIndex() {
		return index;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public abstract PixelGrid createBinding(Context2 context);

	public abstract void applyBinding(Context2 context2, PixelGrid field);
}
