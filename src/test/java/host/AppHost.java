package host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start command's host: runs the app under Robolectric as a user uses it. It reads actions, one a line, from the
 * file named by -Dactions (or standard input) and prints what the window shows after each. It does the host's part
 * only (delivering taps, text, keys, intents, results and time); every result comes from the app's own code.
 * -Ddata=DIR: the app data folder, copied in at the start and back at the end with their times (kept between runs); -Dlocale=fr.
 * Excluded from the test run; the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {PhoneGeocoder.class, PhoneGoogleServices.class, MsalSignIn.class, PhoneClock.class, PhoneLocation.class,
		PhoneMap.View.class, PhoneMap.Map.class, PhoneMap.Pin.class, PhoneMap.Camera.class, PhoneMap.Pins.class, PhoneMap.Initializer.class},
		instrumentedPackages = {"com.google.android.gms.auth", "com.microsoft.identity.client", "com.google.android.gms.maps", "com.google.android.gms.location"})
public class AppHost {
	private static final String APP = "net.privoria.linoteforandroid.";
	private Context context;
	private ActivityController<? extends Activity> main;
	private Activity current;
	private final List<View> shown = new ArrayList<>();

	@Test
	public void run() throws Exception {
		context = RuntimeEnvironment.getApplication();
		String locale = System.getProperty("locale", "");
		if (!locale.isEmpty()) {
			Locale.setDefault(Locale.forLanguageTag(locale));
			RuntimeEnvironment.setQualifiers(locale.replace("-", "-r"));
		}
		// The phone: the permissions a device grants at install (normal ones), a fingerprint enrolled.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
				android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.USE_FINGERPRINT,
				android.Manifest.permission.USE_BIOMETRIC);
		((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
		// The phone's ambient temperature and humidity sensors (Robolectric's sensor manager), which report what the run sets (sensors).
		for (Sensor sensor : sensors)
			Shadows.shadowOf(context.getSystemService(SensorManager.class)).addSensor(sensor);
		// Background work (an AsyncTask: the map dialog's closing) runs at once; its end is posted to the main thread.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The phone's calendar provider (a stand-in in stubs/ that keeps its rows).
		Robolectric.buildContentProvider(com.android.providers.calendar.CalendarProvider.class).create("com.android.calendar");
		// The phone's address book: the contacts the run adds (action contact).
		Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
		File data = System.getProperty("data", "").isEmpty() ? null : new File(System.getProperty("data"));
		File appData = context.getFilesDir().getParentFile();
		if (data != null && data.isDirectory())
			copyTree(data.toPath(), appData.toPath());
		String actions = System.getProperty("actions", "");
		BufferedReader in = new BufferedReader(actions.isEmpty() ? new InputStreamReader(System.in, StandardCharsets.UTF_8)
				: new InputStreamReader(new FileInputStream(actions), StandardCharsets.UTF_8));
		// servers named first start before the app, which connects to its linked folders as it starts
		for (String line; ; ) {
			in.mark(1 << 16);
			if ((line = in.readLine()) == null || !line.trim().matches("(ftp|smb|googledrive|onedrive|dropbox)\\s.*")) {
				in.reset();
				break;
			}
			System.out.println("> " + line.trim());
			act(line.trim());
		}
		try {
			try {
				launch(new Intent(Intent.ACTION_MAIN));
				print("start");
			} catch (Throwable e) {
				System.out.println("! the app did not start: " + e);
			}
			for (String line; (line = in.readLine()) != null; ) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				System.out.println("> " + line);
				try {
					act(line);
				} catch (Throwable e) {
					System.out.println("! " + e);
					for (StackTraceElement s : e.getStackTrace())
						if (s.getClassName().startsWith("app.") || s.getClassName().startsWith("net.privoria")) {
							System.out.println("!   at " + s);
						}
				}
			}
		} finally {
			if (data != null) {
				data.mkdirs();
				copyTree(appData.toPath(), data.toPath());
			}
		}
	}

