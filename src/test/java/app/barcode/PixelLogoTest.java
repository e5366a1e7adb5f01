package app.barcode;

import app.report.layout.NamedColor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The logo's corner rounding: an empty cell takes the colour its two neighbours share, in the
 * corner that faces them.
 */
public class PixelLogoTest {

	@Test
	public void emptyCellTakesTheSharedColourInTheCornerFacingItsNeighbours() {
		PixelLogo logo = new PixelLogo();
		logo.setCell(2, 1, NamedColor.RED);
		logo.setCell(1, 2, NamedColor.RED);

		assertEquals(NamedColor.RED, logo.resolveCorner(1, 1, CornerPosition.RIGHT_BOTTOM));
		assertNull(logo.resolveCorner(1, 1, CornerPosition.LEFT_TOP));
		assertNull(logo.resolveCorner(1, 1, CornerPosition.RIGHT_TOP));
	}
}
