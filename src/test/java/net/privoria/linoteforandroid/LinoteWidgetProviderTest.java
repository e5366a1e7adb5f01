/*
 * Robolectric's shadow AppWidgetManager creates one widget for LinoteWidgetProvider with
 * widget_layout and returns the widget's inflated view. The test then checks the two buttons in
 * turn, pairing buttons[i] with actions[i]: the image each one draws, then the activity its click
 * starts.
 */
package net.privoria.linoteforandroid;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widget's update draws both buttons and has each open the main screen with its own action extra. */
@RunWith(RobolectricTestRunner.class)
public class LinoteWidgetProviderTest {

	@Test
	public void buttonsOpenSearchAndAdd() {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(LinoteWidgetProvider.class, R.layout.widget_layout);
		View widget = shadowOf(manager).getViewFor(id);
		int[] buttons = {R.id.buttonA, R.id.buttonB};
		String[] actions = {"search", "add"};
		for (int i = 0; i < 2; i++) {
			ImageView button = widget.findViewById(buttons[i]);
			// Each button's image must be a BitmapDrawable whose bitmap is 120 pixels wide; a
			// drawable of any other class fails the cast.
			assertEquals(120, ((BitmapDrawable) button.getDrawable()).getBitmap().getWidth());
			assertTrue(button.performClick());
			// getNextStartedActivity takes the oldest started intent off Robolectric's queue, so
			// the second pass reads the add button's intent and not the search one.
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(LinoteActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(actions[i], started.getStringExtra("action"));
		}
	}
}
