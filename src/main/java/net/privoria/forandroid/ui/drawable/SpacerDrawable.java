package net.privoria.forandroid.ui.drawable;

import android.graphics.Canvas;

import net.privoria.forandroid.ui.ThemeScheme;

/**
 * A drawable that draws nothing; it only holds a scheme and a color.
 */
public class SpacerDrawable extends SchemeDrawable {

	@SuppressWarnings("unused")
	private final ThemeScheme scheme;
	private int color;

	public SpacerDrawable(ThemeScheme scheme) {
		this.scheme = scheme;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * The colour is stored but never read, so the drawable only occupies its bounds.
	 */
	@Override
	public void draw(Canvas canvas) {
	}

}
