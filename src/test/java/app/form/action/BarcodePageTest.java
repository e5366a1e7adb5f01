/*
 * Builds a project Item with a Bar/QR code field using AddProjectTest's helpers, then adds records
 * and opens Barcode from each one's menu. The drawn bitmap is taken from the window's view tree by
 * a depth-first search. Two different codes must give pictures of equal width but different
 * pixels, and a record left without a code must offer no Barcode entry.
 */
package app.form.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Record menu > Barcode draws the record's own code as a picture on the page; a record without a code offers no Barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BarcodePageTest {
	@Test
	public void theBarcodePageDrawsTheRecordsCode() {
		Driver d = AddProjectTest.emptyProject("Item");
		AddProjectTest.addField(d, "Add Bar/QR code", null, "Code");
		d.back().back().tap("Item").tap("Add Item");
		AddProjectTest.fieldAfter(d, "Name").type("Apple");
		AddProjectTest.fieldAfter(d, "Code").type("4006381333931");
		// Barcode opens from the record's own menu, and the whole window is searched for its
		// picture.
		Bitmap apple = picture(d.menu().tap("Barcode").activity.getWindow().getDecorView());
		assertNotNull(d.texts().toString(), apple);
		d.back().back().tap("Add Item");
		AddProjectTest.fieldAfter(d, "Name").type("Pear");
		AddProjectTest.fieldAfter(d, "Code").type("7622210449283");
		Bitmap pear = picture(d.menu().tap("Barcode").activity.getWindow().getDecorView());
		// Both codes have 13 digits, so equal widths show the size is kept while the pixels follow
		// the code.
		assertEquals(apple.getWidth(), pear.getWidth());
		assertFalse(apple.sameAs(pear));
		d.back().back().tap("Add Item");
		AddProjectTest.fieldAfter(d, "Name").type("Plum");
		// Plum has a name but no Code value, so its menu must lack Barcode.
		assertFalse(d.texts().toString(), d.menu().shows("Barcode"));
	}

	/** The bitmap of the first picture shown under the view, or null. */
	private static Bitmap picture(View v) {
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable)
			return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
		// The loop condition also checks for a ViewGroup, so a leaf view that is not a picture
		// ends at null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (picture(((ViewGroup) v).getChildAt(i)) != null)
				return picture(((ViewGroup) v).getChildAt(i));
		return null;
	}
}
