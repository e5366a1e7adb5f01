package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Drives the app in a Robolectric test as a user does (as the start command's host does): launch LinoteActivity,
 * read the visible texts, tap a text, type into the focused field, press back or the menu key. For example:
 * {@code Driver d = Driver.launch(); d.tap("Settings"); assertTrue(d.shows("Language")); d.back();}
 */
public final class Driver {
	public final Activity activity;

	private Driver(Activity activity) {
		this.activity = activity;
		idle();
	}

	/**
	 * The device has the store app installed, as a phone does: the home page checks for its package
	 * (StoreCheckPage) and shows only the "Play Store is required" entry without it. The licence check is another.
	 * It also has a gallery and a web browser, as a phone has.
	 */
	public static void installStoreApp() {
		android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
		store.packageName = "com.example.noteapp";
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		// and a gallery that hands out pictures (answered by the host's pick)
		android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
		gallery.activityInfo = new android.content.pm.ActivityInfo();
		gallery.activityInfo.packageName = "com.example.gallery";
		gallery.activityInfo.name = "com.example.gallery.PickActivity";
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
		// and a web browser that opens http(s) pages
		android.content.ComponentName browser = new android.content.ComponentName("com.example.browser", "com.example.browser.BrowserActivity");
		android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addCategory(Intent.CATEGORY_BROWSABLE);
		web.addDataScheme("http");
		web.addDataScheme("https");
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
	}

	/** Launches the main activity with a plain launch intent. */
	public static Driver launch() {
		return launch(new Intent(Intent.ACTION_MAIN));
	}

	public static Driver launch(Intent intent) {
		installStoreApp();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("net.privoria.linoteforandroid.LinoteActivity");
			intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
			return new Driver(Robolectric.buildActivity(cls, intent).setup().get());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens a page of the engine as the first page of an activity built on BaseActivity (as LinoteActivity is, with
	 * the same requirements), for pages the home page does not lead to here.
	 */
	public static Driver open(ui.layout.step.Step page) {
		installStoreApp();
		PageActivity.first = page;
		return new Driver(Robolectric.buildActivity(PageActivity.class).setup().get());
	}

	public static class PageActivity extends net.privoria.forandroid.BaseActivity {
		static ui.layout.step.Step first;

		public PageActivity() {
			super(new app.binder.ExternalStorageFilter());
		}

		@Override
		protected ui.layout.step.Step getPendingAction() {
			return first;
		}
	}

	public static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** The services the app started run, as the system runs them: created once (kept in running), then each start command. */
	public static void startServices(java.util.Map<String, android.app.Service> running) {
		for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			try {
				String name = started.getComponent().getClassName();
				android.app.Service service = running.get(name);
				if (service == null) {
					@SuppressWarnings("unchecked")
					Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(name);
					running.put(name, service = Robolectric.buildService(cls, started).create().get());
				}
				service.onStartCommand(started, 0, running.size());
			} catch (ClassNotFoundException e) {
				System.out.println("! no service " + started.getComponent());
			}
			idle();
		}
	}

	/** The root views on screen: the showing dialog over the activity's window. */
	public List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			roots.add(dialog.getWindow().getDecorView());
		roots.add(activity.getWindow().getDecorView());
		return roots;
	}

	/** The shown text views (and hint-only fields), in screen order. */
	public List<TextView> views() {
		idle();
		List<TextView> found = new ArrayList<>();
		for (View root : roots())
			collect(root, found);
		return found;
	}

	private static void collect(View v, List<TextView> found) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null))
			found.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), found);
	}

	/** The shown text views and clickable leaves of the top window, in screen order, as the start command numbers them. */
	public List<View> leaves() {
		List<View> found = new ArrayList<>();
		collectLeaves(roots().get(0), found);
		return found;
	}

	private static void collectLeaves(View v, List<View> found) {
		if (!v.isShown())
			return;
		if (v instanceof TextView || !(v instanceof ViewGroup) && v.isClickable())
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectLeaves(((ViewGroup) v).getChildAt(i), found);
	}

	/** The shown non-empty texts and clickable leaves of every window, in screen order. */
	public List<View> shown() {
		idle();
		List<View> found = new ArrayList<>();
		for (View root : roots())
			collectShown(root, found);
		return found;
	}

	private static void collectShown(View v, List<View> found) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).length() > 0 || !(v instanceof ViewGroup) && v.isClickable())
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectShown(((ViewGroup) v).getChildAt(i), found);
	}

	/** Every shown text view of the activity, empty ones too, in screen order (to find a view by its place). */
	public List<TextView> allViews() {
		List<TextView> found = new ArrayList<>();
		collectAll(activity.getWindow().getDecorView(), found);
		return found;
	}

	private static void collectAll(View v, List<TextView> found) {
		if (v.isShown() && v instanceof TextView)
			found.add((TextView) v);
		if (v.isShown() && v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectAll(((ViewGroup) v).getChildAt(i), found);
	}

	/** The shown text fields of the activity, in screen order. */
	public List<EditText> fields() {
		List<EditText> fields = new ArrayList<>();
		for (TextView v : allViews())
			if (v instanceof EditText)
				fields.add((EditText) v);
		return fields;
	}

	/** Types the values into the page's text fields, top to bottom, as a user does. */
	public Driver fill(String... values) {
		for (int i = 0; i < values.length; i++) {
			fields().get(i).requestFocus();
			type(values[i]);
		}
		return this;
	}

	/** Runs the command interface (CommandActivity) with a "line" extra; the extras it answers with. */
	public static Bundle command(String line) {
		Intent intent = new Intent().putExtra("line", line);
		return Shadows.shadowOf(Robolectric.buildActivity(net.privoria.linoteforandroid.CommandActivity.class, intent).setup().get())
				.getResultIntent().getExtras();
	}

	/** Whether the binder holds a note of that title (the command interface's export). */
	public static boolean hasNote(String title) {
		Bundle b = command("command=exportForm formType=note filterField=title filterValue=" + title + " ui=no");
		return title.equalsIgnoreCase(b.getString("title"));
	}

	/**
	 * Another device's change to a synchronized binder: the remote copy gets a note of that title and the time when,
	 * the local copy is set back as it was.
	 */
	public static void changeElsewhere(File local, File remote, String title, long when) throws IOException {
		long was = local.lastModified();
		byte[] before = Files.readAllBytes(local.toPath());
		command("command=importForm formType=note title=" + title + " ui=no");
		Files.copy(local.toPath(), remote.toPath(), StandardCopyOption.REPLACE_EXISTING);
		assertTrue(remote.setLastModified(when));
		Files.write(local.toPath(), before);
		assertTrue(local.setLastModified(was));
	}

	/** A new Notes binder, then home more > Synchronize > the folder kind given. */
	public static Driver synchronizeNewBinder(String kind) {
		Driver app = launch().tap("Add").tap("Notes").tap("CONFIRM").back();
		app.click(app.views().get(4), false);
		return app.tap("Synchronize").tap(kind);
	}

	/**
	 * On the Synchronize page of a linked remote folder: its row's Export saves the binder as the remote file given;
	 * another device's note there ("Milk") comes back through Resynchronize.
	 */
	public void roundTrip(String folderRow, File remote) throws IOException {
		tap(folderRow);
		assertTrue(texts().toString(), shows("Export 1 binder"));
		tap("CONFIRM");
		assertTrue(remote.isFile());
		File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp");
		changeElsewhere(local, remote, "Milk", System.currentTimeMillis() + 120_000);
		tap("Resynchronize");
		assertTrue(texts().toString(), shows("Import 1 binder"));
		tap("CONFIRM");
		assertEquals("MILK", command("command=exportForm formType=note ui=no").getString("title"));
	}

	/** The shown texts (a field's hint where it is empty). */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (TextView t : views())
			texts.add(t.length() > 0 ? t.getText().toString() : "hint " + t.getHint());
		return texts;
	}

	/** The page's title, as the action bar shows it. */
	public String title() {
		idle();
		return String.valueOf(activity.getTitle());
	}

	public boolean shows(String text) {
		for (String t : texts())
			if (t.contains(text))
				return true;
		return false;
	}

	/** The first shown view whose text is the text given, else the first that contains it, else so spaces aside. */
	public TextView find(String text) {
		List<TextView> views = views();
		for (TextView v : views)
			if (text.contentEquals(v.getText()))
				return v;
		for (TextView v : views)
			if (v.getText().toString().contains(text) || (v.length() == 0 && text.contentEquals(v.getHint())))
				return v;
		for (TextView v : views)
			if (v.getText().toString().replaceAll("\\s", "").contains(text.replaceAll("\\s", "")))
				return v;
		throw new AssertionError("nothing on screen reads " + text + ": " + texts());
	}

	/** The last shown view whose text is the text given, spaces aside (a label before it may read the same), or null. */
	public TextView last(String text) {
		TextView found = null;
		for (TextView v : views())
			if (v.getText().toString().replaceAll("\\s", "").equals(text.replaceAll("\\s", "")))
				found = v;
		return found;
	}

	/** Taps the view that reads the text (its first clickable ancestor, or its list item). */
	public Driver tap(String text) {
		return click(find(text), false);
	}

	public Driver longTap(String text) {
		return click(find(text), true);
	}

	public Driver click(View v, boolean longClick) {
		if (press(v, longClick)) {
			idle();
			return this;
		}
		if (!(v instanceof EditText))
			throw new AssertionError("nothing clickable at " + v);
		v.requestFocus();
		return this;
	}

	/**
	 * Clicks (or long-clicks) the view as a finger does: the list row holding it, else the nearest clickable view
	 * from it up. Whether any took the click.
	 */
	static boolean press(View v, boolean longClick) {
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				if (longClick)
					list.getOnItemLongClickListener().onItemLongClick(list, p, pos, list.getItemIdAtPosition(pos));
				else
					list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
				return true;
			}
			if (longClick ? p.isLongClickable() : p.isClickable()) {
				if (longClick)
					p.performLongClick();
				else
					p.performClick();
				return true;
			}
		}
		return false;
	}

	/** Types into the focused field and commits it as the keyboard's done key does. */
	public Driver type(String text) {
		View focus = null;
		for (View root : roots())
			if ((focus = root.findFocus()) != null)
				break;
		if (!(focus instanceof EditText))
			throw new AssertionError("no text field has the focus: " + texts());
		((EditText) focus).setText(text);
		((EditText) focus).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		return this;
	}

	public Driver back() {
		activity.onBackPressed();
		idle();
		return this;
	}

	public Driver menu() {
		return key(KeyEvent.KEYCODE_MENU);
	}

	public Driver key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
		return this;
	}
}
