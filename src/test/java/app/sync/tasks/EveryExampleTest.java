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
 * a binder whose page opens without an error. Contacts and troubleshooting, offered where the device has their
 * features (a phone), open their lists too. Contacts holds a Car beside its Vehicle and an Address detail field.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryExampleTest {

	@Test
	public void everyOfferedExampleMakesABinder() {
		List<String> offered = Driver.open(new SetupAction(null, Collections.emptyList())).texts();
		assertTrue(offered.toString(), offered.contains("Contacts") && offered.contains("Computer troubleshooting"));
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
			if (kind == ScenarioKind.CONTACTS || kind == ScenarioKind.COMPUTER_TROUBLESHOOTING) {
				// the first project's list: its records and its Add
				app.tap(app.texts().get(app.texts().indexOf(title) + 1));
				assertTrue(kind + " " + app.texts(), app.shows("Add person") || app.shows("Add intervention"));
			}
			made.add(title);
		}
		assertTrue(made.toString(), made.size() == ScenarioKind.values().length);
	}

	@Test
	public void contactsHasACarBesideTheVehicleAndAnAddressDetail() {
		Driver app = Driver.launch().tap("Add").tap("Contacts").tap("CONFIRM");
		assertTrue(app.texts().toString(), app.texts().contains("Car") && app.texts().contains("Vehicle"));
		app.tap("Car").tap("Add car").back();
		assertTrue(app.texts().toString(), app.shows("Cars 1 car"));
		app.back().tap("Address").tap("Add address");
		assertTrue(app.texts().toString(), app.texts().contains("Address detail"));
		app.back();
		assertTrue(app.texts().toString(), app.shows("Addresses 1 address"));
	}
}
