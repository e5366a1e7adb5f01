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
		Driver app = Driver.synchronizeNewBinder("NextCloud");
		app.fill(store.toURI().toString(), "ann", "secret");
		app.tap("CONFIRM");
		app.roundTrip("NextCloud 0 binders", new File(store, "Privoria/binder1.gnbp"));
	}
}
