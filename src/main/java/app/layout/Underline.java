/*
 * Draws a scaled filled bar two units below the given y with fixed thickness 2; its reported width
 * is length times scale, truncated, so 25 times 1.5 gives 37.
 */
package app.layout;

import app.report.layout.Insets;

public class Underline extends Chunk {
	private final int length;
	private final float scale;
	private final Insets style;
	
	public Underline(int length, float scale, Insets style) {
		this.length = length;
		this.scale = scale;
		this.style = style;
	}

	@Override
	public void draw(PageLayout layout, int x1, int y1) {
		layout.getRenderer().fillRectScaled(x1, y1 + 2, getLength(), (int) getThickness(), scale, style);
	}

	@Override
	public float getWidth() {
		return (int) (getLength() * 1f * scale);
	}

	protected int getLength() {
		return length;
	}
	
	@Override
	public float getThickness() {
		return 2;
	}

}