	private void act(String line) throws Exception {
		String[] w = line.split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
			case "screen": print(null); return;
			case "tap": click(find(arg), false); break;
			case "longtap": click(find(arg), true); break;
			case "draw": draw(arg); break;
			case "type": type(arg); break;
			case "back": current.onBackPressed(); break;
			case "menu": key(KeyEvent.KEYCODE_MENU); break;
			case "intent": intent(arg); return;
			case "pick": pick(arg); break;
			case "broadcast": broadcast(arg); break;
			case "widget": widget(); return;
			case "notifications": notifications(); return;
			case "notification": notification(Integer.parseInt(arg)); break;
			case "calendar": calendar(); return;
			case "contact": contact(arg); return;
			case "permission": permission(arg); break;
			case "wait": advance(Long.parseLong(arg)); break;
			case "days": PhoneClock.later(Integer.parseInt(arg)); break;
			case "installer": context.getPackageManager().setInstallerPackageName(context.getPackageName(), arg); break;
			case "files": files(context.getFilesDir().getParentFile(), ""); files(context.getExternalFilesDir(null), ""); return;
			case "shot": shot(arg); return;
			case "fingerprint": fingerprint(arg); break;
			case "geocoder": geocoder(arg); return;
			case "location": PhoneLocation.fix(arg.equals("none") ? null : coordinate(arg, 0), arg.equals("none") ? null : coordinate(arg, 1)); return;
			case "map": System.out.println(PhoneMap.describe()); return;
			case "maptap": PhoneMap.tap(coordinate(arg, 0), coordinate(arg, 1)); break;
			case "marker": PhoneMap.tapMarker(Integer.parseInt(arg)); break;
			case "infowindow": PhoneMap.tapInfoWindow(Integer.parseInt(arg)); break;
			case "sensors": sensors(arg); break;
			case "dropbox": if (dropbox(arg)) break; return;
			case "googledrive": googleDrive(arg); return;
			case "onedrive": oneDrive(arg); return;
			case "ftp": case "smb": server(w[0], arg); return;
			default: System.out.println("! unknown action " + w[0]); return;
		}
		print(null);
	}

	/** `ftp PORT DIR` / `smb PORT DIR`: a server on loopback for the app's FTP / SMB folder (host/LoopbackServer), up until the run ends. */
	private void server(String kind, String arg) throws Exception {
		String[] a = arg.split("\\s+", 2);
		File dir = new File(a[1]);
		LoopbackServer server = kind.equals("ftp") ? LoopbackServer.ftp(dir, Integer.parseInt(a[0])) : LoopbackServer.smb(dir, Integer.parseInt(a[0]));
		Runtime.getRuntime().addShutdownHook(new Thread(server::close));
		System.out.println(kind.toUpperCase(Locale.ROOT) + " server on 127.0.0.1:" + server.port + ", user " + LoopbackServer.USER
				+ ", password " + LoopbackServer.PASSWORD + (kind.equals("ftp") ? ", folder " + dir : ", share \"share\" = " + new File(dir, "share")));
	}

	private void launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(APP + "LinoteActivity");
		intent.setClassName(context, cls.getName());
		Driver.installStoreApp();
		main = Robolectric.buildActivity(cls, intent).setup();
		current = main.get();
		idle();
	}

	private void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// what the app handed to its task thread (a fix or a map's picture stored), then what that posted back
		try {
			for (int i = 0; i < 300 && !net.privoria.forandroid.ActiveTasks.items.isEmpty(); i++)
				Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Driver.startServices(services);
	}

	/** The services the app started, as the system keeps them: created once, then each start command. */
	private final java.util.Map<String, Service> services = new java.util.HashMap<>();

	/** Time passes on the phone: its clock (the wall clock too, which java.util reads: a real wait) and what is due on the main thread. */
	private void advance(long seconds) throws InterruptedException {
		for (long i = 0; i < seconds; i++) {
			Thread.sleep(1000);
			// idleFor moves the phone's clock on by the second as it runs what falls due in it
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		idle();
	}

	/** The user answers the app's last permission request: yes grants what it asked for, no denies it. */
	private void permission(String answer) {
		ShadowActivity.PermissionsRequest request = Shadows.shadowOf(current).getLastRequestedPermission();
		if (request == null)
			throw new IllegalStateException("the app asked for no permission");
		int[] results = new int[request.requestedPermissions.length];
		boolean yes = answer.equals("yes");
		if (yes)
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		java.util.Arrays.fill(results, yes ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
		current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/** The root views on screen: the showing dialog over the activity's window. */
	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			roots.add(dialog.getWindow().getDecorView());
		if (current != null)
			roots.add(current.getWindow().getDecorView());
		return roots;
	}

	private void print(String title) {
		idle();
		if (title != null)
			System.out.println("> " + title);
		shown.clear();
		for (View root : roots())
			walk(root, 0);
		for (Intent started; current != null && (started = Shadows.shadowOf(current).getNextStartedActivity()) != null; lastStarted = started)
			System.out.println("(started " + describe(started) + ")");
		if (current != null && current.isFinishing())
			System.out.println("(the activity has closed)");
	}

	/** An intent the app started, as another app would read it: action, data, type, package, extras. */
	private static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null)
			s.append(' ').append(intent.getData());
		if (intent.getType() != null)
			s.append(" type=").append(intent.getType());
		if (intent.getPackage() != null)
			s.append(" package=").append(intent.getPackage());
		if (intent.getSelector() != null)
			s.append(" selector=").append(intent.getSelector().getData());
		if (intent.getExtras() != null)
			for (String k : new java.util.TreeSet<>(intent.getExtras().keySet())) {
				Object v = intent.getExtras().get(k);
				s.append(' ').append(k).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]"
						: v instanceof Object[] ? java.util.Arrays.toString((Object[]) v) : v);
			}
		return s.toString();
	}

	private Intent lastStarted;

	/** "dropbox DIR": the Dropbox stand-in serves DIR (the app's dropboxHost names it); "dropbox signin": the phone's part of the sign-in the app started. */
	private boolean dropbox(String arg) throws Exception {
		if (arg.equals("signin")) {
			DropboxPhone.signIn(current, lastStarted);
			return true;
		}
		System.out.println("Dropbox stand-in at " + DropboxPhone.serve(new File(arg)).getRoot() + ", folder " + arg);
		return false;
	}

	/** What the phone's geocoder answers from now on, both ways: "LINE; LINE @ LAT,LON", or "none". */
	private void geocoder(String answer) {
		List<android.location.Address> addresses = new ArrayList<>();
		if (!answer.equals("none")) {
			String[] w = answer.split("@");
			android.location.Address address = new android.location.Address(Locale.getDefault());
			String[] lines = w[0].trim().split("\\s*;\\s*");
			for (int i = 0; i < lines.length; i++)
				address.setAddressLine(i, lines[i]);
			address.setLatitude(Double.parseDouble(w[1].split(",")[0].trim()));
			address.setLongitude(Double.parseDouble(w[1].split(",")[1].trim()));
			addresses.add(address);
		}
		PhoneGeocoder.answer(addresses);
	}

	/** Part i of "LAT,LON". */
	private static double coordinate(String arg, int i) {
		return Double.parseDouble(arg.split(",")[i].trim());
	}

	private final Sensor[] sensors = {ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE), ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY)};

	/** "TEMP HUMIDITY": the phone's sensors report these (°C, %) to the listeners the app registered. */
	private void sensors(String arg) {
		String[] w = arg.split("\\s+");
		for (int i = 0; i < sensors.length; i++)
			Shadows.shadowOf(context.getSystemService(SensorManager.class)).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(sensors[i]).setValues(new float[] {Float.parseFloat(w[i])}).build(), sensors[i]);
	}

	/** Answers the phone's fingerprint prompt: "yes" a matching finger, "no" the user cancels it. */
	private void fingerprint(String answer) {
		if (ShadowBiometricPrompt.getCurrentPrompt() == null)
			throw new IllegalStateException("no fingerprint is asked for");
		if (answer.equals("yes"))
			ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		else
			ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
	}

	private void walk(View v, int depth) {
		if (!v.isShown())
			return;
		String text = null;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			text = t.getText() != null && t.getText().length() > 0 ? "\"" + t.getText() + "\""
					: t.getHint() != null ? "hint \"" + t.getHint() + "\"" : null;
		} else if (v.getContentDescription() != null) {
			text = "\"" + v.getContentDescription() + "\"";
		}
		boolean leaf = !(v instanceof ViewGroup);
		if (text != null || (leaf && v.isClickable())) {
			shown.add(v);
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < depth; i++)
				s.append("  ");
			s.append('#').append(shown.size()).append(' ').append(v.getClass().getSimpleName());
			if (text != null)
				s.append(' ').append(text);
			if (v instanceof Checkable)
				s.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
			if (!v.isEnabled())
				s.append(" [disabled]");
			if (v.isFocused())
				s.append(" [focused]");
			System.out.println(s);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				walk(g.getChildAt(i), depth + (text != null ? 1 : 0));
		}
	}

	private View find(String what) {
		print(null);
		if (what.startsWith("#"))
			return shown.get(Integer.parseInt(what.substring(1)) - 1);
		for (View v : shown)
			if (v instanceof TextView && what.contentEquals(((TextView) v).getText()))
				return v;
		for (View v : shown)
			if (v instanceof TextView && ((TextView) v).getText().toString().contains(what))
				return v;
		throw new IllegalArgumentException("nothing on screen reads " + what);
	}

	private void click(View v, boolean longClick) {
		if (v instanceof EditText && !longClick)
			v.requestFocus();
		if (Driver.press(v, longClick))
			return;
		if (v instanceof EditText)
			v.requestFocus();
		else
			throw new IllegalArgumentException("nothing clickable there");
	}

	/**
	 * `draw X,Y X,Y ...`: a finger down at the first window point, moved through the others a quarter second each (it
	 * rests there: a scroll stops without a fling), up at the last; the window hands each event to the view under it.
	 */
	private void draw(String arg) {
		String[] points = arg.trim().split("\\s+");
		View window = roots().get(0);
		long down = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i <= points.length; i++) {
			if (i > 0)
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			String p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < points.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, (float) coordinate(p, 0), (float) coordinate(p, 1), 0);
			window.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private void type(String text) {
		View focus = null;
		for (View root : roots())
			if ((focus = root.findFocus()) != null)
				break;
		if (!(focus instanceof EditText))
			throw new IllegalStateException("no text field has the focus");
		EditText field = (EditText) focus;
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private void key(int code) {
		current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static final Pattern PARAM = Pattern.compile("(extra:)?(\\w[\\w.]*)=(\"(?:[^\"\\\\]|\\\\.)*\"|\\S*)");

	private void intent(String arg) throws Exception {
		String[] w = arg.split("\\s+", 2);
		Intent intent = new Intent();
		Matcher m = PARAM.matcher(w.length > 1 ? w[1] : "");
		String type = null;
		Uri uri = null;
		while (m.find()) {
			String value = m.group(3).startsWith("\"") ? m.group(3).substring(1, m.group(3).length() - 1).replace("\\\"", "\"") : m.group(3);
			if (m.group(1) != null)
				intent.putExtra(m.group(2), value);
			else if (m.group(2).equals("action"))
				intent.setAction(value);
			else if (m.group(2).equals("type"))
				type = value;
			else if (m.group(2).equals("data"))
				uri = Uri.parse(value);
		}
		if (uri != null && type != null)
			intent.setDataAndType(uri, type);
		else if (uri != null)
			intent.setData(uri);
		else if (type != null)
			intent.setType(type);
		String name = w[0].contains(".") ? w[0] : APP + w[0];
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		intent.setClassName(context, name);
		if (main != null && cls.isInstance(main.get()) && !main.get().isFinishing()) {
			main.newIntent(intent);
			current = main.get();
			print(null);
			return;
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		idle();
		ShadowActivity shadow = Shadows.shadowOf(c.get());
		System.out.println("result " + shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		if (result != null && result.getExtras() != null)
			for (String k : sorted(result.getExtras().keySet()))
				System.out.println("  " + k + " = " + result.getExtras().get(k));
		if (!c.get().isFinishing()) {
			current = c.get();
			print(null);
		}
	}

	/** The keys in order (a null key first: the app may name an extra with a null). */
	private static java.util.List<String> sorted(java.util.Set<String> keys) {
		java.util.List<String> list = new ArrayList<>(keys);
		list.sort(java.util.Comparator.nullsFirst(java.util.Comparator.<String>naturalOrder()));
		return list;
	}

	private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
	private static final String PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

	private void pick(String path) {
		ShadowActivity shadow = Shadows.shadowOf(current);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		if (started == null)
			throw new IllegalStateException("no activity was started for a result");
		if (path.isEmpty()) { // "pick" alone: the user backs out of the activity (the barcode scanner read nothing)
			shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
			return;
		}
		Intent data = new Intent();
		File f = new File(path);
		if ("com.google.zxing.client.android.SCAN".equals(started.intent.getAction()))
			data.putExtra("SCAN_RESULT", path); // a barcode scanner answers with the code it read
		else if (PERMISSIONS.equals(started.intent.getAction())) {
			// the phone's permission dialog: "pick allow" grants what the app asked for, anything else denies it
			String[] names = started.intent.getStringArrayExtra(PERMISSIONS_NAMES);
			int[] results = new int[names.length];
			java.util.Arrays.fill(results, path.equals("allow") ? 0 : -1);
			if (path.equals("allow"))
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
			data.putExtra(PERMISSIONS_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		} else if (String.valueOf(started.intent.getAction()).startsWith("com.google.android.gms.auth."))
			data = server.googledrive.SignIn.answer(); // Google's sign-in page: its stand-in signs the test account in
		else
			data.setData(f.exists() ? Uri.fromFile(f.getAbsoluteFile()) : Uri.parse(path));
		shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
	}

	/** A local Drive server (stubs/server/googledrive) keeping its files in DIR, set as the app's Drive root URL. */
	private void googleDrive(String dir) throws IOException {
		server.googledrive.DriveServer server = new server.googledrive.DriveServer(new File(dir).getAbsoluteFile());
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("googleDriveRootUrl", server.getRootUrl()).commit();
		System.out.println("Google Drive server " + server.getRootUrl() + " keeps its files in " + dir);
	}

	/** A local Graph server (stubs/server/onedrive) keeping its files in DIR, set as the app's OneDrive service root. */
	private void oneDrive(String dir) throws IOException {
		server.onedrive.GraphServer server = new server.onedrive.GraphServer(new File(dir).getAbsoluteFile());
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("oneDriveServiceRoot", server.getServiceRoot()).commit();
		System.out.println("OneDrive server " + server.getServiceRoot() + " keeps its files in " + dir);
	}

	private void broadcast(String arg) throws Exception {
		String[] w = arg.split("\\s+");
		String name = w[0].contains(".") ? w[0] : APP + w[0];
		Intent intent = new Intent();
		for (int i = 1; i < w.length; i++)
			if (w[i].startsWith("action="))
				intent.setAction(w[i].substring(7));
		((BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance()).onReceive(context, intent);
		idle();
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null && main != null) {
			main.newIntent(next);
			current = main.get();
		}
	}

	private void widget() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		@SuppressWarnings("unchecked")
		Class<? extends AppWidgetProvider> cls = (Class<? extends AppWidgetProvider>) Class.forName(APP + "LinoteWidgetProvider");
		int layout = context.getResources().getIdentifier("widget_layout", "layout", context.getPackageName());
		int id = Shadows.shadowOf(manager).createWidget(cls, layout);
		View view = Shadows.shadowOf(manager).getViewFor(id);
		for (String button : new String[] {"buttonA", "buttonB"}) {
			View b = view.findViewById(context.getResources().getIdentifier(button, "id", context.getPackageName()));
			System.out.println(button + (b == null ? " missing" : " " + b.getClass().getSimpleName() + (b.isShown() ? "" : " [hidden]")));
		}
	}

	private void notifications() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int number = 0;
		for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
			System.out.println("notification " + ++number + " \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
			PendingIntent tap = n.contentIntent;
			if (tap != null) {
				Intent i = Shadows.shadowOf(tap).getSavedIntent();
				System.out.println("  opens " + i.getComponent() + " " + i.getExtras());
			}
		}
	}

	/** Adds a contact "NAME; PHONE; E-MAIL; ADDRESS" (empty parts left out) to the phone's address book; prints its address for pick. */
	private void contact(String arg) {
		String[] c = (arg + ";;;").split("\\s*;\\s*", -1);
		for (int i = 1; i < 4; i++)
			c[i] = c[i].isEmpty() ? null : c[i];
		System.out.println("contact content://com.android.contacts/contacts/lookup/" + PhoneContacts.add(c[0], c[1], c[2], c[3]));
	}

	/** What the phone's calendar app shows: its calendars and their events (title, start, repeat rule). */
	private void calendar() {
		android.content.ContentResolver resolver = context.getContentResolver();
		try (android.database.Cursor c = resolver.query(android.provider.CalendarContract.Calendars.CONTENT_URI, new String[] {"_id", "calendar_displayName", "account_name"}, null, null, null)) {
			while (c.moveToNext()) {
				System.out.println("calendar \"" + c.getString(1) + "\" (" + c.getString(2) + ")");
				try (android.database.Cursor e = resolver.query(android.provider.CalendarContract.Events.CONTENT_URI, new String[] {"title", "dtstart", "allDay", "rrule", "description"}, "calendar_id = " + c.getLong(0), null, null)) {
					while (e.moveToNext())
						System.out.println("  event \"" + e.getString(0) + "\" " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(e.getLong(1)))
								+ (e.getInt(2) == 1 ? " all day" : "") + (e.getString(3) != null ? " " + e.getString(3) : "") + (e.getString(4) != null ? " \"" + e.getString(4) + "\"" : ""));
				}
			}
		}
	}

	/** The user taps the notification listed under that number: its intent is sent (an activity of the app opens). */
	private void notification(int number) throws Exception {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = Shadows.shadowOf(nm).getAllNotifications().get(number - 1);
		Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
		if (main != null && tap.getComponent() != null && tap.getComponent().getClassName().equals(main.get().getClass().getName())) {
			main.newIntent(tap);
			current = main.get();
		} else {
			launch(tap);
		}
	}

	private void files(File dir, String indent) {
		if (dir == null || !dir.exists())
			return;
		System.out.println(indent + dir.getName() + (dir.isDirectory() ? "/" : " " + dir.length()));
		File[] children = dir.listFiles();
		if (children != null)
			for (File c : children)
				files(c, indent + "  ");
	}

	private void shot(String name) throws IOException {
		View decor = roots().get(0);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("basedir", "."), "target/" + name + ".png");
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("shot " + out.getPath());
	}

	private static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
	}
}
