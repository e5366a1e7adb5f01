package net.privoria.forandroid.nextcloud;

import android.content.Intent;
import android.os.Bundle;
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
 * A Nextcloud folder from the start, against the client library's stand-in (stubs/: the server URL names a
 * file:/// folder): the page's URL, user and password, then Synchronize saves the binder in its Privoria folder and Resynchronize takes
 * the store copy's change back.
 */
@RunWith(RobolectricTestRunner.class)
public class NextCloudFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void synchronizeSavesTheBinderInTheStoreAndTakesItsChangeBack() throws Exception {
		File store = tmp.newFolder("cloud");
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back();
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap("NextCloud");
		app.fill(store.toURI().toString(), "ann", "secret");
		app.tap("CONFIRM").tap("NextCloud 0 binders");
		assertTrue(app.texts().toString(), app.shows("Export 1 binder"));
		app.tap("CONFIRM");
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
		File remote = new File(store, "Privoria/binder1.gnbp");
		assertTrue(remote.isFile());

		// the store's copy changes (another device's note): Resynchronize takes it
		Driver.changeElsewhere(local, remote, "Milk", System.currentTimeMillis() + 120_000);
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Import 1 binder"));
		app.tap("CONFIRM");
		assertEquals("MILK", Driver.command("command=exportForm formType=note ui=no").getString("title"));
	}
}
