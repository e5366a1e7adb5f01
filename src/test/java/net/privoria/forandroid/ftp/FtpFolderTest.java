package net.privoria.forandroid.ftp;

import android.content.Intent;
import android.os.Bundle;
import host.Driver;
import host.LoopbackServer;
import net.privoria.linoteforandroid.CommandActivity;
import org.robolectric.Robolectric;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An FTP folder from the start: an embedded FTP server on loopback (a free port), the app's FTP page given its
 * host, port, login and password; Synchronize saves the binder in its Privoria folder and Resynchronize takes the
 * server copy's change back. A wrong password is refused with the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LoopbackServer server;
	private int port;

	@Before
	public void startServer() throws Exception {
		server = LoopbackServer.ftp(tmp.newFolder("ftp"), 0);
		port = server.port;
	}

	@After
	public void stopServer() {
		server.close();
	}

	@Test
	public void synchronizeSavesTheBinderOnTheServerAndTakesItsChangeBack() throws Exception {
		Driver app = Driver.synchronizeNewBinder("FTP");
		app.fill("127.0.0.1", String.valueOf(port), "ann", "secret");
		app.tap("CONFIRM");
		app.roundTrip("FTP 0 binders", new File(tmp.getRoot(), "ftp/Privoria/binder1.gnbp"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		Driver app = Driver.synchronizeNewBinder("FTP");
		app.fill("127.0.0.1", String.valueOf(port), "ann", "wrong");
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("connection error (530 Authentication failed.)"));
	}

	@Test
	public void missingRootFolderIsRefused() {
		Driver app = Driver.synchronizeNewBinder("FTP");
		app.fill("127.0.0.1", String.valueOf(port), "ann", "secret", "missing");
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("connection error (550 No such directory.)"));
	}
}
