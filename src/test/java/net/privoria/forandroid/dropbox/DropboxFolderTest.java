package net.privoria.forandroid.dropbox;

import server.dropbox.DropboxServer;
import host.Driver;
import host.DropboxPhone;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Dropbox folder from the start, through the Dropbox library against the service's stand-in (stubs/server/dropbox,
 * named in the app's "dropboxHost" setting): Synchronize > Dropbox signs the test account in, saves the binder in the
 * app's Acmeapp folder there; Resynchronize sends a record's change and takes the stand-in copy's change back; a new
 * start links again with the stored token, and shows the service's refusal of a token it no longer knows.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Home more > Synchronize > Dropbox, the sign-in, until the app folder is made (on a thread) and listed. */
	private static void link(Driver app) throws Exception {
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap("Dropbox");
		DropboxPhone.signIn(app.activity, shadowOf(app.activity).getNextStartedActivity());
		for (int i = 0; i < 100 && !app.shows("Dropbox 0 binders"); i++) {
			Thread.sleep(50);
			Driver.idle();
		}
		assertTrue(app.texts().toString(), app.shows("Dropbox 0 binders"));
	}

	@Test
	public void withShortLivedTokensTheSignInTradesItsCodeForATokenThatRefreshes() throws Exception {
		DropboxServer server = DropboxPhone.serve(tmp.newFolder("dropbox"));
		try {
			Driver app = Driver.launch().tap("Settings").tap("Synchronization").tap("Dropbox for short-lived token").back().back();
			link(app);
			String credential = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getString("dropboxCredential", "");
			assertTrue(credential, credential.contains("\"refresh_token\""));
		} finally {
			server.stop();
		}
	}

	@Test
	public void synchronizeSavesTheBinderOnDropboxSendsChangesAndTakesThemBack() throws Exception {
		File store = tmp.newFolder("dropbox");
		DropboxServer server = DropboxPhone.serve(store);
		try {
			Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back();
			link(app);
			app.tap("Dropbox 0 binders");
			assertTrue(app.texts().toString(), app.shows("Export 1 binder"));
			app.tap("CONFIRM");
			File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
			File remote = new File(store, "Acmeapp/binder1.gnbp");
			assertTrue(remote.isFile());
			long now = System.currentTimeMillis();

			// a record changes here (a minute later): Resynchronize sends the binder
			Driver.command("command=importForm formType=note title=Milk ui=no");
			assertTrue(local.setLastModified(now + 60_000));
			app.tap("Resynchronize");
			assertTrue(app.texts().toString(), app.shows("Export 1 binder"));
			app.tap("CONFIRM");
			byte[] sent = Files.readAllBytes(remote.toPath());

			// the copy on Dropbox changes (another device's note): Resynchronize takes it
			Driver.changeElsewhere(local, remote, "Eggs", now + 120_000);
			app.tap("Resynchronize");
			assertTrue(app.texts().toString(), app.shows("Import 1 binder"));
			app.tap("CONFIRM");
			assertTrue(Driver.hasNote("Eggs") && Driver.hasNote("Milk"));
			// the copy sent before held the change
			Files.write(local.toPath(), sent);
			assertTrue(Driver.hasNote("Milk") && !Driver.hasNote("Eggs"));

			// a new start links again with the stored token; a token the service no longer knows is refused
			app = Driver.launch().tap("Resynchronize");
			assertTrue(app.texts().toString(), app.shows("Dropbox 1 binder"));
			Files.delete(new File(store, ".tokens").toPath());
			app = Driver.launch();
			assertTrue(app.texts().toString(), app.texts().toString().contains("online connection error (\"invalid_access_token/"));
		} finally {
			server.stop();
		}
	}
}
