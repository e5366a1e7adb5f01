/*
 * Opens a store check page through DisplayScreenTest.open and calls the screen's mailer, SMS
 * gateway and clipboard. It then checks what reached Android: intents recorded by the shadow
 * activity, bytes read back through the content resolver, and the system ClipboardManager. Each
 * test opens its own activity, so getNextStartedActivity returns that test's intents in the order
 * its calls started them.
 */
package net.privoria.forandroid;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.editor.selection.SelectionHelper;
import app.sync.tasks.StoreCheckPage;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's own services as the screen hands them to the app: mail, SMS, the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {

	/** A mail with a binder attached: the file goes through the app's FileProvider, readable by the mail app. */
	@Test
	public void mailCarriesItsValuesAndTheAttachmentThroughTheFileProvider() throws Exception {
		DisplayScreenTest.PageActivity activity = DisplayScreenTest.open(new StoreCheckPage(null, false));
		// The file sits in the app's private files directory, which another app cannot read by
		// path.
		File binder = new File(activity.getFilesDir(), "Stock.gnbp");
		Files.write(binder.toPath(), "binder".getBytes(StandardCharsets.UTF_8));

		activity.getTerminal().getMailer().send(Arrays.asList("ann@example.org", "bob@example.org"), "Stock", "See attached", binder.getPath(), "Stock copy.gnbp");

		// The mailer wraps the send intent in a chooser, so the first started activity is the
		// chooser and the mail itself is its EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// A mailto: selector narrows the candidate apps to mail handlers, while ACTION_SEND still
		// carries the attachment.
		assertEquals("mailto:", mail.getSelector().getDataString());
		assertArrayEquals(new String[] {"ann@example.org", "bob@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Stock", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("See attached", mail.getStringExtra(Intent.EXTRA_TEXT));
		Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// A content URI under the app's provider authority, not a file URI.
		assertEquals("content", attachment.getScheme());
		assertEquals("net.privoria.linoteforandroid.fileProvider", attachment.getAuthority());
		// The read grant is what lets the chosen app open the URI. The mask tests that one bit
		// whatever other flags are set.
		assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Reading the URI back through the resolver shows the provider maps it to the written
		// file.
		InputStream in = activity.getContentResolver().openInputStream(attachment);
		assertEquals("binder", new String(in.readAllBytes(), StandardCharsets.UTF_8));
	}

	/** SMS: one number, several joined by ';', none opens the messaging app without an addressee. */
	@Test
	public void smsOpensTheMessagingAppWithTheNumbers() {
		DisplayScreenTest.PageActivity activity = DisplayScreenTest.open(new StoreCheckPage(null, false));
		DisplayScreen screen = activity.getTerminal();
		screen.getSmsGateway().send(Collections.singletonList("+33 6 12 34 56 78"));
		// One number gives an smsto URI with the number as written, spaces included.
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		assertEquals("+33 6 12 34 56 78", sms.getData().getSchemeSpecificPart());
		assertTrue(sms.getBooleanExtra("exit_on_sent", false));
		screen.getSmsGateway().send(Arrays.asList("111", "222"));
		// Two numbers are joined with ';' into one addressee part, giving "111;222".
		assertEquals("111;222", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
		screen.getSmsGateway().send(Collections.<String>emptyList());
		// An empty list still opens the messaging app, with nothing after the scheme.
		assertEquals("smsto:", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Copy puts a field's shown text on the phone's clipboard (marked sensitive for a password); paste takes back the
	 * field's own value while the clipboard still holds that text, else the clipboard's text.
	 */
	@Test
	public void copiedTextGoesToTheClipboardAndPastesBackAsTheValue() {
		DisplayScreen screen = DisplayScreenTest.open(new StoreCheckPage(null, false)).getTerminal();
		ClipboardManager system = (ClipboardManager) screen.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

		// The arguments are the shown text, the value and the sensitive flag. The shown text goes
		// to the clipboard, yet paste gives back "1250" while the clip still holds that text.
		SelectionHelper.setSelection(screen, "1,250.00 €", "1250", false);
		assertEquals("1,250.00 €", system.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(screen.getClipboard().hasText());
		assertEquals("1250", SelectionHelper.getSelection(screen));

		SelectionHelper.setSelection(screen, "s3cret", "s3cret", true);
		// The sensitive flag becomes the IS_SENSITIVE extra on the clip description.
		assertTrue(system.getPrimaryClipDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));

		// Another app's text replaces the clip, so paste now returns it instead of the field's
		// value.
		system.setPrimaryClip(android.content.ClipData.newPlainText("other app", "42 Main Street"));
		assertEquals("42 Main Street", SelectionHelper.getSelection(screen));
		system.clearPrimaryClip();
		// With no clip at all, paste gives null.
		assertNull(SelectionHelper.getSelection(screen));
	}
}
