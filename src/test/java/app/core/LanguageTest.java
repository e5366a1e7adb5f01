/*
 * Checks Language.parse on locale codes: a region suffix is ignored, case does not matter, and an
 * unknown code or null gives EN; render names a language in another.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageTest {
	@Test
	public void deviceLocaleCodesPickTheLanguage() {
		assertEquals(Language.FR, Language.parse("fr"));
		assertEquals(Language.PT, Language.parse("pt_BR"));
		assertEquals(Language.IW, Language.parse("IW"));
		assertEquals(Language.EN, Language.parse("xx_YY"));
		assertEquals(Language.EN, Language.parse(null));
		assertEquals("afrikaans", Language.AF.render(Language.EN));
		assertEquals("arabe", Language.AR.render(Language.FR));
	}
}
