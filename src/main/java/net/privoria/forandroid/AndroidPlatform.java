/*
 * Implements the Platform interface on Android, turning most requests into an Intent or a system
 * service call made through the DisplayScreen and its activity. File picking and the store page
 * work in two steps: pickFile and openStorePageForResult start an activity under their request
 * code, and handleActivityResult finishes the work when the result arrives, using pendingValue and
 * copyToLocal stored in between. canSearch looks up and caches the global search activity that
 * search later targets. Shortcut pinning draws its own icon with createLetterBitmap, and
 * readJsonValue fetches a URL and walks its JSON along a property path.
 */
package net.privoria.forandroid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Holder;
import app.common.core.Platform;

import app.fields.FieldDefinitions;

import h.b.d.io.MediaType;

import app.report.layout.Color2;
import app.report.layout.Placement;

import app.util.PropertyPath;

import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

import app.ui.labels.ErrorMessage;
import app.ui.labels.OpenLabel;
import app.ui.labels.SendLabel;

import app.format.StreamInputSource;

import app.text2.StringUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import net.privoria.forandroid.ui.CanvasShapes;
import net.privoria.forandroid.ui.TextFieldCell;

public class AndroidPlatform implements Platform {

  /**
   * Request code that handleActivityResult matches to route a picker result into pendingValue.
   */
  private static final int pickFileRequest = AndroidCompat.nextIdValue();

  /**
   * Request code for the store page; handleActivityResult accepts it whatever the result code.
   */
  private static final int marketRequest = AndroidCompat.nextIdValue();

  /**
   * Adds the layout flags from AndroidCompat and opens the target without keeping it in history,
   * allowing it to run in a separate task.
   */
  public static Intent createViewIntent(String action, Uri data) {
    Intent intent = new Intent(action, data);
    intent.addFlags(AndroidCompat.getLayoutFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    return intent;
  }

  /**
   * Receives the picked value; set by pickFile and cleared after the result is handled, so a late
   * or repeated result finds null and is ignored.
   */
  private Holder<String> pendingValue;

  /**
   * Cached by canSearch and used as the component by search; if canSearch has not run, it stays
   * null and the intent is resolved by its action alone.
   */
  private ComponentName globalSearchActivity;

  /**
   * Reset by openStorePageForResult and set to true only when handleActivityResult sees
   * marketRequest.
   */
  private boolean marketReturned;

  /**
   * Chosen in pickFile: true copies the picked content into the app folder and stores its display
   * name, false stores the URI string.
   */
  private boolean copyToLocal;

  private final DisplayScreen terminal;

  public AndroidPlatform(DisplayScreen terminal) {
    this.terminal = terminal;
  }

  /**
   * The bitmap is 120 dp square. At density 2 that is 240 px: corner radius 48, shadow size 7, so
   * seven layered shapes of alpha 64/7 = 9 each, shrinking by 1/8 per layer; the button is 226 px
   * at offset 7, and the letter is drawn 168 px tall, centred at x 120 with its baseline at y 184.
   */
  protected Bitmap createLetterBitmap(String text, float hue) {
    int size = Math.round(120 * getActivity().getResources().getDisplayMetrics().density);
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    int roundingRadius = (int)(size * .2f);
    int dropShadowSize = (int)(size * .03f);
    float shrink = 0;
    for (int index = 0; index < dropShadowSize; index++) {
      paint.setColor(CanvasShapes.toColorInt(new Color2(0, 0, 0, (int)(64f / dropShadowSize))));
      CanvasShapes.fillShape(canvas, paint, dropShadowSize / 2 + (int)(dropShadowSize * shrink / 2), dropShadowSize, (int)(size - dropShadowSize * .75 - dropShadowSize * shrink), (int)(size - dropShadowSize - dropShadowSize * shrink), roundingRadius, Placement.ALONE);
      shrink += 1f / (dropShadowSize + 1);
    }
    int buttonColorValue = CanvasShapes.toColorInt(getTerminal().getPastelColor(hue));
    int buttonSize = size - dropShadowSize * 2;
    CanvasShapes.drawButton(canvas, paint, buttonColorValue, dropShadowSize, dropShadowSize, buttonSize, buttonSize, Placement.ALONE, roundingRadius);
    int symbolY = (int)(size * .77f);
    paint.setTypeface(getTerminal().getSymbolTypeface());
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    paint.setTextSize((int)(size * .7f));
    paint.setTextAlign(Paint.Align.CENTER);
    // A null or empty text leaves the icon as a plain button with no letter.
    if (!StringUtils.isNullOrEmpty(text)) {
      canvas.drawText(text, size / 2, symbolY, paint);
    }
    return bitmap;
  }

  /**
   * setFlags replaces any earlier flags, leaving only read permission on the URI. With no MIME
   * type only the data is set, so resolution uses the URI alone.
   */
  protected Intent createFileViewIntent(Uri data, String mimeType) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    if (mimeType != null) {
      intent.setDataAndType(data, mimeType);
    }
    else {
      intent.setData(data);
    }
    return intent;
  }

