package net.privoria.linoteforandroid;

import android.content.Intent;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Text shared to the app (ACTION_SEND text/plain): the binder opens, a field is picked, a new record holds the text. */
@RunWith(RobolectricTestRunner.class)
public class SharedTextTest {

	@Test
	public void sharedTextBecomesANewRecord() {
		Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").back();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Buy milk");
		Driver app = Driver.launch(send);
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("Title") && app.shows("Text"));
		app.tap("Title");
		assertTrue(app.texts().toString(), app.texts().toString().toLowerCase().contains(", buy milk,"));
	}
}
