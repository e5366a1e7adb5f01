/*
 * Checks the label tables by reflection: each public static Noun field of each top-level class in
 * the folder that holds BuildingNoun must render in every Language, and its plural forms must
 * render in English and French. A few words are also pinned to exact spellings.
 */
package app.i18n.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.Language;
import app.fields.Noun;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;

public class NounTablesTest {
	@Test
	public void everyNounHasAFormInEveryLanguage() throws Exception {
		// The folder is found from a compiled class file, so the scan works only while classes
		// load from a directory on disk; a class inside a jar gives a URI that File cannot take.
		File dir = new File(NounTablesTest.class.getResource("BuildingNoun.class").toURI()).getParentFile();
		int nouns = 0;
		for (String name : dir.list()) {
			// Nested and anonymous classes, which have a $ in their file name, are skipped.
			if (!name.endsWith(".class") || name.contains("$"))
				continue;
			for (Field field : Class.forName("app.i18n.labels." + name.replace(".class", "")).getFields()) {
				// getFields returns public fields only, inherited ones included. Of those, only
				// static fields typed exactly Noun are checked, which is why get can take null.
				if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Noun.class)
					continue;
				Noun noun = (Noun) field.get(null);
				for (Language language : Language.values())
					assertNotNull(name + " " + language, noun.render(language));
				assertNotNull(name, noun.getPluralForms().render(Language.EN));
				assertNotNull(name, noun.getPluralForms().render(Language.FR));
				nouns++;
			}
		}
		// Guards against the scan passing while finding almost nothing, as a wrong folder or
		// filter would allow.
		assertTrue(nouns > 100);
		// The range covers the Hebrew points and accents, so the comparison ignores any vowel
		// marks in the rendered word.
		assertEquals("משך", DurationTerm.INSTANCE.render(Language.IW).replaceAll("[\u0591-\u05c7]", ""));
	}

	@Test
	public void theNameHasItsGermanWord() {
		assertEquals("Name", NameTerms.INSTANCE.render(Language.DE));
	}

	@Test
	public void theDanishPluralOfOrderIsAWord() {
		assertEquals("ordrer", OrderNoun.instance.getPluralForms().render(Language.DA));
	}

	@Test
	public void latviaAndLithuaniaEachHaveTheirOwnStreetWord() {
		assertEquals("iela", StreetWords.INSTANCE.render(Language.LV));
		assertEquals("gatvė", StreetWords.INSTANCE.render(Language.LT));
	}
}
