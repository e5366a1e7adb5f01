package app.sync.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import host.Driver;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CsvImportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Home > more > Import > CSV, a picked file with a text, a date and a number column, into a new binder. */
	@Test
	public void aCsvWithANumberColumnComesInAsRecords() throws Exception {
		File csv = folder.newFile("people.csv");
		Files.write(csv.toPath(), "Name,Born,Height\nAda,12/10/1815,1.65\nAlan,6/23/1912,1.78\n".getBytes(StandardCharsets.US_ASCII));
		Driver d = Driver.launch();
		d.click(d.views().get(4), false);
		d.tap("Import").tap("CSV");
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
		// "1.65" also reads as a month in the dotted date style: the column is still a number.
		assertTrue(d.texts().toString(), d.shows("Height Number") && d.shows("Born Date") && d.shows("Name Text"));
		d.tap("CONFIRM").tap("CONFIRM"); // the import, then the new binder's password page
		// the binder's project: the unlabelled entry after the binder's name
		List<View> shown = d.shown();
		d.click(shown.get(shown.indexOf(d.find("File.csv")) + 1), false);
		assertTrue(d.texts().toString(), d.shows("Ada") && d.shows("Alan"));
		d.tap("Ada");
		List<String> record = d.texts();
		assertEquals(record.toString(), "12/10/15", record.get(record.indexOf("Born") + 1));
		assertEquals(record.toString(), "1.65", record.get(record.indexOf("Height") + 1));
	}
}
