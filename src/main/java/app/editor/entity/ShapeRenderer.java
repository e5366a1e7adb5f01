/*
 * Draws a type's logo pixel by pixel into a grid, and usesCalculation turns this on only when the
 * owning type's part type is VARIETY. The shape is a block of cells tinted with the project's
 * palette color, with a notch cut from one corner.
 */
package app.editor.entity;

import app.barcode.BarcodeCodec;
import app.barcode.CalculatedLogo;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.report.layout.ArgbColor;
import app.report.layout.Color2;
import app.report.layout.Insets;

/** Drawer responsible for rendering the logo of a type. */
public class ShapeRenderer extends CalculatedLogo {
	/** The type that 'owns' this renderer. */
	private final EntityType editor;

	public ShapeRenderer(final EntityType editor) {
		this.editor = editor;
	}

	@Override
	protected boolean usesCalculation() {
		return getOwner().getPartType() == TourPartType.VARIETY;
	}

	@Override
	protected void calculate(final Context2 context, final PixelGrid out) {
		final BarcodeCodec graphics2d = context.getCodec();

		final int pixelSize = getCellSize();
		final int height = out.getHeight();
		final int padding = getMargin();

		final ArgbColor currentColor = new ArgbColor();
		for (int x = pixelSize * 0; x < pixelSize * 7; ++x) {
			final Insets _default = graphics2d.createPen(getOwner().getEditor().getPaletteColor());
			for (int y = pixelSize * 1; y < pixelSize * 6; ++y) {
				currentColor.copyFrom(_default);
				// The lightening weight falls as x grows: with margin 2, height 20 and x 0 it is
				// (1 - 2/20) * 0.2 = 0.18, and it reaches 0 where padding + x equals height.
				currentColor.blendWith(Color2.WHITE, (1.0 - (double) (padding + x) / height) * 0.2);

				final boolean nearTop = x < 2 * pixelSize && y > 4 * pixelSize;
				final boolean nearBottom = 6 * pixelSize - y + x >= 2 * pixelSize;

				// With cell size 1, x 0 and y 5 give 6 - 5 + 0 = 1, below 2, so that pixel is
				// skipped; x 1 and y 5 give 2, so that pixel is drawn, darkened.
				if (nearTop && !nearBottom)
					continue;

				if (nearTop) {
					currentColor.blendWith(Color2.BLACK, 0.2);
					out.setPixel(padding + y, padding + x, currentColor);
				} else
					out.setPixel(padding + y, padding + x, currentColor);
			}
		}
	}

	protected EntityType getOwner() {
		return this.editor;
	}
}
