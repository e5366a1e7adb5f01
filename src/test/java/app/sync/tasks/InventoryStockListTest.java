package app.sync.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Driver;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Inventory example's Stock list: a storage's "all stock" link has a condition relative to the storage (the
 * owner record); the list checks each stock record against it with the storages that link to it, never alone.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryStockListTest {

	@Test
	public void theStockListShowsItsRecords() {
		Driver app = Driver.open(new SetupAction(null, Collections.emptyList()));
		app.tap("Inventory");
		app.tap("CONFIRM");
		app.tap("Stock");
		assertFalse(app.texts().toString(), app.shows("An error occurred"));
		assertTrue(app.texts().toString(), app.shows("6 stocks") && app.shows("Add stock"));
	}
}