  protected Activity getActivity() {
    return terminal.getActivity();
  }

  protected DisplayScreen getTerminal() {
    return terminal;
  }

  /**
   * The store request is handled before the result-code check because returning from the store
   * page ends setup whatever the store reports; other requests are ignored unless they return
   * RESULT_OK.
   */
  public void handleActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
    if (requestCode == marketRequest) {
      marketReturned = true;
      getTerminal().finishSetup();
      return;
    }
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (requestCode == pickFileRequest) {
      if (pendingValue == null) {
        return;
      }
      // The copy and the holder update run as a terminal task rather than directly in the result
      // callback.
      getTerminal().runTask(false, new Runnable() {
        @Override
        public void run() {
          String path = null;
          if (copyToLocal) {
            // the value gets the picked file's name, its content is copied to the local copy file
            try {
              Uri uri = resultData.getData();
              // For file URIs the name is the last path segment; for content URIs it is the
              // provider's DISPLAY_NAME column, when the query returns a row that has it.
              if (uri.getScheme().equals("file")) {
                path = uri.getLastPathSegment();
              }
              else if (uri.getScheme().equals("content")) {
                Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                  try {
                    if (cursor.moveToFirst()) {
                      int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                      if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                      }
                    }
                  }
                  finally {
                    cursor.close();
                  }
                }
              }
              // Fallback for a missing name: the text after the last slash of the URI path, or the
              // whole path when it has no slash. Any failure while finding the name is swallowed,
              // so the copy below still runs.
              if (path == null) {
                path = uri.getPath();
                int cut = path.lastIndexOf('/');
                if (cut != -1) {
                  path = path.substring(cut + 1);
                }
              }
            }
            catch (Throwable e) {
            }
            try {
              FileInputStream stream = (FileInputStream)getActivity().getContentResolver().openInputStream(resultData.getData());
              // The content is always stored under getCopyFileName; only the name recorded in the
              // holder differs between picks.
              getTerminal().getStorage().getAppFolder().copyFrom(getCopyFileName(), new StreamInputSource(stream));
              stream.close();
            }
            catch (IOException e) {
              // A failed copy clears the name, so the holder keeps its old value.
              path = null;
            }
          }
          else {
            // The mask keeps only the read grant from the returned flags, so only a persistable
            // read permission is taken, letting the stored URI string be opened later.
            int takeFlags = resultData.getFlags();
            takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION;
            AndroidCompat.takeUriPermission(getActivity().getContentResolver(), resultData.getData(), takeFlags);
            path = resultData.getDataString();
          }
          if (path != null) {
            try {
              pendingValue.setValue(path);
              getTerminal().refresh();
            }
            catch (RuntimeException e) {
              // A failure while setting the value or refreshing is reported, and pendingValue is
              // still cleared below.
              ErrorReporter.report();
            }
          }
          pendingValue = null;
        }
      });
    }
  }

  @Override
  public boolean canOpenFiles() {
    return true;
  }

  @Override
  public boolean canOpenUrl(String url) {
    Uri uri = Uri.parse(url);
    // True when at least one default-category activity can VIEW the URI with the type the content
    // resolver reports for it.
    Intent intent = createFileViewIntent(uri, getActivity().getContentResolver().getType(uri));
    List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (infos.size() > 0) {
      return true;
    }
    return false;
  }

  @Override
  public void openLocalFile(String localFileName, boolean readOnly) {
    String path = getTerminal().getStorage().getAppFolder().displayPath(localFileName);
    File file = new File(path);
    Uri uri = FileProvider.getUriForFile(getActivity(), getTerminal().getDevPackageName() + ".fileProvider", file);
    Uri fileUri = Uri.fromFile(file);
    String type = getActivity().getContentResolver().getType(fileUri);
    if (type == null) {
      MimeTypeMap map = MimeTypeMap.getSingleton();
      if (map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()))) {
        type = map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()));
      }
      else {
        type = "*/*";
      }
    }
    // Writable files are offered for editing; when no activity accepts ACTION_EDIT with this type,
    // a VIEW intent with the same URI, type and grants is started instead.
    String action = readOnly ? Intent.ACTION_VIEW : Intent.ACTION_EDIT;
    Intent intent = new Intent(action);
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.setDataAndType(uri, type);
    List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (infos.size() > 0) {
      getTerminal().startActivitySafely(intent);
    }
    else {
      intent = new Intent(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      intent.setDataAndType(uri, type);
      getTerminal().startActivitySafely(intent);
    }
  }

  @Override
  public void openUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    getTerminal().startChooserSafely(intent, OpenLabel.INSTANCE);
  }

  @Override
  public void openStorePage(final String packageName) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // First tries the market URI limited to the Play Store package; if no such activity
          // exists, the web store page is opened, and any failure there is ignored.
          Intent intent = createViewIntent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
          intent.setPackage("com.android.vending");
          getActivity().startActivity(intent);
        }
        catch (ActivityNotFoundException e1) {
          try {
            Intent intent = createViewIntent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            getActivity().startActivity(intent);
          }
          catch (Throwable e2) {
          }
        }
      }
    });
  }

  @Override
  public boolean canSearch() {
    // Global search is not offered below Jelly Bean. The search activity is looked up once, and a
    // null answer is looked up again on the next call.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      return false;
    }
    if (globalSearchActivity == null) {
      SearchManager searchManager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);
      globalSearchActivity = searchManager.getGlobalSearchActivity();
    }
    if (globalSearchActivity != null) {
      return true;
    }
    return false;
  }

  @Override
  public void showTextInput(final Holder<String> holder, final Text title, final boolean block) {
    // Loading ends before the dialog is posted. releaseResources then runs straight after posting,
    // not when the dialog closes, since runOnUiThread does not wait for the dialog.
    getTerminal().endLoading();
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Dialog dialog = new TextFieldCell(getTerminal(), title, holder, block);
        dialog.show();
        // The dim flag is cleared after show, once the dialog's window is set up, so the screen
        // behind stays undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }
    });
    getTerminal().releaseResources();
  }

  @Override
  public String getCopyFileName() {
    return "copy.tmp";
  }

  @Override
  public void sendText(String emailCode, String destination) {
    if (destination == null) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, emailCode);
      if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
        intent.setType("*/*");
      }
      getTerminal().startChooserSafely(intent, SendLabel.INSTANCE);
    }
    else {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", destination, null));
      intent.putExtra(Intent.EXTRA_TEXT, emailCode);
      getTerminal().startActivitySafely(intent);
    }
  }

  @SuppressLint("NewApi")
  @Override
  public void pinShortcut(Text name, String extension, float pastelRatio) {
    ShortcutManager systemService = getActivity().getSystemService(ShortcutManager.class);
    if (systemService == null) {
      return;
    }
    if (!systemService.isRequestPinShortcutSupported()) {
      return;
    }
    try {
      // The extension serves both as the shortcut id and as the MIME type of the launch intent,
      // whose data is an empty URI, so pinning the same extension again targets the same shortcut
      // id.
      ShortcutInfo.Builder builder = new ShortcutInfo.Builder(getActivity(), extension);
      String physicalName = StringUtils.capitalizeFirst(name.render(getTerminal().getLanguage()));
      builder.setShortLabel(physicalName);
      builder.setLongLabel(physicalName);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setComponent(new ComponentName(getActivity().getPackageName(), "net.privoria.linoteforandroid.LinoteActivity"));
      intent.setDataAndType(Uri.EMPTY, extension);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The icon letter is the first character of the capitalised name; an empty name throws here
      // and the catch below drops the request, so nothing is pinned.
      Bitmap bitmap = createLetterBitmap(physicalName.substring(0, 1), pastelRatio);
      builder.setIcon(Icon.createWithAdaptiveBitmap(bitmap));
      builder.setIntent(intent);
      ShortcutInfo shortcut = builder.build();
      Intent pinnedShortcutCallbackIntent = systemService.createShortcutResultIntent(shortcut);
      // The broadcast callback uses request code 0 and is immutable.
      PendingIntent successCallback = PendingIntent.getBroadcast(getActivity(), 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
      systemService.requestPinShortcut(shortcut, successCallback.getIntentSender());
    }
    catch (Throwable e) {
    }
  }

  @Override
  public boolean canShare() {
    return true;
  }

  @Override
  public void openFile(String file, boolean limitToExternal) {
    if (limitToExternal) {
      String[] permissions = new String[] {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      };
      // With limitToExternal, the storage permissions must be granted first; otherwise the call
      // returns without opening anything.
      if (!getTerminal().requestPermissions(false, true, permissions)) {
        return;
      }
    }
    // Dropbox share links need ?dl=1 to point at the file itself
    if (file.contains("www.dropbox.com/s/") && !file.contains("?dl=")) {
      file += "?dl=1";
    }
    Uri uri = Uri.parse(file);
    // The file string is parsed as a URI and viewed with the type the content resolver reports, or
    // by URI alone when it reports none.
    Intent intent = createFileViewIntent(uri, getActivity().getContentResolver().getType(uri));
    getTerminal().startActivitySafely(intent);
  }

  @SuppressLint("NewApi")
  @Override
  public boolean canPinShortcut() {
    // Needs API 26 for ShortcutManager, launcher support for pin requests and the launcher icon
    // id; any failure counts as not supported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        ShortcutManager systemService = getActivity().getSystemService(ShortcutManager.class);
        if (systemService == null) {
          return false;
        }
        if (!systemService.isRequestPinShortcutSupported()) {
          return false;
        }
        // Pinning is also offered only when BaseActivity.launcherIconId is not zero.
        if (BaseActivity.launcherIconId != 0) {
          return true;
        }
      }
      catch (Throwable e) {
      }
    }
    return false;
  }

  // cached value of the Firebase Test Lab system setting
  private Boolean firebaseTestLab;

  @Override
  public void initialize() {
  }

  @Override
  public boolean isTestDevice(String packageName, Context2 session) {
    if (firebaseTestLab == null) {
      try {
        firebaseTestLab = "true".equals(Settings.System.getString(getActivity().getContentResolver(), "firebase.test.lab"));
      }
      catch (Throwable e) {
        firebaseTestLab = false;
      }
    }
    return firebaseTestLab;
  }

  @Override
  public boolean openStorePageForResult(final String packageName, final boolean tryWeb) {
    marketReturned = false;
    getTerminal().endLoading();
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!tryWeb) {
          try {
            Intent intent = createViewIntent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            getActivity().startActivityForResult(intent, marketRequest);
          }
          catch (ActivityNotFoundException e1) {
            try {
              Intent intent = createViewIntent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
              getActivity().startActivityForResult(intent, marketRequest);
            }
            catch (Throwable e2) {
            }
          }
        }
        else {
          try {
            Intent intent = createViewIntent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            getActivity().startActivityForResult(intent, marketRequest);
          }
          catch (Throwable e) {
          }
        }
      }
    });
    getTerminal().releaseResources();
    return marketReturned;
  }

  /**
   * Returns null when the fetch, parse or walk fails at any step. Each segment picks one step: an
   * index alone reads an array element, a name with an index reads that member and then its
   * element, and a name alone reads a member. For example, segments (items, 2) and (title) read
   * {"items":[a,b,{"title":"x"}]} as "x".
   */
  @Override
  public String readJsonValue(String urlText, String variableName) {
    try {
      URL url = new URL(urlText);
      URLConnection urlConnection = url.openConnection();
      urlConnection.connect();
      JsonElement jsonPrimitive = JsonParser.parseReader(new InputStreamReader(urlConnection.getInputStream()));
      if (jsonPrimitive == null) {
        return null;
      }
      PropertyPath path = PropertyPath.parse(variableName);
      if (path == null) {
        return null;
      }
      for (PropertyPath.Segment segment : path.getSegments()) {
        if (segment.getName() == null && segment.getIndex() != null) {
          // Gson's getAsJsonArray and getAsJsonObject throw on the wrong element kind, and
          // array.get throws on an index out of range; the catch below turns these into null.
          JsonArray array = jsonPrimitive.getAsJsonArray();
          if (array == null) {
            return null;
          }
          jsonPrimitive = array.get(segment.getIndex());
        }
        else if (segment.getIndex() != null) {
          JsonObject object = jsonPrimitive.getAsJsonObject();
          if (object == null) {
            return null;
          }
          jsonPrimitive = object.get(segment.getName());
          if (jsonPrimitive == null) {
            return null;
          }
          JsonArray array = jsonPrimitive.getAsJsonArray();
          if (array == null) {
            return null;
          }
          jsonPrimitive = array.get(segment.getIndex());
        }
        else {
          JsonObject object = jsonPrimitive.getAsJsonObject();
          if (object == null) {
            return null;
          }
          jsonPrimitive = object.get(segment.getName());
        }
        if (jsonPrimitive == null) {
          return null;
        }
      }
      // The final element must be a primitive or a one-element array; getAsString throws otherwise
      // and the result is null.
      return jsonPrimitive.getAsString();
    }
    catch (Exception e) {
      return null;
    }
  }

  @Override
  public void search(String query) {
    Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Targets the activity cached by canSearch; "launcher-search" is passed as the source in the
    // app data.
    intent.setComponent(globalSearchActivity);
    Bundle appData = new Bundle();
    appData.putString("source", "launcher-search");
    intent.putExtra(SearchManager.APP_DATA, appData);
    intent.putExtra(SearchManager.QUERY, query);
    intent.putExtra(SearchManager.EXTRA_SELECT_QUERY, false);
    getTerminal().startActivitySafely(intent);
  }

  @Override
  public boolean canPickFiles() {
    return true;
  }

  @Override
  public boolean isDesktop() {
    return false;
  }

  /**
   * Installed by the Play Store app.
   */
  @Override
  public boolean isStoreBuild() {
    try {
      // Compares the installer package with the Play Store package; getInstallerPackageName throws
      // IllegalArgumentException when the package is not installed.
      return "com.android.vending".equals(getActivity().getPackageManager().getInstallerPackageName(getActivity().getPackageName()));
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  @Override
  public boolean ping(String address) {
    Runtime runtime = Runtime.getRuntime();
    try {
      // Sends one ping and blocks the caller until it exits. Only exit code 0 shows "OK" and
      // returns true; any other code, IOException or interruption shows the error message and
      // returns false.
      java.lang.Process process = runtime.exec(new String[] {"/system/bin/ping", "-c", "1", address});
      int exitValue = process.waitFor();
      if (exitValue == 0) {
        getTerminal().showMessage(new PlainText("OK"));
        return true;
      }
    }
    catch (IOException e) {
    }
    catch (InterruptedException e) {
    }
    getTerminal().showMessage(ErrorMessage.INSTANCE);
    return false;
  }

  @Override
  public void pickFile(Holder<String> stringField, boolean copyToLocal, MediaType mediaTypes) {
    // The picker title is the capitalised "open the file" phrase in the terminal language; a null
    // intent means no picker is available and nothing is recorded.
    Intent intent = AndroidCompat.createFilePickerIntent(getActivity(), StringUtils.capitalizeFirst(Phrases.openDefinite(FieldDefinitions.file).render(terminal.getLanguage())), mediaTypes, true);
    if (intent == null) {
      return;
    }
    // prepareForResult runs before the holder is stored, and the activity starts only after
    // pendingValue and copyToLocal are set, because the result handler reads both. A second pick
    // before the first result replaces the holder.
    getTerminal().prepareForResult();
    this.pendingValue = stringField;
    this.copyToLocal = copyToLocal;
    getTerminal().startActivityForResultSafely(intent, pickFileRequest);
  }

  @Override
  public boolean isMobile() {
    return true;
  }

}
