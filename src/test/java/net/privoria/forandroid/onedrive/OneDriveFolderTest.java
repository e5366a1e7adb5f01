package net.privoria.forandroid.onedrive;

import host.Driver;
import host.MsalSignIn;
import java.io.File;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.onedrive.GraphServer;


/**
 * A OneDrive folder from the start, against the local Graph server (stubs/server/onedrive, the app's setting
 * oneDriveServiceRoot) and the sign-in stand-in's test account: Synchronize saves the binder in its working folder,
 * Resynchronize takes the server copy's change back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MsalSignIn.class, instrumentedPackages = "com.microsoft.identity.client")
public class OneDriveFolderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private GraphServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void synchronizeSavesTheBinderOnTheServerAndTakesItsChangeBack() throws Exception {
		File store = tmp.newFolder("onedrive");
		server = new GraphServer(store);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("oneDriveServiceRoot", server.getServiceRoot()).commit();
		Driver app = Driver.synchronizeNewBinder("OneDrive");
		app.roundTrip("OneDrive 0 binders", new File(store, "Examplesoft/binder1.gnbp"));
	}
}
