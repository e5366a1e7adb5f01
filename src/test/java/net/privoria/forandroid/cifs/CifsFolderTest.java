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
		Driver app = connect(LoopbackServer.PASSWORD);
		app.roundTrip("CIFS/SMB 0 binders", new File(tmp.getRoot(), "smb/share/AppFiles/binder1.gnbp"));
	}

	@Test
	public void wrongPasswordIsRefusedAndNoFolderIsListed() {
		Driver app = connect("wrong");
		assertTrue(app.texts().toString(), app.shows("connection error (unknown user name or bad password.)"));
		assertFalse(app.shows("CIFS/SMB 0 binders"));
	}

	/** A new binder, then home more > Synchronize > CIFS/SMB: Domain, Server, Folder (the share), User, Password > CONFIRM. */
	private Driver connect(String password) {
		Driver app = Driver.synchronizeNewBinder("CIFS/SMB");
		app.fill("", "127.0.0.1:" + server.port, "share", LoopbackServer.USER, password);
		return app.tap("CONFIRM");
	}
}
