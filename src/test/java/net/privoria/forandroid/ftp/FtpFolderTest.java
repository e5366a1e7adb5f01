package net.privoria.forandroid.ftp;

import android.content.Intent;
import android.os.Bundle;
import host.Driver;
import host.LoopbackServer;
import net.privoria.linoteforandroid.CommandActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back();
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap("FTP");
		app.fill("127.0.0.1", String.valueOf(port), "ann", "secret");
		app.tap("CONFIRM").tap("FTP 0 binders");
		assertTrue(app.texts().toString(), app.shows("Export 1 binder"));
		app.tap("CONFIRM");
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
		File remote = new File(tmp.getRoot(), "ftp/Privoria/binder1.gnbp");
		assertTrue(remote.isFile());

		// the server's copy changes (another device's note): Resynchronize takes it
		Driver.changeElsewhere(local, remote, "Milk", System.currentTimeMillis() + 120_000);
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Import 1 binder"));
		app.tap("CONFIRM");
		assertEquals("MILK", Driver.command("command=exportForm formType=note ui=no").getString("title"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back();
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap("FTP");
		app.fill("127.0.0.1", String.valueOf(port), "ann", "wrong");
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("connection error (530 Access denied.)"));
	}
}
