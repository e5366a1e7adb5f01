/*
 * Stores a two-unit compound unit in a ConfigNode and reads it back, maps numeric type codes of
 * older files, and formats a value counted in quarters.
 */
package app.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.format.NumberFormatter;
import app.tree.ConfigNode;
import org.junit.Test;

/**
 * The unit a number field shows beside its value, as stored and read back.
 */
public class CompoundUnitTest {
	@Test
	public void compoundUnitIsStoredAndReadBack() {
		CompoundUnit speed = new CompoundUnit();
		Unit km = speed.newUnit();
		km.setSymbol("km");
		km.setType(UnitType.SIZE);
		// The second unit follows the first, so the path reads km/h and describePath leaves out
		// the first unit, giving /h.
		speed.newUnit().setSymbol("h");
		ConfigNode node = new ConfigNode(null);
		speed.writeTo(node, false);

		CompoundUnit read = new CompoundUnit();
		read.readFrom(node);
		assertEquals("km/h", read.toPathString());
		assertEquals("/h", read.describePath());
		assertEquals(UnitType.SIZE, read.firstUnit().getType());
	}

	@Test
	public void numericTypeCodesOfOlderFilesAreMapped() {
		assertEquals(UnitType.SIZE, readUnit("m", 1019).getType());
		// No code matches: the symbol decides.
		assertEquals(UnitType.FREQUENCY, readUnit("%", 5).getType());
		// With a code that matches nothing and a symbol that decides nothing, the type stays null.
		assertNull(readUnit("x", 5).getType());
	}

	@Test
	public void aValueInQuartersIsShownWithItsNumeratorBeforeTheUnit() {
		CompoundUnit weight = new CompoundUnit();
		weight.newUnit().setSymbol("kg");
		// With 4 as the divisor, 2.75 is 2 wholes and 3 quarters, written 2.3; the no-break space
		// keeps the unit on the value's line.
		assertEquals("2.3\u00A0kg", new NumberFormatter().format(weight, "en_US", 0, 2.75, false, false, 4));
	}

	/**
	 * Builds a unit from a node that holds only a symbol and a numeric type code, the form older
	 * files store.
	 */
	private static Unit readUnit(String symbol, int code) {
		ConfigNode node = new ConfigNode(null);
		node.setString("symbol", symbol);
		node.setInteger("type", code);
		Unit unit = new Unit(new CompoundUnit());
		unit.readFrom(node);
		return unit;
	}
}
