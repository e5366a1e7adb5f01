/*
 * Makes a Person project with a Mail field (Email preset) and a Mobile field (Phone preset,
 * switched to type SMS), then adds Ada and Alan. It opens the list's menu through the view after
 * "Add Person". Robolectric's ShadowActivity then reads the started intents: the mail addresses
 * come in record order, and the SMS numbers are joined by ";".
 */
package app.form.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A list's menu sends a mail to the e-mail field's addresses and an SMS to the SMS field's numbers of its records. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ListMessagesTest {
	@Test
	public void theListMailsAndTextsItsRecords() {
		Driver d = AddProjectTest.emptyProject("Person");
		AddProjectTest.addField(d, "Add Text", "Email", "Mail");
		AddProjectTest.addField(d, "Add Text", "Phone", "Mobile");
		d.tap("Mobile").tap("Type").tap("SMS").back();
		d.back().back().tap("Person");
		for (String name : new String[] {"Ada", "Alan"}) {
			d.tap("Add Person");
			AddProjectTest.fieldAfter(d, "Name").type(name);
			AddProjectTest.fieldAfter(d, "Mail").type(name.toLowerCase() + "@example.org");
			// The number is the name's length followed by "01": Ada gives 301 and Alan gives 401.
			AddProjectTest.fieldAfter(d, "Mobile").type(name.length() + "01");
			d.back();
		}
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		d.click(AddProjectTest.after(d, "Add Person", TextView.class), false).tap("Send email");
		// The started intent carries the mail intent inside its EXTRA_INTENT extra.
		Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"ada@example.org", "alan@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		d.click(AddProjectTest.after(d, "Add Person", TextView.class), false).tap("Send SMS");
		// The data URI lists both numbers in record order, separated by ";".
		assertEquals("smsto:301;401", shadow.getNextStartedActivity().getDataString());
	}
}
