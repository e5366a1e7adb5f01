package app.i18n;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import host.Driver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A phone set to Arabic: the home and settings pages read in Arabic; the format page's "Right aligned texts" lays the
 * window out right to left, and the next launch keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar")
public class RightToLeftTest {

	private static int direction(Driver app) {
		return ((android.view.ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0).getLayoutDirection();
	}

	@Test
	public void arabicPagesAndTheRightAlignedSettingLayThemOutRightToLeft() {
		Driver app = Driver.launch();
		assertTrue(app.texts().toString(), app.shows("إضافة") && app.shows("الإعدادات"));
		assertEquals(View.LAYOUT_DIRECTION_LTR, direction(app));

		app.menu().tap("الإعدادات");
		assertEquals("الإعدادات", app.title());
		assertTrue(app.texts().toString(), app.shows("الأمان") && app.shows("التقويم"));
		app.tap("Formats").tap("Right aligned texts").back();
		assertEquals(View.LAYOUT_DIRECTION_RTL, direction(app));
		app.activity.finish();

		Driver again = Driver.launch();
		assertEquals(View.LAYOUT_DIRECTION_RTL, direction(again));
		TextView add = again.find("إضافة");
		assertEquals(Gravity.RIGHT, Gravity.getAbsoluteGravity(add.getGravity(), add.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK);
	}
}
