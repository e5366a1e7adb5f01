/*
 * Opening a page for SupportEmailItem makes DisplayScreen ask the system for a mail app. The test
 * reads the intent the activity started and unwraps the chooser to check the mail inside: its
 * action, its mailto: selector and its recipient.
 */
package net.privoria.forandroid;

import android.content.Intent;

import app.menu.SupportEmailItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device services DisplayScreen creates, reached through the app's own steps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Test
	public void contactingSupportOpensAMailToTheSupportAddressThroughTheChooser() {
		// DisplayScreenTest.open turns the item into a page; the activity it started is checked
		// next.
		DisplayScreenTest.PageActivity activity = DisplayScreenTest.open(new SupportEmailItem(null));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertNotNull("a mail app is asked for", chooser);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual mail request as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mailto: selector limits the offered apps to mail clients, while ACTION_SEND still
		// carries the address list.
		assertEquals("mailto:", mail.getSelector().getDataString());
		assertArrayEquals(new String[] {"support@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
