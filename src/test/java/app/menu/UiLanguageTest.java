/*
 * Navigates a TestPage set to French through the settings page to the format category and its
 * first own toggle. It checks that the toggle switches the page language to English and that a
 * second tap returns it to French. The page texts are joined with a bar after each item, so a
 * contains check ending in "|" matches the end of a whole entry.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.Feature.FeatureType;
import app.core.Language;
import app.menu.item.ToolbarItem;
import app.report.layout.TestPage;
import org.junit.Test;
import ui.layout.step.Step;

/**
 * The settings page in the device language, and the format page's English toggle.
 */
public class UiLanguageTest {
	private static String texts(TestPage page) {
		StringBuilder b = new StringBuilder();
		for (ToolbarItem item : page.items)
			b.append(page.textOf(item)).append('|');
		return b.toString();
	}

	@Test
	public void pagesReadInTheDeviceLanguageAndTheEnglishToggleSwitches() {
		TestPage page = new TestPage();
		page.setLanguageCode("fr_FR");
		SettingsAction settings = new SettingsAction(null);
		page.navigateTo(settings);
		assertTrue(texts(page), texts(page).contains("Sécurité|"));

		CategoryAction format = null;
		// The format category is picked by its FeatureType, not by its label, so the lookup works
		// in any language.
		for (ToolbarItem item : page.items)
			if (item.getContext() instanceof CategoryAction && ((CategoryAction) item.getContext()).getCategory() == FeatureType.FORMAT)
				format = (CategoryAction) item.getContext();
		page.navigateTo(format);
		Step english = null;
		for (ToolbarItem item : page.items)
			if (english == null && item.getContext().getParent() == format && !(item.getContext() instanceof CategoryAction))
				english = item.getContext();
		assertNotNull(english);

		page.navigateTo(english);
		assertEquals(Language.EN, page.getLanguage());
		// Navigating to settings again rebuilds its items, now in English.
		page.navigateTo(settings);
		assertTrue(texts(page), texts(page).contains("Security|"));

		page.navigateTo(format);
		// The toggle flips each time, so this second tap returns to the French set at the start.
		page.navigateTo(english);
		assertEquals(Language.FR, page.getLanguage());
	}
}
