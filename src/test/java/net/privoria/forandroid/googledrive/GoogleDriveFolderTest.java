package net.privoria.forandroid.googledrive;

import android.app.Activity;
import host.Driver;
import host.PhoneGoogleServices;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import server.googledrive.DriveServer;
import server.googledrive.SignIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Google Drive folder from the start, against the local Drive server (stubs/server/googledrive, the app's setting
 * googleDriveRootUrl) and the sign-in stand-in's test account: Synchronize saves the binder in its Privoria folder,
 * Resynchronize takes the server copy's change back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGoogleServices.class, instrumentedPackages = "com.google.android.gms.auth")
public class GoogleDriveFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DriveServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void synchronizeSavesTheBinderOnTheServerAndTakesItsChangeBack() throws Exception {
		File store = tmp.newFolder("drive");
		Driver app = link(store, "Google Drive 0 binders");
		app.roundTrip("Google Drive 0 binders", new File(store, "Privoria/binder1.gnbp"));
	}

	@Test
	public void aFolderOfMoreBindersThanOnePageCountsThemAll() throws Exception {
		File store = tmp.newFolder("drive");
		new File(store, "Privoria").mkdir();
		for (int i = 0; i < 101; i++)
			new File(store, "Privoria/b" + i + ".gnbp").createNewFile();
		Driver app = link(store, "Google Drive 101 binders");
		assertTrue(app.texts().toString(), app.shows("Google Drive 101 binders"));
	}

	@Test
	public void anUploadThatFailsKeepsTheServerCopy() throws Exception {
		File store = tmp.newFolder("drive");
		Driver app = link(store, "Google Drive 0 binders").tap("Google Drive 0 binders").tap("CONFIRM");
		File remote = new File(store, "Privoria/binder1.gnbp");
		byte[] saved = Files.readAllBytes(remote.toPath());
		Driver.command("command=importForm formType=note title=Milk ui=no");
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp").setLastModified(System.currentTimeMillis() + 120_000));
		// the service answers the next uploads with an error
		Field http = DriveServer.class.getDeclaredField("http");
		http.setAccessible(true);
		((HttpServer) http.get(server)).createContext("/upload/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
		app.tap("Resynchronize");
		assertTrue(app.texts().toString(), app.shows("Export 1 binder"));
		app.tap("CONFIRM");
		assertTrue(remote.isFile());
		assertArrayEquals(saved, Files.readAllBytes(remote.toPath()));
	}

	/** Synchronize on a new binder, Google Drive, Google's sign-in page: the Synchronize page, once it shows row. */
	private Driver link(File store, String row) throws Exception {
		server = new DriveServer(store);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("googleDriveRootUrl", server.getRootUrl()).commit();
		Driver app = Driver.synchronizeNewBinder("Google Drive");
		// Google's sign-in page (its stand-in) signs the test account in
		ShadowActivity.IntentForResult signIn = shadowOf(app.activity).getNextStartedActivityForResult();
		shadowOf(app.activity).receiveResult(signIn.intent, Activity.RESULT_OK, SignIn.answer());
		// the folder is looked up on a thread of its own: its page follows
		for (int i = 0; i < 100 && !app.shows(row); i++)
			Thread.sleep(50);
		return app;
	}
}
