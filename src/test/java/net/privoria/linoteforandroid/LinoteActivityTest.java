package net.privoria.linoteforandroid;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import host.Driver;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * A plain launch opens the home page (ImportFlow, then StoreCheckPage): no binder yet, its Add entry (the first-run
 * setup page: a name, then the examples and tutorials by title) and the settings; the back key returns, the menu key
 * opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LinoteActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void plainLaunchShowsHomePageWhosePagesOpenAndGoBack() {
		Driver app = Driver.launch();
		assertEquals("Binders", app.title());
		assertTrue(app.texts().toString(), app.shows("Add") && app.shows("Settings"));

		app.tap("Add");
		assertTrue(app.texts().toString(), app.shows("Add 1 binder"));
		assertTrue(app.texts().toString(), app.shows("Example") && app.shows("Inventory") && app.shows("Recipes"));
		assertTrue(app.shows("Tutorial") && app.shows("Fields"));
		app.back();
		assertEquals("Binders", app.title());

		app.menu().tap("Settings");
		assertEquals("Settings", app.title());
		assertTrue(app.texts().toString(), app.shows("Synchronization") && app.shows("Storage"));
		app.back();
		assertEquals("Binders", app.title());
	}

	/**
	 * A record link (a calendar event's customAppUri "binder file:serial number") opens that record; a number no
	 * record holds says so and leaves the binder closed for the next link.
	 */
	@Test
	public void recordLinkOpensTheRecordOfThatSerialNumber() {
		Driver.launch().tap("Add").tap("World atlas").tap("CONFIRM").back();
		Driver missing = Driver.launch(new Intent().putExtra("customAppUri", "binder1.gnbp:999"));
		assertEquals("Binders", missing.title());
		Driver link = Driver.launch(new Intent().putExtra("customAppUri", "binder1.gnbp:40"));
		assertEquals("Country", link.title());
		java.util.List<String> record = link.texts();
		assertTrue(record.toString(), record.get(record.indexOf("Name") + 1).equalsIgnoreCase("Brazil")
				&& record.get(record.indexOf("Code") + 1).equals("BR"));
	}

	/** The binder's settings pin a shortcut to the launcher; the shortcut (ACTION_VIEW of the binder file's type) opens that binder. */
	@Test
	public void pinnedShortcutOpensItsBinder() {
		Driver app = Driver.launch().tap("Add").tap("World atlas").tap("CONFIRM").tap("Settings").tap("Binder list").tap("Add shortcut");
		ShortcutInfo pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
		assertEquals("World atlas", pinned.getShortLabel().toString());
		((LinoteActivity) app.activity).onNewIntent(pinned.getIntent());
		app.tap("CONFIRM");
		assertEquals("Binder", app.title());
		assertTrue(app.texts().toString(), app.shows("World atlas") && app.shows("Country"));
	}

	/** A CSV file opened with the app (ACTION_VIEW of its data URI, handleData) goes to the import page and becomes a binder. */
	@Test
	public void fileOpenedWithTheAppIsImported() throws Exception {
		File csv = folder.newFile("people.csv");
		Files.write(csv.toPath(), "Name,Born\nAda,12/10/1815\n".getBytes(StandardCharsets.US_ASCII));
		Driver app = Driver.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(csv), "text/csv"));
		assertEquals("Import", app.title());
		assertTrue(app.texts().toString(), app.shows("Name Text") && app.shows("Born Date"));
		app.tap("CONFIRM").tap("CONFIRM");
		assertEquals("Binder", app.title());
		assertTrue(app.texts().toString(), app.shows("File.csv"));
	}

	/**
	 * Background resync (AlarmReceiver -> action "resynchronize"): a binder kept in sync with a folder, changed
	 * there and here since, takes the folder's copy (central to local), not the local one.
	 */
	@Test
	public void resyncAlarmTakesTheFoldersCopy() throws Exception {
		File folder = this.folder.newFolder("sync");
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back().tap("Settings").tap("Storage");
		app.fields().get(0).requestFocus(); // Other folder
		app.type(folder.getPath()).back().back();
		app.click(app.views().get(4), false);
		app.tap("Synchronize").tap(folder.getPath()).tap("CONFIRM");
		// since: the folder's copy changed (a minute later), then the local one (two minutes later)
		long now = System.currentTimeMillis();
		assertTrue(new File(folder, "binder1.gnbp").setLastModified(now + 60_000));
		Robolectric.buildActivity(CommandActivity.class, new Intent().putExtra("line", "command=importForm formType=note title=Milk ui=no")).setup();
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
		assertTrue(local.setLastModified(now + 120_000));

		new net.privoria.linoteforandroid.alarm.AlarmReceiver().onReceive(app.activity, new Intent());
		((LinoteActivity) app.activity).onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(app.texts().toString(), app.shows("Import 1 binder"));
		app.tap("CONFIRM");
		// the folder's copy has no note
		Intent export = new Intent().putExtra("line", "command=exportForm formType=note ui=no");
		android.os.Bundle found = shadowOf(Robolectric.buildActivity(CommandActivity.class, export).setup().get()).getResultIntent().getExtras();
		assertTrue(found.toString(), found.getString("title") == null && !found.getString("log").contains("[!]"));
	}
}
