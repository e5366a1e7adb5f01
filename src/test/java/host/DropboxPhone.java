package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.test.platform.app.InstrumentationRegistry;
import com.dropbox.core.android.AuthActivity;
import server.dropbox.DropboxServer;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The phone's part of Dropbox for the host and the tests: the Dropbox stand-in (stubs/server/dropbox) serving a
 * folder, named in the app's "dropboxHost" setting, and the steps of a sign-in the app started that the system and
 * the browser take on a device.
 */
public final class DropboxPhone {
	private DropboxPhone() {
	}

	/** Starts the stand-in on folder and points the app's setting at it. */
	public static DropboxServer serve(File folder) throws IOException {
		DropboxServer server = DropboxServer.start(folder);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("dropboxHost", server.getRoot()).commit();
		return server;
	}

	/**
	 * The sign-in the app started (started: its intent for the Dropbox library's AuthActivity, one of the app's
	 * activities): the activity runs and opens Dropbox's web page, which the browser fetches from the stand-in named
	 * in the setting (as a hosts entry would send it there); the page's redirect comes back to that activity, which
	 * closes, and app is in front again.
	 */
	public static void signIn(Activity app, Intent started) throws IOException {
		ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, started).setup();
		Driver.idle();
		Intent browser = Shadows.shadowOf(auth.get()).getNextStartedActivity();
		if (browser == null || browser.getData() == null)
			throw new IllegalStateException("the sign-in opened no page");
		Uri page = browser.getData();
		String root = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("dropboxHost", null);
		HttpURLConnection connection = (HttpURLConnection) new URL(root + page.getEncodedPath() + "?" + page.getEncodedQuery()).openConnection();
		connection.setInstanceFollowRedirects(false);
		String redirect = connection.getHeaderField("Location");
		if (redirect == null)
			throw new IllegalStateException("the sign-in page answered " + connection.getResponseCode());
		auth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
		Driver.idle();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(app);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(app);
		Driver.idle();
	}
}
