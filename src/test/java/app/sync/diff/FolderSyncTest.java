package app.sync.diff;

import android.content.Intent;
import host.Driver;
import java.io.File;
import net.privoria.linoteforandroid.CommandActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comparer's decisions as the home page's Resynchronize shows and runs them, on a local folder (Settings >
 * Storage > Other folder): only the local copy changed pushes it, only the folder's copy changed pulls it, both
 * changed offers Merge, which keeps the changes of both sides in both copies.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderSyncTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void resynchronizePushesPullsAndMerges() throws Exception {
		File dir = tmp.newFolder("sync");
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
		File central = new File(dir, "binder1.gnbp");
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back().tap("Settings").tap("Storage");
		app.fields().get(0).requestFocus(); // Other folder
		app.type(dir.getPath()).back().back();
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap(dir.getPath()).tap("CONFIRM");
		long now = System.currentTimeMillis();

		// only the local copy changed: pushed, then nothing left to do
		Driver.command("command=importForm formType=note title=Milk ui=no");
		assertTrue(local.setLastModified(now + 60_000));
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Export 1 binder") && !app.shows("Merge"));
		app.tap("CONFIRM").tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("no update"));
		app.back();

		// only the folder's copy changed: pulled
		Driver.changeElsewhere(local, central, "Eggs", now + 120_000);
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Import 1 binder"));
		app.tap("CONFIRM");
		assertTrue(Driver.hasNote("Eggs") && Driver.hasNote("Milk"));

		// both changed: the newer (local) copy would be pushed; Merge keeps both changes
		Driver.changeElsewhere(local, central, "Jam", now + 180_000);
		Driver.command("command=importForm formType=note title=Bread ui=no");
		assertTrue(local.setLastModified(now + 240_000));
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Export 1 binder") && app.shows("Merge"));
		app.tap("Merge");
		assertTrue(app.texts().toString(), app.shows("Merge 1 binder"));
		app.tap("CONFIRM");
		assertTrue(Driver.hasNote("Jam") && Driver.hasNote("Bread") && Driver.hasNote("Eggs"));
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("no update"));
	}
}
