/*
 * Static helpers that check Build.VERSION.SDK_INT and pick the newer or older Android call, so
 * callers can use one method on every API level. Most methods are independent one-shot calls on a
 * View, Window, Activity, Path or Canvas, and several do nothing on versions that lack the
 * feature. A little state is shared: tempRect is reused by the two path helpers, and nextId is a
 * process-wide counter handed out by nextIdValue. The permission helpers chain:
 * getPermissionDeniedMessage first asks hasPermissions and only then getPermissionGroupLabel.
 */
package net.privoria.forandroid;

import android.Manifest;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import h.b.d.io.MediaType;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;

import java.io.File;

/**
 * Compatibility shims for old and weird APIs.
 */
public class AndroidCompat {
	
	/**
	 * Mutable result filled by getScreenSize, in pixels as reported by the default Display.
	 */
	public static class ScreenSize {
		public int width;
		public int height;
	}
	
	/**
	 * Scratch rectangle reused by addOvalCompat and arcToCompat below 5.0; each call overwrites
	 * all four edges before passing it to Path.
	 */
	private static final RectF tempRect = new RectF();

	/**
	 * ORs in IME_FLAG_NO_FULLSCREEN so the other IME options already on the view, such as its
	 * action, are kept; below API 11 the view is left unchanged.
	 */
	@SuppressLint("NewApi")
	public static final void disableFullscreenIme(TextView textView) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			textView.setImeOptions(textView.getImeOptions()|EditorInfo.IME_FLAG_NO_FULLSCREEN);
		}
	}

	public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
		// Goes through setWindowFlag, so the window is only changed when FLAG_KEEP_SCREEN_ON's
		// current state differs from the requested one.
		setWindowFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn);
	}

	/**
	 * Mutates the view's existing LayoutParams in place, so the view must already have params or
	 * the access throws NullPointerException. Height follows the vertical flag: true fills the
	 * parent, false wraps content.
	 */
	public static void setLayoutWidth(View view, int width, boolean vertical) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		p.width = width;
		if (vertical) {
			p.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		else {
			p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	/**
	 * Same in-place update as setLayoutWidth with each axis chosen on its own; for example (true,
	 * false) gives width MATCH_PARENT and height WRAP_CONTENT.
	 */
	public static void setWrapOrFillLayout(View view, boolean horizontalFill, boolean verticalFill) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (horizontalFill) {
			p.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		else {
			p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if (verticalFill) {
			p.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		else {
			p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
	
	@SuppressLint("NewApi")
	public static final void setSystemBarsColor(Window window, int color) {
		// One color goes to both the navigation and status bars; below 5.0 both bars keep their
		// current colors.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// new Android 5+ way to control system bars
			window.setNavigationBarColor(color);
			window.setStatusBarColor(color);
		}
	}
	
	@SuppressLint("NewApi")
	public static final void resetTextLayout(TextView textView) {
		// Hyphenation and break strategy only exist from 6.0, so older versions keep the text
		// view's defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
			textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		}
	}
	
	public static final void setStateAnimator(View view, StateListAnimator stateAnimator) {
		// Below 5.0 the animator is dropped without any effect on the view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.setStateListAnimator(stateAnimator);
		}
	}
	
	@SuppressLint("NewApi")
	public static final void setScrollbarPosition(View view, int position) {
		// Position is one of View's SCROLLBAR_POSITION_* values; below API 11 it is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setVerticalScrollbarPosition(position);
		}
	}
	
	/**
	 * API 31+ uses setDecorFitsSystemWindows and the insets controller, while older versions
	 * toggle FLAG_FULLSCREEN. Any RuntimeException from either path is swallowed, so callers get
	 * no signal when the window could not be changed.
	 */
	@SuppressLint("NewApi")
	public static final void setFullscreen(Window window, boolean fullscreen) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// aka 31
				if (fullscreen) {
					// Content is laid out edge to edge before the bars are hidden; when the
					// controller is null, only the fitting changes.
					window.setDecorFitsSystemWindows(false);
					WindowInsetsController windowInsetsController = window.getInsetsController();
					if (windowInsetsController != null) {
						// systemBars() already includes the status and navigation bars, so this
						// mask is the same as systemBars() alone.
						windowInsetsController.hide(WindowInsets.Type.statusBars()|WindowInsets.Type.navigationBars()|WindowInsets.Type.systemBars());
					}
				}
				else {
					// Reverse of the branch above: content fits inside the bars again and the same
					// set of bars is shown.
					window.setDecorFitsSystemWindows(true);
					WindowInsetsController windowInsetsController = window.getInsetsController();
					if (windowInsetsController != null) {
						windowInsetsController.show(WindowInsets.Type.statusBars()|WindowInsets.Type.navigationBars()|WindowInsets.Type.systemBars());
					}
				}
			}
			else {
				if (fullscreen) {
					window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				else {
					window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		}
		catch (RuntimeException e) {
			// ignored
		}
	}
	
	/**
	 * Flags 0 asks for an explicit show. The call is skipped quietly when no input method service
	 * is returned.
	 */
	public static final void showKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		imm.showSoftInput(view, 0);
	}
	
	@SuppressLint("NewApi")
	public static void takeUriPermission(ContentResolver contentResolver, Uri uri, int modeFlags) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				contentResolver.takePersistableUriPermission(uri, modeFlags);
			}
			catch (Exception e) {
				// ignored
			}
		}
	}
	
	public static void addReadGrantFlag(Intent intent) {
		// The read-grant flag is only added on API 30 and later; older versions leave the intent
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // aka 0x1
		}
	}
	
	@SuppressLint("NewApi")
	public static void addOvalCompat(Path path, int left, int top, int right, int bottom, Path.Direction dir) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			path.addOval(left, top, right, bottom, dir);
		}
		else {
			tempRect.left = left;
			tempRect.top = top;
			tempRect.right = right;
			tempRect.bottom = bottom;
			path.addOval(tempRect, dir);
		}
	}
	
	@SuppressLint("NewApi")
	public static void arcToCompat(Path path, int left, int top, int right, int bottom, float startAngle, float sweepAngle, boolean forceMoveTo) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			path.arcTo(left, top, right, bottom, startAngle, sweepAngle, forceMoveTo);
		}
		else {
			tempRect.left = left;
			tempRect.top = top;
			tempRect.right = right;
			tempRect.bottom = bottom;
			path.arcTo(tempRect, startAngle, sweepAngle, forceMoveTo);
		}
	}
	
	/**
	 * Read-only requests use ACTION_GET_CONTENT. Writable ones on 4.4+ use ACTION_OPEN_DOCUMENT
	 * with the persistable grant flag, so the result can later be kept with takeUriPermission.
	 * When a handler for a vendor-specific pick action resolves, that intent becomes the chooser's
	 * target and the standard one is added as an extra option.
	 */
	public static Intent createFilePickerIntent(Activity activity, String title, MediaType mimeType, boolean writable) {
		// standard picker intent
		Intent baseIntent;
		if (!writable) {
			baseIntent = new Intent(Intent.ACTION_GET_CONTENT);
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				baseIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				baseIntent.addCategory(Intent.CATEGORY_OPENABLE);
				baseIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION); // aka 64
			}
			else {
				baseIntent = new Intent(Intent.ACTION_GET_CONTENT);
			}
		}
		baseIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // aka 1
		// The same MIME string from MediaType is set as this intent's type and as the vendor
		// intent's CONTENT_TYPE extra below.
		baseIntent.setType(MediaType.mimeTypeOf(mimeType));
		
		// vendor-provided picker, offered first when it is installed
		Intent vendorIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
		vendorIntent.putExtra("CONTENT_TYPE", MediaType.mimeTypeOf(mimeType));
		vendorIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// resolveActivity with flags 0 returns null when no activity handles the action, which is
		// how the vendor picker's presence is detected.
		boolean vendorPickerAvailable = activity.getPackageManager().resolveActivity(vendorIntent, 0) != null;
		
		Intent chooserIntent;
		if (vendorPickerAvailable) {
			chooserIntent = Intent.createChooser(vendorIntent, title);
			// EXTRA_INITIAL_INTENTS lists the standard picker next to the vendor one in the same
			// chooser.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { baseIntent });
		}
		else {
			chooserIntent = Intent.createChooser(baseIntent, title);
		}
		return chooserIntent;
	}
	
	@SuppressLint("NewApi")
	public static Uri getFileUri(Activity activity, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(activity,
					StringUtils.removeSuffix(activity.getApplicationContext().getPackageName(), ".dev")+".fileProvider",
					file);
		}
		else {
			return Uri.fromFile(file);
		}
	}
	
	/**
	 * Returns null when the permission is granted, which includes the storage permissions that
	 * hasPermissions skips on 13+. Otherwise it passes the group label, or the raw permission name
	 * as a fallback, to Phrases.deniedStatus.
	 */
	public static Text getPermissionDeniedMessage(Activity activity, String permission)
	{
		if (hasPermissions(activity, permission)) {
			return null;
		}
		String permissionGroupLabel = getPermissionGroupLabel(activity, permission);
		return Phrases.deniedStatus(permissionGroupLabel);
	}
	
	@SuppressLint("NewApi")
	public static final boolean isBeforeAndroid12() {
		// True on API 30 and below.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
	}

	/**
	 * On 5.1+, ChoiceReceiver.clearChoice runs before each chooser is built, and the broadcast
	 * targets ChoiceReceiver explicitly by class.
	 */
	public static Intent createChooserWithReceiver(Intent target, CharSequence title, Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			ChoiceReceiver.clearChoice();
			Intent intent = new Intent(context, ChoiceReceiver.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
			// PendingIntent; FLAG_MUTABLE supplies the explicit mutability flag API 31 and later
			// require and lets the chooser fill in the chosen component. Before 5.1 no receiver is
			// attached, so no choice is reported.
			PendingIntent p = PendingIntent.getBroadcast(
					context,
					0,
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);
			return Intent.createChooser(target, title, p.getIntentSender());
		}
		else {
			return Intent.createChooser(target, title);
		}
	}
	
	/**
	 * Process-wide counter starting at 1; nextIdValue returns the current value and then
	 * increments, so successive calls yield 1, 2, 3 and so on.
	 */
	private static int nextId = 1;
	
	public static int nextIdValue() {
		return nextId++;
	}
	
	public static void disableOverScroll(View view) {
		// Only applied on API 30 and later; older versions keep the view's current over-scroll
		// mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			view.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@SuppressLint("NewApi")
	public static void drawRoundRectCompat(Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// aka Android 5.0
			canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
		}
		else {
			canvas.drawRect(left, top, right, bottom, paint);
		}
	}

	@SuppressLint("NewApi")
	public static final void finishTask(android.app.Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.finishAndRemoveTask();
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activity.finishAffinity();
			}
			else {
				activity.finish();
			}
		}
	}

	@SuppressLint("NewApi")
	public static final float getDpi(DisplayMetrics displayMetrics) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return displayMetrics.densityDpi;
		}
		else {
			return displayMetrics.xdpi;
		}
	}
	
	/**
	 * Only on API 21 and 22, and only when Build.MANUFACTURER matches the fixed string
	 * case-insensitively, is the context wrapped in the Holo light dialog theme; every other
	 * device gets the same context back.
	 */
	public static Context wrapContextForSamsung(Context context) {
		int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.LOLLIPOP && apiLevel <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
				return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
			}
		}
		return context;
	}
	
	@SuppressLint("NewApi")
	public static final ScreenSize getScreenSize(Activity activity) {
		ScreenSize out = new ScreenSize();
		Display display = activity.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			out.width = size.x;
			out.height = size.y;
		}
		else {
			out.width = display.getWidth();
			out.height = display.getHeight();
		}
		return out;
	}
	
	@SuppressLint("NewApi")
	public static int getLayoutFlags()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		}
		// 0x80000 on every version
		return 524288;
	}
	
	/**
	 * Falls back to the permission string itself when getPermissionInfo returns null, the group is
	 * the undefined group, or the label is null. An unknown permission name throws
	 * NameNotFoundException, which is caught and mapped to the input too.
	 */
	public static String getPermissionGroupLabel(Activity activity, String permission) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, 0);
			if (permissionInfo == null) {
				return permission;
			}
			if (Manifest.permission_group.UNDEFINED.equals(permissionInfo.group)) {
				return permission;
			}
			PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(permissionInfo.group, 0);
			CharSequence label = permissionGroupInfo.loadLabel(packageManager);
			return label == null ? permission : label.toString();
		}
		catch (PackageManager.NameNotFoundException e) {
			return permission;
		}
	}
	
	@SuppressLint("NewApi")
	public static boolean hasPermissions(Activity activity, String... permissions) {
		for (String permission : permissions) {
			// storage permissions are skipped on Android 13 and later
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
					continue;
				}
			}
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	
	public static void setSoftInputAdjust(Activity activity)
	{
		// setSoftInputMode replaces the whole mode value, so after this call only
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN is set and no adjust flag remains.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * The view's window token tells the input method which window to hide for. A null view or a
	 * missing service returns quietly, and HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
	 */
	public static final void hideKeyboard(Activity activity, View contextView)
	{
		if (contextView == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		imm.hideSoftInputFromWindow(contextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Masks uiMode to its night bits and compares them with UI_MODE_NIGHT_YES, so both NIGHT_NO
	 * and NIGHT_UNDEFINED give false; any error also yields false.
	 */
	public static boolean isDarkMode(Context context) {
		try {
			Configuration configuration = context.getResources().getConfiguration();
			if (configuration == null) {
				return false;
			}
			return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		}
		catch (Throwable e) {
			return false;
		}
	}
	
	/**
	 * Asks device states and returns whether screen is on.
	 */
	@SuppressLint("NewApi")
	public static boolean isScreenOn(Activity activity) {
		// A missing PowerManager is treated as screen on. From 4.4W, isInteractive replaces the
		// deprecated isScreenOn.
		PowerManager powerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			return powerManager.isInteractive();
		}
		else {
			return powerManager.isScreenOn();
		}
	}

	@SuppressLint("NewApi")
	public static final void setBackgroundCompat(View view, Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(background);
		}
		else {
			view.setBackgroundDrawable(background);
		}
	}
	
	@SuppressLint("NewApi")
	public static void putCustomApp(ContentValues v, String packageName, String uri) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.put("customAppPackage", packageName);
			v.put("customAppUri", uri);
		}
	}

	protected static void setWindowFlag(Window window, int flag, boolean enabled)
	{
		// only touches the flag when its state actually changes
		if (enabled) {
			// For example, enabling a flag already present in window.getAttributes().flags makes
			// no window call at all.
			if ((window.getAttributes().flags&flag) == 0) {
				window.addFlags(flag);
			}
		}
		else {
			if ((window.getAttributes().flags&flag) != 0) {
				window.clearFlags(flag);
			}
		}
	}

	/**
	 * Comparing first avoids calling setGravity, and any layout work it triggers, when the value
	 * is already in place.
	 */
	public static final void setGravityIfChanged(TextView view, int gravity) {
		if (view.getGravity() == gravity) {
			return;
		}
		view.setGravity(gravity);
	}
}
