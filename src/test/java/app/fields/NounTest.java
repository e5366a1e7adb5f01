/*
 * Checks how Noun renders singular and plural forms per Language. A missing German form falls back
 * to English, plural forms are built per language, and provider nouns answer every language.
 * Noun.load builds a separate noun from each config node with its gender, while readShared yields
 * one shared object.
 */
package app.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.core.Language;
import app.i18n.labels.BuildingNoun;
import app.i18n.labels.CurrencyTerm;
import app.tree.ConfigNode;
import org.junit.Test;

public class NounTest {
	@Test
	public void formsFallBackToEnglishAndRegularPlurals() {
		Noun cat = new Noun("cat", "chat", Noun.Gender.MASCULINE);
		// The noun is given only English and French forms, so the German render falls back to the
		// English "cat".
		assertEquals("cat", cat.render(Language.DE));
		assertEquals("cats", cat.getPluralForms().render(Language.EN));
		assertEquals("chats", cat.getPluralForms().render(Language.FR));
		assertEquals("currencies", CurrencyTerm.INSTANCE.getPluralForms().render(Language.EN));
	}

	@Test
	public void fromProviderTakesEveryLanguage() {
		assertEquals("Gebäude", BuildingNoun.INSTANCE.render(Language.DE));
		assertEquals("bâtiments", BuildingNoun.INSTANCE.getPluralForms().render(Language.FR));
	}

	@Test
	public void loadGivesEachCallerItsOwnNoun() {
		ConfigNode first = new ConfigNode(null);
		first.setString("en_singular", "box");
		first.setString("fr_singular", "boîte");
		first.setString("fr_gender", "feminine");
		ConfigNode second = new ConfigNode(null);
		second.setString("en_singular", "key");
		Noun a = Noun.load(first);
		Noun b = Noun.load(second);
		assertNotSame(a, b);
		assertEquals("box", a.render(Language.EN));
		assertEquals(Noun.Gender.FEMININE, a.getGender());
		assertEquals("key", b.render(Language.EN));
		// Although the two nodes hold different words, readShared returns the same instance for
		// both, unlike load above.
		assertSame(Noun.readShared(first), Noun.readShared(second));
	}
}
