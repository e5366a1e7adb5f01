package app.demo.seed;

import static org.junit.Assert.assertTrue;

import app.sync.tasks.SetupAction;
import host.Driver;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start: the Varieties tutorial (PairedSourceSample) gives each variety a field of its own
 * (EntityType.addOwnField: that variety's alone), while the common text, made after both varieties, is every
 * variety's (FormElement.addMetadata through PlanBuilder.addMetadataTo).
 */
@RunWith(RobolectricTestRunner.class)
public class VarietiesTutorialTest {
	@Test
	public void eachVarietysRecordShowsTheCommonTextAndOnlyItsOwnField() {
		Driver d = Driver.open(new SetupAction(null, Collections.emptyList()));
		d.tap("Varieties").tap("CONFIRM").tap("Various item").tap("aaaaa");
		assertTrue(d.texts().toString(), d.shows("A variety") && d.shows("Common text") && d.shows("A only picture")
			&& !d.shows("B only GPS position"));
		d.tap("bbbbb");
		assertTrue(d.texts().toString(), d.shows("B variety") && d.shows("Common text") && d.shows("B only GPS position")
			&& !d.shows("A only picture"));
	}
}
