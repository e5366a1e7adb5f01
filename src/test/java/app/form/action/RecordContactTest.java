/*
 * Puts one contact, with a name and an e-mail, into the contacts provider and picks it into a
 * record's "Device contact" field by answering the app's ACTION_PICK with that contact's lookup
 * URI. Import > Device contacts then fills the Full name and Email typed fields of that record
 * from the contact.
 */
package app.form.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import host.PhoneContacts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A contact of the phone picked into a record's device contact field; the binder's Import > Device contacts fills the
 * record's full name and e-mail fields from it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecordContactTest {
	@Test
	public void aPickedContactFillsTheRecord() throws Exception {
		// The provider is registered under the contacts authority so the app's queries reach it.
		// Clearing it leaves only the contact added next.
		Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
		PhoneContacts.clear();
		// The lookup key returned here becomes the picked contact's URI below.
		String key = PhoneContacts.add("Ada Lovelace", null, "ada@example.org", null);
		// The permission is granted before the app reads the provider.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
		Driver d = AddProjectTest.emptyProject("Person");
		AddProjectTest.addField(d, "Add Text", null, "Contact");
		d.tap("Contact").tap("Type Normal").tap("Device contact").back();
		AddProjectTest.addField(d, "Add Text", null, "Fullname");
		d.tap("Fullname").tap("Type Normal").tap("Full name").back();
		AddProjectTest.addField(d, "Add Text", null, "Mail");
		d.tap("Mail").tap("Type Normal").tap("Email").back();
		d.back().back().tap("Person").tap("Add Person");
		AddProjectTest.fieldAfter(d, "Name").type("Ada");
		// Tapping Contacts starts the pick activity for a result; the next lines take that request
		// and answer it.
		d.tap("Contacts");
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, key)));
		// Waits at most 300 × 100 ms, about 30 s, for "Open" to appear. Each round idles the main
		// looper so that UI updates posted by the task thread run.
		for (int i = 0; i < 300 && !d.shows("Open"); i++) {
			Thread.sleep(100); // the answer is kept on the app's task thread
			Driver.idle();
		}
		d.back().back();
		// The view that follows "Settings" opens the binder's menu. The import there reads the
		// contact linked to each record.
		d.click(AddProjectTest.after(d, "Settings", TextView.class), false).tap("Import").tap("Device contacts").tap("CONFIRM");
		d.tap("Person").tap("Ada");
		// Both values come from the contact added at the start: its display name and its e-mail.
		assertEquals("Ada Lovelace", AddProjectTest.after(d, "Fullname", EditText.class).getText().toString());
		assertEquals("ada@example.org", AddProjectTest.after(d, "Mail", EditText.class).getText().toString());
	}
}
