package app.form.action;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import host.Driver;
import java.util.function.Predicate;
import net.privoria.forandroid.ui.TouchOverlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A project's logo, drawn on its Draw page, shows on the project's page, and again after the app starts anew. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProjectLogoTest {
	@Test
	public void aProjectsLogoIsKeptWithItsBinder() {
		Driver d = AddProjectTest.emptyProject("Item");
		View overlay = first(d.tap("Draw").activity.getWindow().getDecorView(), v -> v instanceof TouchOverlay);
		float cell = 14 * overlay.getResources().getDisplayMetrics().density; // the middle of the first cell
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell, cell, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell, cell, 0));
		Driver.idle();
		Bitmap drawn = picture(d.back());
		assertNotNull(d.texts().toString(), drawn);
		d.back().back().back(); // the binder closes
		d.activity.finish();

		Driver again = Driver.launch();
		again.tap("Binder").tap("CONFIRM").tap("Settings").click(again.last("Item"), false);
		Bitmap kept = picture(again);
		assertNotNull(again.texts().toString(), kept);
		assertTrue(drawn.sameAs(kept));
	}

	/** The bitmap of the first picture shown on the page, or null. */
	private static Bitmap picture(Driver d) {
		View v = first(d.activity.getWindow().getDecorView(), p -> p instanceof ImageView && ((ImageView) p).getDrawable() instanceof BitmapDrawable);
		return v == null ? null : ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
	}

	/** The first view under v (v too) that passes, or null. */
	private static View first(View v, Predicate<View> test) {
		if (test.test(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = first(((ViewGroup) v).getChildAt(i), test);
			if (found != null)
				return found;
		}
		return null;
	}
}
