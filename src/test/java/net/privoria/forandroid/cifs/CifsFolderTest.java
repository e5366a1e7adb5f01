package net.privoria.forandroid.cifs;

import host.Driver;
import host.LoopbackServer;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An SMB folder from the start: Debian's smbd on loopback (a free port, its own configuration in a temp folder), the
 * app's CIFS/SMB page given the server as host:port, the share, user and password; Synchronize saves the binder in
 * the share's AppFiles folder and Resynchronize takes the server copy's change back. A wrong password is refused with
 * the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CifsFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LoopbackServer server;

	@Before
	public void startServer() throws Exception {
		server = LoopbackServer.smb(tmp.newFolder("smb"), 0);
	}

	@After
	public void stopServer() {
		server.close();
	}

	@Test
	public void synchronizeSavesTheBinderOnTheShareAndTakesItsChangeBack() throws Exception {
		Driver app = connect(LoopbackServer.PASSWORD).tap("CIFS/SMB 0 binders");
		assertTrue(app.texts().toString(), app.shows("Export 1 binder"));
		app.tap("CONFIRM");
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
		File remote = new File(tmp.getRoot(), "smb/share/AppFiles/binder1.gnbp");
		assertTrue(remote.isFile());

		// the share's copy changes (another device's note): Resynchronize takes it
		Driver.changeElsewhere(local, remote, "Milk", System.currentTimeMillis() + 120_000);
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Import 1 binder"));
		app.tap("CONFIRM");
		assertEquals("MILK", Driver.command("command=exportForm formType=note ui=no").getString("title"));
	}

	@Test
	public void wrongPasswordIsRefusedAndNoFolderIsListed() {
		Driver app = connect("wrong");
		assertTrue(app.texts().toString(), app.shows("connection error (unknown user name or bad password.)"));
		assertFalse(app.shows("CIFS/SMB 0 binders"));
	}

	/** A new binder, then home more > Synchronize > CIFS/SMB: Domain, Server, Folder (the share), User, Password > CONFIRM. */
	private Driver connect(String password) {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back();
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap("CIFS/SMB");
		app.fill("", "127.0.0.1:" + server.port, "share", LoopbackServer.USER, password);
		return app.tap("CONFIRM");
	}
}
