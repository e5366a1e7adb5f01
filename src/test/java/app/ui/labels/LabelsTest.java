/*
 * Checks that localized labels render in every language and that a forced language overrides the
 * one asked for.
 */
package app.ui.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.core.Language;
import org.junit.After;
import org.junit.Test;

public class LabelsTest {
	@After
	public void clearForced() {
		LocalizedText.forcedLanguage = null;
	}

	@Test
	public void everyLanguageGetsAText() {
		for (Language language : Language.values())
			assertNotNull(language.name(), BackLabel.INSTANCE.render(language));
		assertEquals("zurück", BackLabel.INSTANCE.render(Language.DE));
		assertEquals("\u0627\u0644\u0649 \u0627\u0644\u062e\u0644\u0641", BackLabel.INSTANCE.render(Language.AR));
	}

	@Test
	public void forcedLanguageWins() {
		LocalizedText.forcedLanguage = Language.EN;
		assertEquals("add", AddLabel.INSTANCE.render(Language.FR));
	}
}
