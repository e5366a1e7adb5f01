package net.privoria.linoteforandroid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import host.Driver;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The command interface answers every intent with a result: a record's fields, or a log of the command's fields,
 * marked where they fail.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {

	private static Activity run(Intent intent) {
		return Robolectric.buildActivity(CommandActivity.class, intent).setup().get();
	}

	/** The World atlas example made from the home page; back on the home page its binder is closed again. */
	private static void worldAtlas() {
		Driver.launch().tap("Add").tap("World atlas").tap("CONFIRM").back();
	}

	@Test
	public void unknownCommandAnswersWithTheFormsErrorAndHelp() {
		Activity command = run(new Intent().putExtra("command", "foo"));
		assertEquals(Activity.RESULT_OK, shadowOf(command).getResultCode());
		Intent result = shadowOf(command).getResultIntent();
		assertTrue(result.getStringExtra("log"), result.getStringExtra("log").startsWith("command = foo [!] Invalid"));
		assertTrue(result.getStringExtra("help"), result.getStringExtra("help").contains("  = exportForm\n    binder"));
		assertFalse(command.isFinishing());
	}

	/** The "line" extra stands for extras written k=v, a value with spaces in quotes; ui=no closes without a dialog. */
	@Test
	public void lineExtraGivesTheFieldsAndUiNoCloses() {
		Activity command = run(new Intent().putExtra("line", "command=importForm binder=\"My list\" formType=Item ui=no"));
		assertEquals("command = importForm\nbinder = My list [!] Not found\npassword = \nformType = Item\nui = no",
				shadowOf(command).getResultIntent().getStringExtra("log"));
		assertTrue(command.isFinishing());
	}

	/** Two records imported from extras named like the fields; an export filtered on one field gives one back. */
	@Test
	public void importedRecordsComeBackThroughAFilteredExport() {
		worldAtlas();
		assertNull(Driver.command("command=importForm formType=country name=Atlantis code=AT2 population=1000"));
		assertNull(Driver.command("command=importForm formType=country name=\"New Atlantis\" code=AT3 population=2000 ui=no"));
		Bundle found = Driver.command("command=exportForm formType=country filterField=code filterValue=AT3 ui=no");
		assertEquals("New Atlantis", found.getString("name"));
		assertEquals("2000", found.getString("population"));
		assertEquals("formType = planet [!] Not found",
				Driver.command("command=exportForm binder=\"World atlas\" formType=planet ui=no").getString("log").split("\n")[3]);
	}

	/**
	 * The first record of an export follows the sort asked for: a place field's records "near" a point, nearest
	 * first; a number's highest first. An unknown direction lists the field's own (and "near" only for a place).
	 */
	@Test
	public void exportSortsNearAPointOrByDirection() {
		worldAtlas();
		String near = "command=exportForm formType=country sortField=\"capital coordinates\" sortDirection=near ";
		assertEquals("Paris", Driver.command(near + "sortLatitude=48.85 sortLongitude=2.35").getString("capital"));
		assertEquals("Canberra", Driver.command(near + "sortLatitude=-33.9 sortLongitude=151.2").getString("capital"));
		assertEquals("China", Driver.command("command=exportForm formType=country sortField=population sortDirection=highest").getString("name"));
		String log = Driver.command("command=exportForm formType=country sortField=population sortDirection=up ui=no").getString("log");
		assertTrue(log, log.contains("sortDirection = up [!] Invalid (lowest or highest)\n"));
		log = Driver.command("command=exportForm formType=country sortField=\"capital coordinates\" sortDirection=up ui=no").getString("log");
		assertTrue(log, log.contains(" or near)\n"));
	}

	/** A binder imported from a CSV file with a column set to Ignored: its form's other fields import and export. */
	@Test
	public void aFormImportedWithAnIgnoredColumnImportsAndExports() throws Exception {
		File csv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "people.csv");
		Files.write(csv.toPath(), "Name,Born\nAda,12/10/1815\n".getBytes(StandardCharsets.US_ASCII));
		Driver app = Driver.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(csv), "text/csv"));
		app.tap("Born Date").tap("Ignored").back();
		app.fields().get(0).requestFocus(); // Singular
		app.type("Person").tap("CONFIRM").tap("CONFIRM").back();
		assertNull(Driver.command("command=importForm formType=person Name=Bob ui=no"));
		assertEquals("Bob", Driver.command("command=exportForm formType=person filterField=Name filterValue=Bob ui=no").getString("Name"));
	}

	/** A binder given a password (its Settings > Security) answers a command only with that password. */
	@Test
	public void aBinderWithAPasswordAnswersOnlyWithIt() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Security").tap("Binder");
		for (int i = 0; i < 2; i++) { // the new password, then its confirmation (the page's first two fields)
			app.fields().get(i).requestFocus();
			app.type("secret");
		}
		app.tap("CONFIRM").back().back().back();
		assertEquals("password = wrong [!] Invalid",
				Driver.command("command=importForm formType=note title=Hello password=wrong ui=no").getString("log").split("\n")[2]);
		assertNull(Driver.command("command=importForm formType=note title=Hello password=secret ui=no"));
		assertEquals("HELLO", Driver.command("command=exportForm formType=note password=secret").getString("title"));
	}

}
