/*
 * Checks MathUtils' column widths and font-size steps against fixed numbers.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import app.report.layout.FontVariant;
import org.junit.Test;

public class MathUtilsTest {
	@Test
	public void widthsCountColumnsAndFollowTheFontSizes() {
		assertEquals(5, MathUtils.textWidth("12:30"));
		// Two CJK characters count as four columns, two each, while each ASCII character counts
		// one.
		assertEquals(4, MathUtils.textWidth("\u65e5\u672c"));
		assertEquals(0, MathUtils.textWidth(null));
		assertEquals(4, MathUtils.digitCount("12:30"));
		assertEquals(9, MathUtils.emphasize(7));
		assertEquals(5, MathUtils.subdue(7));
		assertEquals(13, MathUtils.emphasize(10));
		assertEquals(20, (int) MathUtils.scale(28, 10));
		assertEquals(60, (int) MathUtils.textWidth(10, "abcdefghij"));
		// At the same size, bold is one wider than normal: 11 against 10.
		assertEquals(11, MathUtils.widthOf(FontVariant.BOLD, 10));
		assertEquals(10, MathUtils.widthOf(FontVariant.NORMAL, 10));
	}
}
