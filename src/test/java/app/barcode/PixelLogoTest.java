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

	@Test
	public void aLogoCopiedFromAnotherIsEditedWithoutChangingTheOther() {
		PixelLogo original = new PixelLogo();
		original.setCell(3, 3, NamedColor.RED);
		PixelLogo copy = new PixelLogo();
		copy.copyFrom(original);

		copy.setCell(3, 4, NamedColor.BLUE);

		assertEquals(NamedColor.RED, copy.getCell(3, 3));
		assertNull(original.getCell(3, 4));
	}
}
