package app.menu;

import app.core.Feature.FeatureType;
import app.menu.item.ToolbarItem;
import app.report.layout.TestPage;
import org.junit.Test;
import ui.layout.step.Step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The settings page built through the navigation engine: its entries, where a tap leads and back.
 */
public class SettingsActionTest {

	@Test
	public void settingsPageListsItsCategoriesLeadsToOneAndBack() {
		TestPage page = new TestPage();
		SettingsAction settings = new SettingsAction(null);
		page.navigateTo(settings);
		assertSame(settings, page.getRequestedStep());

		// Every category that has features gets an entry, labelled with the category's name.
		CategoryAction format = null;
		for (ToolbarItem item : page.items) {
			if (item.getContext() instanceof CategoryAction) {
				CategoryAction category = (CategoryAction) item.getContext();
				assertEquals(category.getCategory().getLabel().render(page.getLanguage()).toLowerCase(), page.textOf(item).trim().toLowerCase());
				if (category.getCategory() == FeatureType.FORMAT) {
					format = category;
				}
			}
		}
		assertNotNull("the format category is listed", format);

		// A tap opens the category page, whose back button leads to the settings page.
		page.navigateTo(format);
		assertSame(format, page.getRequestedStep());
		assertNotNull(page.itemFor(settings));

		// Its toggle is a step of its own: tapping it flips the setting and shows the page again.
		Step toggle = null;
		for (ToolbarItem item : page.items) {
			if (item.getContext().getParent() == format && !(item.getContext() instanceof CategoryAction)) {
				toggle = item.getContext();
			}
		}
		assertNotNull(toggle);
		boolean before = page.isRightToLeft();
		page.navigateTo(toggle);
		assertEquals(!before, page.isRightToLeft());
		assertSame(format, page.getRequestedStep());

		assertTrue(page.goBack());
		assertSame(settings, page.getRequestedStep());
	}
}
