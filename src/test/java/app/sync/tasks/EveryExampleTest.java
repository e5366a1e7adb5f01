package app.sync.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.Language;
import app.query.plan.ScenarioKind;
import app.text2.StringUtils;
import host.Driver;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every example and tutorial the setup page offers builds its projects (the page's preview counts them) and makes
 * a binder whose page opens without an error. Contacts and troubleshooting need the data organizing feature, which
 * the unlicensed app lacks: they are not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryExampleTest {

	@Test
	public void everyOfferedExampleMakesABinder() {
		List<String> offered = Driver.open(new SetupAction(null, Collections.emptyList())).texts();
		assertFalse(offered.contains("Contacts"));
		List<String> made = new ArrayList<>();
		for (ScenarioKind kind : ScenarioKind.values()) {
			String title = StringUtils.capitalizeFirst(kind.getTitle().render(Language.EN));
			if (!offered.contains(title))
				continue;
			Driver app = Driver.open(new SetupAction(null, Collections.emptyList()));
			app.tap(title);
			assertTrue(kind + " " + app.texts(), app.shows(" project"));
			app.tap("CONFIRM");
			assertFalse(kind + " " + app.texts(), app.shows("An error occurred"));
			assertTrue(kind + " " + app.texts(), app.shows(title) && app.shows("Settings"));
			made.add(title);
		}
		assertTrue(made.toString(), made.size() >= 30);
	}
}
