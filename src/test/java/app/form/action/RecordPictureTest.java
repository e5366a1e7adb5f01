package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import host.Driver;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A picture field on a record: its entry opens the gallery (after the camera
 * permission); the picture picked is stored: the record offers to open it, also when shown again; the field's page
 * turns it and saves it to a file. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecordPictureTest {
	@Test
	public void aPicturePickedFromTheGalleryIsStoredOnTheRecord() throws Exception {
		Driver d = bookWithCover();
		assertTrue(d.texts().toString(), d.shows("Open"));
		d.back().tap("Dune");
		assertTrue(d.texts().toString(), d.shows("Cover") && d.shows("Open"));
	}

	/** The field's page (the link after its value) turns the stored picture and saves it to a file. */
	@Test
	public void thePictureTurnedIsStoredAndSavedToAFile() throws Exception {
		Driver d = bookWithCover();
		d.click(AddProjectTest.after(d, "Open", TextView.class), false).tap("Rotate");
		d.back().back().tap("Dune");
		d.click(AddProjectTest.after(d, "Open", TextView.class), false).tap("Export").tap("Application folder").tap("CONFIRM");
		android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(
				new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "Picture.jpg").getPath());
		assertEquals(20, saved.getWidth());
		assertEquals(40, saved.getHeight());
	}

	/** A picture cancelled leaves no field waiting: the photo then taken to search a barcode (no scanner app
	 * installed) is read for a code, not stored as the record's picture. */
	@Test
	public void aBarcodePhotoAfterACancelledPictureIsNotStoredAsThePicture() throws Exception {
		Driver.launch().menu().tap("Settings").tap("Editor").tap("External bar/QR code scanner").activity.finish();
		Driver d = AddProjectTest.emptyProject("Book");
		AddProjectTest.addField(d, "Add Picture", null, "Cover");
		AddProjectTest.addField(d, "Add Text", null, "Code");
		d.tap("Code").tap("Type Normal").tap("Bar/QR code").back();
		d.back().back().tap("Book").tap("Add Book");
		AddProjectTest.fieldAfter(d, "Name").type("Dune");
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		shadow.receiveResult(coverChooser(d).intent, Activity.RESULT_CANCELED, null);
		d.back().tap("Search").tap("Barcode");
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redPicture())));
		for (int i = 0; i < 50 && !d.shows("OK"); i++) {
			Thread.sleep(100);
			Driver.idle();
		}
		assertTrue(d.texts().toString(), d.shows("wait a required Google Play service update"));
		d.tap("OK").back().tap("Book").tap("Dune");
		assertFalse(d.texts().toString(), d.shows("Open"));
	}

	/** A color field's page: six characters typed that are not all hex digits change nothing, and the page shows the
	 * color as it was. */
	@Test
	public void aColorTypedWithOtherThanHexDigitsIsNotTaken() {
		Driver d = bookWithShade();
		d.find("000000").requestFocus();
		d.type("80GG00");
		assertTrue(d.shows("000000"));
	}

	/** Cover's entry tapped (the camera permission granted when asked): the image chooser it starts. */
	private static ShadowActivity.IntentForResult coverChooser(Driver d) {
		d.click(AddProjectTest.after(d, "Cover", TextView.class), false);
		Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		shadow.getNextStartedActivityForResult(); // the permission prompt, answered above
		d.click(AddProjectTest.after(d, "Cover", TextView.class), false);
		return shadow.getNextStartedActivityForResult();
	}

	/** A 40x20 red PNG file. */
	private static File redPicture() throws Exception {
		File file = File.createTempFile("cover", ".png");
		android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
		red.eraseColor(0xffff0000);
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A stored single color takes a second one (and then a third) from Add: the page can be confirmed at once, and the
	 * picture stored has the new band. */
	@Test
	public void aColorAddedToAStoredColorIsStored() {
		Driver d = bookWithShade().tap("CONFIRM");
		d.click(AddProjectTest.after(d, "Shade", TextView.class), false).tap("Add").tap("CONFIRM");
		d.click(AddProjectTest.after(d, "Shade", TextView.class), false);
		assertTrue(d.shows("000000") && d.shows("808080"));
		d.tap("Add").tap("CONFIRM");
		d.click(AddProjectTest.after(d, "Shade", TextView.class), false);
		assertTrue(d.shows("000000") && d.shows("808080") && d.shows("ffffff"));
	}

	/** A new record of a project "Book" whose color field "Shade" is opened on its color page. */
	private static Driver bookWithShade() {
		Driver d = AddProjectTest.emptyProject("Book");
		AddProjectTest.addField(d, "Add Picture", "Color", "Shade");
		d.back().back().tap("Book").tap("Add Book");
		return d.click(AddProjectTest.after(d, "Shade", TextView.class), false);
	}

	/** A record "Dune" of a new project "Book" whose picture field "Cover" holds a 40x20 picture picked from the gallery. */
	private static Driver bookWithCover() throws Exception {
		Driver d = AddProjectTest.emptyProject("Book");
		AddProjectTest.addField(d, "Add Picture", null, "Cover");
		d.back().back().tap("Book").tap("Add Book");
		AddProjectTest.fieldAfter(d, "Name").type("Dune");
		ShadowActivity.IntentForResult chooser = coverChooser(d);
		Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Shadows.shadowOf(d.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redPicture())));
		for (int i = 0; i < 50 && !d.shows("Open"); i++) {
			Thread.sleep(100); // the picture is read on the app's task thread
			Driver.idle();
		}
		return d;
	}
}
