package app.form.action;

import static org.junit.Assert.assertEquals;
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

	/** A record "Dune" of a new project "Book" whose picture field "Cover" holds a 40x20 picture picked from the gallery. */
	private static Driver bookWithCover() throws Exception {
		Driver d = AddProjectTest.emptyProject("Book");
		AddProjectTest.addField(d, "Add Picture", null, "Cover");
		d.back().back().tap("Book").tap("Add Book");
		AddProjectTest.fieldAfter(d, "Name").type("Dune");
		d.click(AddProjectTest.after(d, "Cover", TextView.class), false);
		Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		shadow.getNextStartedActivityForResult(); // the permission prompt, answered above
		d.click(AddProjectTest.after(d, "Cover", TextView.class), false);
		ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
		Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File file = File.createTempFile("cover", ".png");
		android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
		red.eraseColor(0xffff0000);
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		for (int i = 0; i < 50 && !d.shows("Open"); i++) {
			Thread.sleep(100); // the picture is read on the app's task thread
			Driver.idle();
		}
		return d;
	}
}
