package app.menu.item;

import app.barcode.PixelGrid;
import org.junit.Test;

import static org.junit.Assert.assertSame;

/**
 * A choice keeps what it is built with.
 */
public class ChoiceItemTest {

	@Test
	public void aChoiceBuiltWithAnIconKeepsIt() {
		PixelGrid grid = new PixelGrid(2, 2, false);
		ChoiceItem choice = new ChoiceItem(null, null, false, false, grid, null, null, null, null);
		assertSame(grid, choice.getIcon());
	}
}
