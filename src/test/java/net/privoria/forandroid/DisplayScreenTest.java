/*
 * Builds PageActivity, a BaseActivity whose first step is the static firstPage. open() sets that
 * field, then lets Robolectric create, start and resume the activity. Recursive walks (texts,
 * views, row, lastCheckBox) search the screen's content view in tree order for the rows, fields
 * and overlays the page drew. Tests click, type, send keys or pause, and read back the requested
 * step, the settings and the stored preferences. Several open a second activity to show a setting
 * outlived the first.
 */
package net.privoria.forandroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import android.os.Looper;
import android.os.PowerManager;

import app.core.Context2;
import app.core.Holder;
import app.layout.handler.StringHandler;
import app.menu.CategoryAction;
import app.menu.SettingsAction;
import app.report.layout.TextScale;
import net.privoria.forandroid.ui.TextFieldCell;
import net.privoria.forandroid.ui.TouchOverlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's pages drawn as Android views in an activity built on BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayScreenTest {

	/**
	 * Read by getPendingAction while the activity is being built, so it must be set before each
	 * build.
	 */
	static Step firstPage;

	public static class PageActivity extends BaseActivity {
		public PageActivity() {
			// The lambda answers true for every argument it is given.
			super(source -> true);
		}

		@Override
		protected Step getPendingAction() {
			return firstPage;
		}
	}

	public static PageActivity open(Step page) {
		firstPage = page;
		// setup() runs the lifecycle through resume, so the page is drawn when open returns.
		return Robolectric.buildActivity(PageActivity.class).setup().get();
	}

	/**
	 * Pre-order and depth-first: a view is added before its children. CheckBox and EditText are
	 * TextViews, so they are collected too.
	 */
	static List<TextView> texts(View view, List<TextView> found) {
		if (view instanceof TextView) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Like texts, but collects every view, the root first.
	 */
	static List<View> views(View view, List<View> found) {
		found.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Matches the whole text, ignoring case. The first match in tree order wins; null if none.
	 */
	static TextView row(PageActivity activity, String text) {
		for (TextView view : texts(activity.getTerminal().getContentView(), new ArrayList<>())) {
			if (view.getText().toString().equalsIgnoreCase(text)) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void theSettingsPageShowsItsRowsATapOpensOneAndBackReturns() {
		SettingsAction settings = new SettingsAction(null);
		PageActivity activity = open(settings);
		// The label is rendered in the screen's language, so the lookup matches whatever language
		// is set.
		String format = app.core.Feature.FeatureType.FORMAT.getLabel().render(activity.getTerminal().getLanguage());
		TextView formatRow = row(activity, format);
		assertNotNull("the format category is a row", formatRow);
		assertTrue(activity.getTerminal().isSettingsOpen());

		formatRow.performClick();
		assertTrue(activity.getTerminal().getRequestedStep() instanceof CategoryAction);
		// The title is compared in lower case, as the row lookup ignores case.
		assertEquals(format.toLowerCase(), activity.getTitle().toString().toLowerCase());

		activity.onBackPressed();
		// Back returns the same SettingsAction instance the activity was opened with.
		assertEquals(settings, activity.getTerminal().getRequestedStep());
		assertNotNull(row(activity, format));
	}

	/**
	 * The last CheckBox in tree order; the toggle test takes it as the one to flip.
	 */
	static CheckBox lastCheckBox(PageActivity activity) {
		CheckBox last = null;
		for (TextView view : texts(activity.getTerminal().getContentView(), new ArrayList<>())) {
			if (view instanceof CheckBox) {
				last = (CheckBox) view;
			}
		}
		return last;
	}

	@Test
	public void theMenuKeyOpensTheSettingsOverThePageAndBackLeavesThem() {
		WrappedStep home = new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
			}
		};
		PageActivity activity = open(home);
		assertFalse(activity.getTerminal().isSettingsOpen());
		// Calls onKeyUp directly with a menu key-up event, as the system would deliver it.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(activity.getTerminal().isSettingsOpen());
		assertNotNull(row(activity, app.core.Feature.FeatureType.FORMAT.getLabel().render(activity.getTerminal().getLanguage())));
		activity.onBackPressed();
		assertEquals(home, activity.getTerminal().getRequestedStep());
	}

	@Test
	public void aToggleIsACheckBoxThatFlipsItsSetting() {
		SettingsAction settings = new SettingsAction(null);
		PageActivity activity = open(new CategoryAction(settings, app.core.Feature.FeatureType.FORMAT));
		CheckBox toggle = lastCheckBox(activity);
		assertNotNull(toggle);
		assertFalse(toggle.isChecked());
		// The check below looks the box up again rather than reusing toggle.
		toggle.performClick();
		// The page is drawn again with the setting on.
		assertTrue(lastCheckBox(activity).isChecked());
	}

	@Test
	public void aTouchOnADrawingsHotspotRunsItsStep() {
		PageActivity activity = open(new SettingsAction(null));
		TouchOverlay sizes = null;
		for (View view : views(activity.getTerminal().getContentView(), new ArrayList<>())) {
			if (view instanceof TouchOverlay && sizes == null) {
				sizes = (TouchOverlay) view;
			}
		}
		assertNotNull("the text sizes are drawn", sizes);
		// The overlay is drawn once into a 400x100 bitmap before it is touched.
		sizes.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
		// The first slot (40 units wide) offers the small size.
		float x = activity.getTerminal().toPixels(20);
		// Positions are in units turned into pixels: (20, 10) falls inside the first slot, which
		// is 40 units wide.
		float y = activity.getTerminal().toPixels(10);
		// A down and an up at one point make the tap.
		sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(TextScale.SMALL, activity.getTerminal().getTextScale());
		// A new activity reads SMALL too, so the choice was stored, not just held by this screen.
		assertEquals(TextScale.SMALL, open(new SettingsAction(null)).getTerminal().getTextScale());
	}

	@Test
	public void aTextFieldIsCommittedByTheDoneKey() {
		String[] value = { "old" };
		PageActivity activity = open(new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
				ctx.getDocument().addTextField(new StringHandler() {
					@Override
					public String getValue() {
						return value[0];
					}

					@Override
					public void setValue(String text) {
						value[0] = text;
					}
				});
			}
		});
		EditText field = null;
		for (TextView view : texts(activity.getTerminal().getContentView(), new ArrayList<>())) {
			if (view instanceof EditText) {
				field = (EditText) view;
			}
		}
		assertNotNull(field);
		assertEquals("old", field.getText().toString());
		// The spaces around the text are trimmed on commit: " new value " becomes "new value".
		field.setText(" new value ");
		// The done action commits through the handler's setValue; typing alone does not call it.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("new value", value[0]);
	}

	@Test
	public void aTextDialogWritesWhatIsTypedBackWhenItCloses() {
		PageActivity activity = open(new SettingsAction(null));
		String[] value = { "draft" };
		TextFieldCell cell = new TextFieldCell(activity.getTerminal(), null, new Holder<String>() {
			@Override
			public String getValue() {
				return value[0];
			}

			@Override
			public void setValue(String text) {
				value[0] = text;
			}
		}, false);
		cell.show();
		// The first TextView in the dialog's decor view is taken as its editor.
		EditText field = (EditText) texts(cell.getWindow().getDecorView(), new ArrayList<>()).get(0);
		assertEquals("draft", field.getText().toString());
		field.setText("final text");
		cell.dismiss();
		// The write-back only happens once the main looper has run what dismiss posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("final text", value[0]);
	}

	@Test
	public void aPausedAppClosesAfterTheAutoCloseDelayOrAtOnceWhenTheScreenGoesOff() {
		// A settings page keeps the app open; any other page does not.
		firstPage = new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
			}
		};
		// Built directly rather than with open, so the controller is kept for pause.
		ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
		controller.pause();
		// After 9 idle minutes the app is still open; one more minute closes it. The delay thus
		// ends between 9 and 10 minutes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertFalse(controller.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(controller.get().isFinishing());

		// With "auto close if screen off" set, a pause with the screen off closes at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("autoCloseScreenOff", "true").commit();
		controller = Robolectric.buildActivity(PageActivity.class).setup();
		// The screen goes off after setup and before the pause.
		shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		controller.pause();
		// idle() runs what is due without moving the clock, so closing needs no delay.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void aNumberFieldKeepsTheAutoCloseDelay() {
		PageActivity activity = open(new CategoryAction(new SettingsAction(null), app.core.Feature.FeatureType.SECURITY));
		EditText delay = null;
		for (TextView view : texts(activity.getTerminal().getContentView(), new ArrayList<>())) {
			// The delay field is the EditText whose hint is "10"; the last such field wins.
			if (view instanceof EditText && "10".equals(String.valueOf(view.getHint()))) {
				delay = (EditText) view;
			}
		}
		assertNotNull("the delay field, with 10 as its hint", delay);
		delay.setText("15");
		delay.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The value typed in the field, 15, is what getRefreshMinutes returns.
		assertEquals(15L, activity.getTerminal().getRefreshMinutes());
		assertEquals(15L, open(new SettingsAction(null)).getTerminal().getRefreshMinutes());
	}

	@Test
	public void theRunCountIsKeptBetweenLaunches() {
		PageActivity first = open(new SettingsAction(null));
		// Each launch adds one to the stored run count: 1 for the first, 2 for the second.
		assertEquals(Long.valueOf(1L), first.getTerminal().licenceSettings().getRunCount().getLongValue());
		PageActivity second = open(new SettingsAction(null));
		assertEquals(Long.valueOf(2L), second.getTerminal().licenceSettings().getRunCount().getLongValue());
		// The first-run date is stored in the "settings" preferences under the key that
		// getFirstRunDate gives.
		assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getString(second.getTerminal().licenceSettings().getFirstRunDate().getKey(), null));
	}
}
