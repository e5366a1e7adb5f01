package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import host.Driver;
import net.privoria.forandroid.ActiveTasks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A scanned code, from the start: it fills a Bar/QR code field's filter (its Add), finds the record holding it
 * (Search > Barcode), links that record from a link's section (Add searching barcode) and there makes a new record
 * storing a code no record holds; a cancelled scan changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecordBarcodeTest {
	@Test
	public void aScannedCodeFillsAFieldFindsLinksAndCreatesRecords() throws Exception {
		Driver d = AddProjectTest.emptyProject("Item");
		AddProjectTest.addField(d, "Add Text", null, "Code");
		d.tap("Code").tap("Type Normal").tap("Bar/QR code").back();
		AddProjectTest.addField(d, "Add Link", null, "Basket");
		d.back().back().tap("Item").tap("Add Item");
		AddProjectTest.fieldAfter(d, "Name").type("Apple");
		AddProjectTest.fieldAfter(d, "Code").type("4006381333931");
		d.back().tap("Add Item");
		AddProjectTest.fieldAfter(d, "Name").type("Pear");
		d.back().tap("Filter").tap("Add");
		scan(d, "4006381333931");
		assertEquals("4006381333931", AddProjectTest.after(d, "Code Code", EditText.class).getText().toString());
		assertTrue(d.texts().toString(), d.shows("1 found"));

		d.back().back().tap("Search").tap("Barcode");
		scan(d, "4006381333931");
		assertTrue(d.texts().toString(), d.shows("1 found") && d.shows("Apple"));

		d.back().tap("Basket").tap("Add Basket").tap("Add searching barcode");
		scan(d, null);
		d.back();
		assertTrue(d.texts().toString(), d.shows("Add Basket") && !d.shows("Apple"));
		d.tap("Add searching barcode");
		scan(d, "4006381333931");
		assertTrue(d.texts().toString(), d.last("Apple 4006381333931") != null);
		d.tap("Add searching barcode");
		scan(d, "7622210449283");
		assertEquals("Item", d.title());
		assertEquals("7622210449283", AddProjectTest.after(d, "Code", EditText.class).getText().toString());
	}

	/** The barcode scanner the app started answers with the code read, or is cancelled (null); the page shows the answer. */
	private static void scan(Driver d, String code) throws InterruptedException {
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		shadow.receiveResult(scan.intent, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				code == null ? null : new Intent().putExtra("SCAN_RESULT", code));
		for (int i = 0; i < 300 && !ActiveTasks.items.isEmpty(); i++)
			Thread.sleep(100); // the answer is taken on the app's task thread
		Driver.idle();
	}
}
