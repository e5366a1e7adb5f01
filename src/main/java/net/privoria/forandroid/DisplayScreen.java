package net.privoria.forandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.barcode.BarcodeCodec;
import app.barcode.BarcodeFormat;
import app.report.core.ReportExporter;
import app.barcode.LogoSource;
import app.layout.handler.StringHandler;
import app.layout.handler.ValueBinding;
import app.base.core.MapProvider;
import app.calendar.DateTimeFormatter;
import app.common.core.Platform;
import app.core.FileCache;
import app.core.Feature;
import app.core.License;
import app.core.Reading;
import app.core.WeatherSource;
import app.core.platform.format.ValueFormatter;
import app.core.session.Session;
import app.format.CollatorMatcher;
import app.format.DateFormatter;
import app.format.NumberFormatter;
import app.format.StreamInputSource;
import app.format.StreamSource;
import app.grid.cell.AbstractPrimitiveView;
import app.history.HistoryStore;
import app.history.ResultListener;
import app.layout.element.BoxElement;
import app.layout.element.Element;
import app.layout.element.FieldElement;
import app.layout.element.SpacerElement;
import app.layout.element.WrapElement;
import app.layout.node.CalcNode;
import app.layout.node.ScaleNode;
import app.layout.node.TextRunNode;
import app.menu.SettingsAction;
import app.menu.item.ChoiceItem;
import app.menu.item.CompoundItem;
import app.menu.item.DetailItem;
import app.menu.item.IconSpacing;
import app.menu.item.ItemGroup;
import app.menu.item.RadioGroup;
import app.menu.item.SelectableNode;
import app.menu.item.SizeSelector;
import app.menu.item.Spacing;
import app.menu.item.ToolbarItem;
import app.locale.account.User;
import app.metadata.MetadataStore;
import app.report.layout.BaseSettingsPage;
import app.report.layout.Color2;
import app.report.layout.ColorFilter2;
import app.report.layout.FontVariant;
import app.report.layout.Icon2;
import app.report.layout.PaletteColor;
import app.report.layout.RowStyle;
import app.report.layout.TextScale;
import app.report.layout.ToolbarPlacement;
import app.report.layout.TreeContext;
import app.report.layout.TreeNode;
import app.report.layout.element.FrameElement;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.DateSetting;
import app.settings.LicenceSettings;
import app.settings.Setting;
import app.settings.TextSetting;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.util.StringComparator;
import h.b.d.io.ByteStream;
import h.b.d.io.MediaType;
import app.core.Holder;
import app.core.Context2;
import app.diagnostic.Severity;
import app.ui.labels.ErrorLabel;
import app.fields.FieldDefinitions;
import app.text.phrase.PlainText;
import h.b.d.io.FileTimestamps;
import h.b.d.io.StreamProvider;
import h.b.d.io.Storage;
import app.report.layout.ImportSource;
import app.barcode.PixelGrid;
import android.graphics.Bitmap;
import net.privoria.forandroid.cifs.CifsManager;
import net.privoria.forandroid.dropbox.DropboxManager;
import net.privoria.forandroid.ftp.FtpManager;
import net.privoria.forandroid.googledrive.GoogleDriveManager;
import net.privoria.forandroid.map.MapField;
import net.privoria.forandroid.nextcloud.NextCloudManager;
import net.privoria.forandroid.onedrive.OneDriveManager;
import net.privoria.forandroid.storage.StorageFolders;
import net.privoria.forandroid.biometric.BiometricSecurity;
import net.privoria.forandroid.ui.TerminalEditText;
import net.privoria.forandroid.ui.ThemeScheme;
import net.privoria.forandroid.ui.TouchOverlay;
import net.privoria.forandroid.ui.UiUtils;
import ui.layout.step.CommandBuilder;
import ui.layout.step.Step;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * The app's Context2 on Android: the navigation engine of BaseSettingsPage drawn into plain views
 * (a title, a message line and a scrolling list of rows), the settings kept in SharedPreferences,
 * and the calls BaseActivity makes through its life cycle.
 *
 * The platform services of net.privoria.forandroid (AndroidPlatform, StorageFolders, EmailSender,
 * CameraImageField, NotificationRegistry, and, as the requirements accept their sources,
 * AndroidContactBook, MapField, CalendarSync and the cloud managers) are made with it; a getter
 * of a source the requirements refuse answers null, which Context2's callers check.
 */
public class DisplayScreen extends BaseSettingsPage {

  private static final String PREFERENCES_NAME = "settings";

  private static final int PERMISSION_REQUEST = 7;

  private final Activity activity;

  /**
   * Which import sources (storage, camera, cloud folders, map, contacts, calendar) get a service.
   */
  private final ColorFilter2 requirements;

  private final LicenceSettings settings;

  private final AndroidDateTimeInput dateFormatter;

  private final NumberFormatter numberFormat;

  private final StringComparator comparator;

  private final Timer timer;

  private final TextSetting textScaleSetting = new TextSetting("textScale");

  private TextScale textScale;

  private LinearLayout rootView;

  private TextView titleView;

  /**
   * The trail of where the page stands (its build's CommandBuilder, read as the page is laid out), drawn in trailView
   * above the title.
   */
  private CommandBuilder trail;

  private LinearLayout trailView;

  private TextView messageView;

  /** A service finished (finishSetup): the page drawn again keeps the message it showed. */
  private boolean keepMessage;

  private ScrollView scrollView;

  private LinearLayout listView;

  private TimerTask pending;

  private boolean layoutDirty;

  private boolean activityStarted;

  /**
   * The field that has the keyboard (KeyboardShowTask sets it) and its place among the page's
   * fields, so the focus survives a redraw.
   */
  public EditText focusedEditText;

  public int nextFieldIndex;

  public int focusFieldIndex = -1;

  public int focusSelectionStart = -1;

  public int focusSelectionEnd = -1;

  private TerminalEditText currentTextWatcher;

  private boolean drawing;

  private boolean keepScreenOn;

  private final Paint paint = new Paint();

  private Canvas canvas;

  /**
   * The drawing kit's measures and colours, made when the window is built.
   */
  public ThemeScheme theme;

  private Typeface symbolTypeface;

  private final EmailSender mailer;

  private final SmsSender smsGateway;

  private final AndroidContactBook contactBook;

  private final BiometricSecurity biometricSecurity;

  /**
   * Short notes go to the message line; an error's detail is a dialog the user acknowledges.
   */
  private final Reporter reporter = new Reporter() {
    @Override
    public void showShort(Severity severity, Text text) {
      showMessage(text);
    }

    @Override
    public void showDetail(Severity severity, Text text) {
      if (severity == Severity.ERROR) {
        showErrorDialog(text);
      } else {
        showMessage(text);
      }
    }

    @Override
    public void showErrorSummary() {
      showMessage(ErrorLabel.INSTANCE);
    }

    @Override
    public void showWarningSummary() {
      showMessage(FieldDefinitions.warning.plural());
    }
  };

  /** Null until initialize or initSession opens it. */
  private Session session;

  /**
   * The switches of optional behaviour. Low memory is the stored setting; no paid feature is on
   * and no licence check is skipped.
   */
  private final FeatureFlags features = new FeatureFlags() {
    private final License.Flag unset = new License.Flag() {
      @Override
      public boolean isSet() {
        return false;
      }
    };

    private final Switch off = new Switch() {
      @Override
      public boolean isEnabled() {
        return false;
      }
    };

    @Override
    public License.Flag lowMemory() {
      return new License.Flag() {
        @Override
        public boolean isSet() {
          BooleanSetting lowMemory = settings.getLowMemory();
          settings.restoreSetting(lowMemory);
          return lowMemory.getEnabled();
        }
      };
    }

    @Override
    public void freeMemory() {
      System.gc();
    }

    @Override
    public License.Flag advancedExport() {
      return unset;
    }

    @Override
    public Switch dataOrganizing() {
      return off;
    }

    @Override
    public Switch pdfReports() {
      return off;
    }

    @Override
    public License.Flag skipForcedLicenseCheck() {
      return unset;
    }

    @Override
    public License.Flag skipLicenseCheck() {
      return unset;
    }

    @Override
    public License.Flag useTrialDays() {
      return unset;
    }

    @Override
    public License.Flag extendedGracePeriod() {
      return unset;
    }
  };

  /**
   * Stand-in for the store's licence: nothing is bought, so no state is active, no flag is set and
   * no paid export is allowed. The installation date is the stored first run.
   */
  private final License license = new License() {
    private final State inactive = new State() {
      @Override
      public boolean isActive() {
        return false;
      }
    };

    private final Flag unset = new Flag() {
      @Override
      public boolean isSet() {
        return false;
      }
    };

    private final Grant refused = new Grant() {
      @Override
      public boolean isAllowed() {
        return false;
      }
    };

    @Override
    public State getStatus() {
      return inactive;
    }

    @Override
    public State getFeatures() {
      return inactive;
    }

    @Override
    public State getTrial() {
      return inactive;
    }

    @Override
    public Flag getProStatus() {
      return unset;
    }

    @Override
    public Flag getValidity() {
      return unset;
    }

    @Override
    public Flag getMenuHint() {
      return unset;
    }

    @Override
    public Grant getPdfExport() {
      return refused;
    }

    @Override
    public Grant getWatermark() {
      return refused;
    }

    @Override
    public Installation getInstallation() {
      return new Installation() {
        @Override
        public Date getDate() {
          DateSetting firstRun = settings.getFirstRunDate();
          settings.restoreSetting(firstRun);
          return firstRun.getDate();
        }
      };
    }

    @Override
    public Registration getRegistration() {
      return new Registration() {
        @Override
        public String getCode() {
          return null;
        }
      };
    }
  };

  private final AndroidPlatform platform;

  private final StorageFolders storage;

  private final CameraImageField imageField;

  /**
   * Made on first use: the clipboard service is there only once the activity is created.
   */
  private AndroidClipboard clipboard;

  private final NotificationRegistry notifications;

  private final CalendarSync calendar;

  private final MapField mapField;

  /**
   * The cloud and network folders, each made only when its source is required.
   */
  private final DropboxManager dropbox;

  private final GoogleDriveManager googleDrive;

  private final OneDriveManager oneDrive;

  private final NextCloudManager nextCloud;

  private final FtpManager ftp;

  private final CifsManager cifs;

  public DisplayScreen(final Activity activity, final ColorFilter2 requirements) {
    super(null, Locale.getDefault().toString());
    this.activity = activity;
    this.requirements = requirements;
    this.textScale = TextScale.MEDIUM;
    this.timer = new Timer("DisplayScreen", true);
    // One store serves the settings and the licence data; SharedPreferences are opened on first
    // use, since the activity has no context before it is attached.
    this.settings = new LicenceSettings() {
      @Override
      public void restoreSetting(Setting setting) {
        setting.setValue(getSharedPreferences().getString(setting.getKey(), null));
      }

      @Override
      public void storeSetting(Setting setting) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (setting.getValue() == null) {
          editor.remove(setting.getKey());
        } else {
          editor.putString(setting.getKey(), setting.getValue());
        }
        editor.commit();
      }
    };
    this.dateFormatter = new AndroidDateTimeInput(this);
    this.numberFormat = new NumberFormatter();
    this.comparator = new CollatorMatcher();
    addFeature(dateFormatter);
    addFeature(numberFormat);
    this.mailer = new EmailSender(this);
    this.smsGateway = new SmsSender(this);
    this.contactBook = requirements.accept(ImportSource.CONTACTS) ? new AndroidContactBook(this) : null;
    this.biometricSecurity = new BiometricSecurity(this);
    addFeature(biometricSecurity);
    this.platform = new AndroidPlatform(this);
    this.imageField = new CameraImageField(this);
    addFeature(imageField);
    this.notifications = new NotificationRegistry(this);
    this.calendar = requirements.accept(ImportSource.CALENDAR) ? new CalendarSync(this) : null;
    if (calendar != null) {
      addFeature(calendar);
    }
    this.mapField = requirements.accept(ImportSource.MAP) ? new MapField(this) : null;
    if (mapField != null) {
      addFeature(mapField);
    }
    this.dropbox = requirements.accept(ImportSource.DROPBOX) ? new DropboxManager(activity, this) : null;
    this.googleDrive = requirements.accept(ImportSource.GOOGLE_DRIVE) ? new GoogleDriveManager(activity, this) : null;
    this.oneDrive = requirements.accept(ImportSource.ONEDRIVE) ? new OneDriveManager(activity, this) : null;
    this.nextCloud = requirements.accept(ImportSource.NEXTCLOUD) ? new NextCloudManager(activity, this) : null;
    this.ftp = requirements.accept(ImportSource.FTP) ? new FtpManager(activity, this) : null;
    this.cifs = requirements.accept(ImportSource.CIFS) ? new CifsManager(activity, this) : null;
    // Made last: it registers its synchronization feature and lists the managers above.
    this.storage = new StorageFolders(this);
    addFeature(storage);
  }

  /**
   * Starts the user's session: from now on records are stamped with its start time, in the
   * binders of the storage's own folder (both its store and its account). No licence is bought here, so the session's licence is
   * not valid and its trial is over.
   */
  private void openSession() {
    final Date start = dateFormatter.getNow();
    session = new Session() {
      @Override
      public Date getDate() {
        return start;
      }

      /** The binder files live in the storage's own folder, on the device or on a card. */
      @Override
      public Account getAccount() {
        return storage.getAppFolder();
      }

      @Override
      public Store getStore() {
        return storage.getAppFolder();
      }

      @Override
      public Session.License getLicense() {
        return new Session.License() {
          @Override
          public boolean isValid() {
            return false;
          }
        };
      }

      @Override
      public Trial getTrial() {
        return new Trial() {
          @Override
          public boolean isExpired() {
            return true;
          }
        };
      }
    };
  }

  /**
   * Opens the session without building the window (a command run, or a record opened from
   * outside before the first page): the stored settings, and with them the storage folders, are
   * read.
   */
  public void initSession() {
    restoreSettings();
    openSession();
  }

  public DropboxManager getDropboxManager() {
    return dropbox;
  }

  public GoogleDriveManager getGoogleDriveManager() {
    return googleDrive;
  }

  public OneDriveManager getOneDriveManager() {
    return oneDrive;
  }

  public NextCloudManager getNextCloudManager() {
    return nextCloud;
  }

  public FtpManager getFtpManager() {
    return ftp;
  }

  public CifsManager getCifsManager() {
    return cifs;
  }

  /**
   * Whether the text is drawn larger than the medium size.
   */
  public boolean isTextZoomEnabled() {
    return textScale.getFactor() > 1.0f;
  }

  public Bitmap loadBitmap(PixelGrid picture) {
    return imageField.toBitmap(picture, false);
  }

  private SharedPreferences getSharedPreferences() {
    return activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * Builds the window (title, message line, scrolling list) and restores the stored settings.
   */
  public void initialize() {
    restoreSettings();
    openSession();
    settings.restoreSetting(textScaleSetting);
    for (TextScale scale : TextScale.values()) {
      if (scale.name().equals(textScaleSetting.getValue())) {
        textScale = scale;
      }
    }
    restoreSelectedColor();
    rootView = new LinearLayout(activity);
    rootView.setOrientation(LinearLayout.VERTICAL);
    trailView = new LinearLayout(activity);
    HorizontalScrollView trailScroll = new HorizontalScrollView(activity);
    trailScroll.addView(trailView);
    rootView.addView(trailScroll);
    titleView = new TextView(activity);
    titleView.setTextSize(20);
    titleView.setPadding(toPixels(12), toPixels(8), toPixels(12), toPixels(8));
    rootView.addView(titleView);
    messageView = new TextView(activity);
    messageView.setPadding(toPixels(12), 0, toPixels(12), 0);
    messageView.setVisibility(View.GONE);
    rootView.addView(messageView);
    scrollView = new ScrollView(activity);
    listView = new LinearLayout(activity);
    listView.setOrientation(LinearLayout.VERTICAL);
    scrollView.addView(listView);
    rootView.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    activity.setContentView(rootView);
    layoutScreen();
    layoutParamsByAlign();
    // With the biometric lock on, the user proves who he is before using the app, or it closes.
    biometricSecurity.startCheck();
  }

  public LicenceSettings licenceSettings() {
    return settings;
  }

  @Override
  public AppSettings getSettings() {
    return settings;
  }

  public AppSettings getSettingStore() {
    return settings;
  }

  public AppSettings getSettingsRegistry() {
    return settings;
  }

  public void showStep(Step step) {
    navigateTo(step);
  }

  /**
   * Back: shows the previous page. False when there is none, so the activity closes.
   */
  public boolean showPreviousPage() {
    commitFocusedField();
    return goBack();
  }

  /**
   * The platform services will take their results here; the page that asked is shown again.
   */
  public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    UiUtils.setAwaitingResult(false);
    // Each service acts only on the request codes it asked with.
    platform.handleActivityResult(requestCode, resultCode, data);
    storage.onFilePicked(requestCode, resultCode, data);
    imageField.onActivityResult(requestCode, resultCode, data);
    mailer.onActivityResult(requestCode, resultCode, data);
    if (contactBook != null) {
      contactBook.onActivityResult(requestCode, resultCode, data);
    }
    if (mapField != null) {
      mapField.onActivityResult(requestCode, resultCode, data);
    }
    if (googleDrive != null) {
      googleDrive.onActivityResult(requestCode, resultCode, data);
    }
    if (oneDrive != null) {
      oneDrive.onActivityResult(requestCode, resultCode, data);
    }
    if (dropbox != null) {
      dropbox.onActivityResult(requestCode, resultCode, data);
    }
    if (getRequestedStep() != null) {
      navigateTo(getRequestedStep());
    }
  }

  public boolean isSettingsOpen() {
    for (Step step = getRequestedStep(); step != null; step = step.getParent()) {
      if (step instanceof SettingsAction) {
        return true;
      }
    }
    return false;
  }

  public void markLayoutDirty() {
    layoutDirty = true;
  }

  /**
   * The screen changed (turned, night mode): the kit's measures and colours are made again.
   */
  public void layoutScreen() {
    layoutDirty = false;
    theme = new ThemeScheme(this, isNightMode(), activity.getResources().getDisplayMetrics().density);
  }

  /**
   * Lays the window out right to left or left to right as the alignment setting says, and draws
   * the current page again.
   */
  public void layoutParamsByAlign() {
    updateView();
    reexecute();
  }

  /**
   * The activity is destroyed: no task runs any more and the views are let go.
   */
  public void activityDestroyed() {
    timer.cancel();
    if (listView != null) {
      listView.removeAllViews();
    }
  }

  /**
   * The menu key: opens the page's own menu (its MORE toolbar item, which the page keeps as its overlay step);
   * a page without one opens the settings page over it.
   */
  public void menuKeyPressed() {
    if (getOverlayStep() != null) {
      navigateTo(getOverlayStep());
    } else if (!isSettingsOpen()) {
      navigateTo(new SettingsAction(getRequestedStep()));
    }
  }

  /**
   * The activity stops: the keyboard goes and the focused field lets go.
   */
  public void activityStopped() {
    if (focusedEditText != null) {
      InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (input != null) {
        input.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
      }
      focusedEditText.clearFocus();
      focusedEditText = null;
    }
  }

  /**
   * The activity pauses: what is typed in the focused field is kept, and the map field's sensors
   * and location updates stop.
   */
  public void activityPaused() {
    commitFocusedField();
    if (mapField != null) {
      mapField.onPause();
    }
  }

  /**
   * Reads the settings again before a background run.
   */
  public void syncState() {
    restoreSettings();
  }

  public DisplayScreen navigator() {
    return this;
  }

  /**
   * Whether background runs may go on: only while asked for and the activity is not finishing.
   */
  public boolean canRunInBackground(boolean active) {
    return active && !activity.isFinishing();
  }

  public TimerTask getPending() {
    return pending;
  }

  /**
   * With the auto-close-if-screen-off setting the activity closes as soon as the screen goes off.
   */
  public boolean closesWhenScreenOff() {
    return isAutoCloseScreenOff();
  }

  public long getRefreshMinutes() {
    return getAutoCloseDelay();
  }

  @Override
  public boolean supportsScreenOff() {
    return true;
  }

  /**
   * Runs a task off the UI thread; with refreshAfter the page is drawn again once it is done.
   */
  public void runTask(final boolean refreshAfter, final Runnable task) {
    ActiveTasks.items.add(task);
    pending = new TimerTask() {
      @Override
      public void run() {
        // The task holds the page lock, as a build of the page does (refresh): it never writes what a drawing reads.
        getLock().lock();
        try {
          task.run();
        } catch (RuntimeException e) {
          app.core.ErrorReporter.report(); // a failing task must not cancel the timer the next tasks run on
        } finally {
          getLock().unlock();
          ActiveTasks.items.remove(task);
          if (refreshAfter) {
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                restoreRootIfEmpty();
              }
            });
          }
        }
      }
    };
    timer.schedule(pending, 0L);
  }

  /**
   * Asks for the permissions not yet granted; true when all are granted already.
   */
  public boolean requestPermissions(boolean wait, boolean explain, String... permissions) {
    boolean granted = true;
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        granted = false;
      }
    }
    if (!granted) {
      ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST);
    }
    return granted;
  }

  /**
   * Once granted, the page that asked is shown again so that it can go on.
   */
  public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != PERMISSION_REQUEST || grantResults.length == 0) {
      return;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }
    if (getRequestedStep() != null) {
      navigateTo(getRequestedStep());
    }
  }

  /**
   * A service is about to start an activity for its result: the result is awaited.
   */
  public void markRequest() {
    UiUtils.setAwaitingResult(true);
  }

  public void prepareForResult() {
    markRequest();
  }

  /**
   * The awaited result came in and the service is done with it: the page is shown again, with the
   * message the service showed (an error, say).
   */
  public void finishSetup() {
    UiUtils.setAwaitingResult(false);
    keepMessage = true;
    refreshScreen();
  }

  public void setActivityStarted(boolean started) {
    activityStarted = started;
  }

  /**
   * A file came from another app (the file picker): it becomes the engine's input, which the
   * page reads when it is drawn again.
   */
  public void openPickedFile(String name, StreamProvider provider, FileTimestamps timestamps) {
    openFile(name, provider, timestamps);
  }

  /**
   * A file handed to the app (opened or shared from another app) becomes the engine's input.
   */
  public void openFile(String name, StreamProvider provider, FileTimestamps timestamps) {
    setInput(name, provider, timestamps);
  }

  /**
   * The app's name, shown as the window's title until a page gives its own.
   */
  public void setTitle(Text title) {
    setMainText(title);
  }

  public void setVersion(Text version) {
    setSecondaryText(version);
  }

  public Step getCurrentPage() {
    return getRequestedStep();
  }

  public void addListener(Feature feature) {
    addFeature(feature);
  }

  public void setCurrentUser(User user) {
    setUser(user);
  }

  /**
   * Back in front: a layout left for later (the screen turned while the settings were open) is
   * done now, a Dropbox sign-in started before is finished, and the map field's sensors listen.
   */
  public void onResumeUi() {
    if (layoutDirty && !isSettingsOpen()) {
      layoutScreen();
      layoutParamsByAlign();
    }
    // back from Dropbox's sign-in page (its library hands the result over in onResume)
    if (dropbox != null) {
      dropbox.authenticate();
    }
    if (mapField != null) {
      mapField.onResume();
    }
  }

  public void startActivitySafely(Intent intent) {
    try {
      activity.startActivity(intent);
      activityStarted = true;
    } catch (ActivityNotFoundException e) {
      showMessage(null, e.getMessage());
    }
  }

  public void startActivityForResultSafely(Intent intent, int requestCode) {
    try {
      UiUtils.setAwaitingResult(true);
      activity.startActivityForResult(intent, requestCode);
      activityStarted = true;
    } catch (ActivityNotFoundException e) {
      UiUtils.setAwaitingResult(false);
      showMessage(null, e.getMessage());
    }
  }

  public void startChooserSafely(Intent intent, Text title) {
    startActivitySafely(Intent.createChooser(intent, title.render(getLanguage())));
  }

  public void startChooserForResultSafely(Intent intent, Text title, int requestCode) {
    startActivityForResultSafely(Intent.createChooser(intent, title.render(getLanguage())), requestCode);
  }

  public Intent createShareIntent(Intent intent, Text title) {
    return Intent.createChooser(intent, title.render(getLanguage()));
  }

  public File getCacheDirectory() {
    return activity.getCacheDir();
  }

  public File getTemporaryDirectory() {
    File folder = new File(activity.getCacheDir(), "temp");
    folder.mkdirs();
    return folder;
  }

  public String getDevPackageName() {
    return activity.getPackageName();
  }

  /**
   * The icon font the app's symbols are drawn with.
   */
  public Typeface getSymbolTypeface() {
    if (symbolTypeface == null) {
      symbolTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/fontawesome_webfont.ttf");
    }
    return symbolTypeface;
  }

  public Color2 toColor(PaletteColor color) {
    return colorOf(color);
  }

  public Color2 toFillColor(PaletteColor color) {
    return getBackgroundColor(color);
  }

  /**
   * The ARGB value Android paints with (Color2's insets view: top alpha, left red, bottom green,
   * right blue).
   */
  public int toColorValue(Color2 color) {
    return Color.argb(color.getTop(), color.getLeft(), color.getBottom(), color.getRight());
  }

  public PaletteColor getTint() {
    return getMainColor();
  }

  /**
   * The page's ground colour, which tints are blended into.
   */
  public Color2 getBaseColor() {
    return isNightMode() ? Color2.BLACK : Color2.WHITE;
  }

  public boolean isDarkMode() {
    return isNightMode();
  }

  public boolean isDarkTheme() {
    return isNightMode();
  }

  /**
   * A light tint of the hue (0 to 1), as for the letter icons of shortcuts.
   */
  public Color2 getPastelColor(float hue) {
    return hueTintColor(hue);
  }

  public Color2 getForegroundColor(PaletteColor color) {
    return getTextColor(color);
  }

  /**
   * The colour the user chose for the page (the tint the tools draw with).
   */
  public PaletteColor getCurrentStyle() {
    return getMainColor();
  }

  /**
   * The colour of plain text.
   */
  public Color2 getDefaultTextColor() {
    return getForegroundColor(null);
  }

  /**
   * The text colour of a colour (null: plain text), paled by half when dimmed, as for disabled tools.
   */
  public Color2 getMutedColor(PaletteColor color, boolean dimmed) {
    Color2 text = getForegroundColor(color);
    return dimmed ? text.lighten(0.5) : text;
  }

  /**
   * Aligns a text to the reading side the alignment setting gives, or centres it.
   */
  public void setTextAlignment(TextView view, boolean centered) {
    if (centered) {
      view.setGravity(Gravity.CENTER_HORIZONTAL);
    } else {
      view.setGravity(getRightToLeftSetting().getEnabled() ? Gravity.RIGHT : Gravity.LEFT);
    }
  }

  public int toPixels(int dp) {
    return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void show(Text text) {
    showMessage(text);
  }

  public void showText(Text text) {
    showMessage(text);
  }

  public void showStatus(Text text) {
    showMessage(text);
  }

  public void showError(Text text) {
    showMessage(text);
  }

  /**
   * An error the user must acknowledge: a dialog over the page.
   */
  public void showErrorDialog(final Text text) {
    final String message = text.render(getLanguage());
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
      }
    });
  }

  @Override
  public void showMessage(Text text) {
    showMessage(text, null);
  }

  private void showMessage(final Text text, final String plain) {
    final String message = text != null ? text.render(getLanguage()) : plain;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (messageView != null) {
          messageView.setText(message);
          messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        }
      }
    });
  }

  /**
   * A service's work is done and it hands over to a dialog: the status line goes.
   */
  public void endLoading() {
    showMessage(null, null);
  }

  /**
   * A dialog was posted over the page: the page's fields no longer claim the keyboard on a redraw.
   */
  public void releaseResources() {
    clearFocusTarget();
  }

  @Override
  public void showSlowWarning(Text text) {
    showMessage(text);
  }

  public View getContentView() {
    return rootView;
  }

  // ---- the engine's hooks: the page drawn into the list ----

  /**
   * A page that queues itself again as its drawing ends (one that waits, as a resynchronization
   * polling for its folder, or a progress pass) is drawn again after this drawing, not inside it:
   * inside, each pass would nest in the last without end.
   */
  @Override
  public void setPendingStep(Step step) {
    if (drawing && step != null && step == getPendingStep() && step == getRequestedStep()) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          if (getPendingStep() != null) {
            refresh();
          }
        }
      });
      return;
    }
    super.setPendingStep(step);
  }

  @Override
  protected void onStepChanged() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      refresh();
    } else {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          refresh();
        }
      });
    }
  }

  @Override
  protected void beginRefresh() {
    drawing = true;
    trail = null;
    nextFieldIndex = 0;
    focusedEditText = null;
    // A message belongs to the page it was shown on.
    if (messageView != null && !keepMessage) {
      messageView.setText(null);
      messageView.setVisibility(View.GONE);
    }
    keepMessage = false;
    if (listView != null) {
      listView.removeAllViews();
    }
  }

  @Override
  public void layoutTree(TreeContext treeContext) {
    trail = treeContext.getRoot();
    super.layoutTree(treeContext);
  }

  @Override
  protected void finishRefresh() {
    drawing = false;
    Step step = getRequestedStep();
    // Each entry of the trail, in order, opens its step when tapped; the first page (no parent) shows only its title.
    if (trailView != null) {
      trailView.removeAllViews();
      if (trail != null && step != null && step.getParent() != null) {
        for (final CommandBuilder.Entry entry : trail.getEntries()) {
          TextView crumb = newRow(new TextView(activity), StringUtils.capitalizeFirst(entry.getCommand().render(getLanguage())), true);
          if (entry.getStep() != null) {
            crumb.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                commitFocusedField();
                navigateTo(entry.getStep());
              }
            });
          }
          trailView.addView(crumb);
        }
      }
    }
    Text titleText = step != null && step.getCommand() != null ? step.getCommand() : getMainText();
    String title = titleText != null ? StringUtils.capitalizeFirst(titleText.render(getLanguage())) : null;
    if (title != null) {
      activity.setTitle(title);
    }
    if (titleView != null) {
      titleView.setText(title);
    }
    if (scrollView != null) {
      scrollView.scrollTo(0, 0);
    }
  }

  /**
   * The window follows the alignment setting: right to left or left to right.
   */
  @Override
  protected void updateView() {
    if (rootView != null) {
      rootView.setLayoutDirection(getRightToLeftSetting().getEnabled() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
  }

  /**
   * The words of an item: its text runs, without the icons drawn in the symbol font, each after
   * the space its state asks for (none, breakable or not), where no space stands there already.
   */
  public String textOf(TreeNode first) {
    StringBuilder text = new StringBuilder();
    for (TreeNode node = first; node != null; node = node.getParent()) {
      if (node instanceof TextRunNode && ((TextRunNode) node).getFontVariant(this) != FontVariant.SYMBOL) {
        String run = ((TextRunNode) node).getText(this);
        if (text.length() > 0 && !isSpace(text.charAt(text.length() - 1)) && !run.isEmpty() && !isSpace(run.charAt(0))) {
          text.append(node.getState().symbol());
        }
        text.append(run);
      }
    }
    return text.toString().trim();
  }

  private static boolean isSpace(char c) {
    return Character.isWhitespace(c) || Character.isSpaceChar(c);
  }

  private void addRow(View view) {
    if (listView != null) {
      listView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
  }

  private void addGap(int height) {
    if (listView != null && height > 0) {
      View gap = new View(activity);
      listView.addView(gap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPixels(height)));
    }
  }

  private TextView newRow(TextView row, String text, boolean enabled) {
    row.setText(text);
    row.setTextSize(16 * textScale.getFactor());
    row.setMinHeight(toPixels(44));
    row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    row.setPadding(toPixels(12), toPixels(4), toPixels(12), toPixels(4));
    row.setEnabled(enabled);
    return row;
  }

  /**
   * Each row, button and toggle of the page: a click opens its step. The item's enabled flag
   * marks it as pressed (the current page's own entry), not as usable.
   */
  @Override
  public void visitToolbarItem(final ToolbarItem item) {
    String text = textOf(item.getFirstChild());
    if (text.isEmpty() && item.getType() == null && item.getContext() != null && item.getContext().getCommand() != null) {
      // A button given only its step (addButton(step), no icon or words of its own) reads as the
      // step's label.
      text = StringUtils.capitalizeFirst(item.getContext().getCommand().render(getLanguage()));
    }
    Boolean toggled = toggleState(item);
    TextView row;
    if (toggled != null) {
      CheckBox box = new CheckBox(activity);
      box.setChecked(toggled);
      row = newRow(box, text, true);
    } else if (text.isEmpty() && item.getType() != null) {
      // A button with only an icon (back, close ...): the icon in the symbol font, named by its
      // step.
      row = newRow(new TextView(activity), item.getType().getCode(), true);
      row.setTypeface(getSymbolTypeface());
    } else {
      row = newRow(new TextView(activity), text, true);
    }
    if (text.isEmpty() && item.getContext() != null && item.getContext().getCommand() != null) {
      row.setContentDescription(item.getContext().getCommand().render(getLanguage()));
    }
    row.setActivated(item.isEnabled());
    // a hidden step (a confirm not yet confirmed) is drawn grey and does nothing
    if (item.getContext() != null && !item.getContext().isHidden()) {
      row.setClickable(true);
      row.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          commitFocusedField();
          navigateTo(item.getContext());
        }
      });
    }
    addRow(row);
  }

  /**
   * Whether the item is a toggle, on or off: its kind says so, or its icon (a text run in the
   * symbol font) is the toggle's. Null for other items.
   */
  private Boolean toggleState(ToolbarItem item) {
    if (item.getKind() == RowStyle.TOGGLE_ON || item.getKind() == RowStyle.TOGGLE_OFF) {
      return item.getKind() == RowStyle.TOGGLE_ON;
    }
    for (TreeNode node = item.getFirstChild(); node != null; node = node.getParent()) {
      if (node instanceof TextRunNode && ((TextRunNode) node).getFontVariant(this) == FontVariant.SYMBOL) {
        String code = ((TextRunNode) node).getText(this);
        if (Icon2.TOGGLE_ON.getCode().equals(code)) {
          return Boolean.TRUE;
        }
        if (Icon2.TOGGLE_OFF.getCode().equals(code)) {
          return Boolean.FALSE;
        }
      }
    }
    return null;
  }

  /**
   * A text field bound to its handler; the keyboard's done key commits what is typed and shows
   * the field's next step (or the page again).
   */
  @Override
  public void visitCompoundItem(final CompoundItem item) {
    TerminalEditText field = new TerminalEditText(activity, this);
    field.setHint(item.getTitle());
    field.setText(item.getModel().getValue());
    field.setSingleLine(!item.isMultiline());
    boolean focus = field.setup(item.getModel(), !item.isMultiline(), EditorInfo.IME_ACTION_DONE, false, item.getTarget());
    addRow(field);
    if (focus) {
      field.focusAndRestoreSelection();
    }
  }

  /**
   * Hands what is typed in the focused field to its handler without leaving the page.
   */
  private void commitFocusedField() {
    if (focusedEditText instanceof TerminalEditText) {
      ((TerminalEditText) focusedEditText).flushText(false);
    }
  }

  public TerminalEditText getCurrentTextWatcher() {
    return currentTextWatcher;
  }

  public void setCurrentTextWatcher(TerminalEditText field) {
    currentTextWatcher = field;
  }

  /**
   * Records the focused field and its selection, so that the next drawing restores them.
   */
  public void setFocusTarget(int fieldIndex, int selectionStart, int selectionEnd) {
    focusFieldIndex = fieldIndex;
    focusSelectionStart = selectionStart;
    focusSelectionEnd = selectionEnd;
  }

  public void setFocusIndex(int fieldIndex) {
    setFocusTarget(fieldIndex, -1, -1);
  }

  public void clearFocusTarget() {
    setFocusTarget(-1, -1, -1);
  }

  /**
   * True while the page's views are being rebuilt.
   */
  public boolean isDrawing() {
    return drawing;
  }

  public void executeStep(Step step) {
    navigateTo(step);
  }

  /**
   * Shows the current page again.
   */
  public void reexecute() {
    if (getRequestedStep() != null) {
      navigateTo(getRequestedStep());
    }
  }

  /**
   * Shows the current page again from any thread (a service's result came in).
   */
  public void refreshScreen() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        reexecute();
      }
    });
  }

  public void refreshUi() {
    refreshScreen();
  }

  /**
   * An alarm (a reminder) went off: the page is shown again with what is now due.
   */
  public void onAlarm() {
    refreshScreen();
  }

  /**
   * Another activity is about to act on the data: what is typed in the focused field is
   * committed first.
   */
  public void flushPending() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      commitFocusedField();
    } else {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          commitFocusedField();
        }
      });
    }
  }

  /**
   * A service finished loading (a folder was connected): the page is shown again.
   */
  public void onLoadComplete() {
    refreshScreen();
  }

  /**
   * The content behind a picked file's address; an empty stream when it cannot be opened.
   */
  public ByteStream openBitmapStream(Uri uri) {
    return openByteStream(uri);
  }

  public ByteStream openByteStream(Uri uri) {
    try {
      return new StreamInputSource(activity.getContentResolver().openInputStream(uri));
    } catch (FileNotFoundException e) {
      return StreamSource.EMPTY;
    }
  }

  /**
   * Shows the current page again unless another step is already queued.
   */
  public void reexecuteActionIfNone() {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        restoreRootIfEmpty();
      }
    });
  }

  /**
   * Waits up to the given time for the page lock to be free; false when it stayed taken.
   */
  public boolean waitForLock(long millis) {
    try {
      if (getLock().tryLock(millis, TimeUnit.MILLISECONDS)) {
        getLock().unlock();
        return true;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return false;
  }

  /**
   * Written to the system log, and to the log the format settings page shows when it keeps one.
   */
  public void logDebug(String message) {
    Log.d("DisplayScreen", message);
    appendLog(message);
  }

  public void setKeepScreenOn(boolean keepOn) {
    keepScreenOn = keepOn;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (keepScreenOn) {
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
      }
    });
  }

  public boolean isKeepScreenOn() {
    return keepScreenOn;
  }

  /**
   * A number field bound to its handler, committed like a text field.
   */
  @Override
  public void visitDetailItem(DetailItem item) {
    TerminalEditText field = new TerminalEditText(activity, this);
    field.setHint(item.getTitle());
    if (item.getInfo().getValue() != null) {
      field.setText(item.getInfo().format(this));
    }
    field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    boolean focus = field.setup(item.getInfo(), true, EditorInfo.IME_ACTION_DONE, false, null);
    addRow(field);
    if (focus) {
      field.focusAndRestoreSelection();
    }
  }

  @Override
  public void visitChoiceItem(ChoiceItem choice) {
    TextView row = newRow(new TextView(activity), textOf(choice.getFirstChild()), true);
    row.setActivated(choice.isEnabled());
    addRow(row);
  }

  /**
   * The members of a group as radio buttons; a choice hands its index to the group's handler.
   */
  @Override
  public void visitRadioGroup(final RadioGroup item) {
    android.widget.RadioGroup group = new android.widget.RadioGroup(activity);
    for (int i = 0; i < item.getMemberCount(); i++) {
      final ChoiceItem member = item.getMember(i);
      if (member == null) {
        continue;
      }
      final int index = member.getIndex() != null ? member.getIndex() : i;
      RadioButton button = new RadioButton(activity);
      newRow(button, textOf(member.getFirstChild()), true);
      group.addView(button);
      button.setChecked(item.getGroupType().getValue() == index);
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          item.getGroupType().handle(DisplayScreen.this, String.valueOf(index));
          if (getRequestedStep() != null) {
            navigateTo(getRequestedStep());
          }
        }
      });
    }
    addRow(group);
  }

  /**
   * A drawing (the page's canvas): its shapes are drawn by drawWithCanvas, its hotspots open
   * their steps when touched.
   */
  @Override
  public void visitItemGroup(ItemGroup group) {
    TouchOverlay overlay = new TouchOverlay(activity, this, group);
    for (Spacing hotspot : group.getChildren()) {
      overlay.addDrawAction(hotspot);
    }
    if (listView != null) {
      listView.addView(overlay, new LinearLayout.LayoutParams(toPixels(group.getWidth()), toPixels(group.getHeight())));
    }
  }

  /**
   * Draws a drawing's shapes, in its own units scaled to the screen, and marks the hotspot under
   * the finger.
   */
  public void drawWithCanvas(ItemGroup group, Canvas target) {
    float density = activity.getResources().getDisplayMetrics().density;
    canvas = target;
    canvas.save();
    canvas.scale(density, density);
    try {
      for (Element child = group.getFirstElement(); child != null; child = child.getParent()) {
        child.accept(this);
      }
    } finally {
      canvas.restore();
      canvas = null;
    }
    if (group.getHovered() != null) {
      Spacing hovered = group.getHovered();
      paint.reset();
      paint.setColor(0x40000000);
      target.drawRect(hovered.getLeft(), hovered.getTop(), hovered.getRight(), hovered.getBottom(), paint);
    }
  }

  public void executeSource(Step step) {
    if (step != null) {
      navigateTo(step);
    }
  }

  private Paint paintFor(Element element, boolean fill, float thickness) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(toColorValue(element.render(this)));
    if (fill) {
      paint.setStyle(Paint.Style.FILL);
    } else {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(thickness);
    }
    return paint;
  }

  @Override
  public void addSpacing(Spacing item) {
    addGap(item.getTop() + item.getBottom());
  }

  /**
   * A picture handed to the page (a record's barcode, a project's logo): as wide as its scale makes of the screen's
   * width, or, at the summary scales (factor 0), a line of text high.
   */
  @Override
  public void visitIconSpacing(IconSpacing item) {
    PixelGrid grid = item.getIcon();
    int width = item.getSpacing().scale(activity.getResources().getDisplayMetrics().widthPixels);
    int height = width > 0 ? width * grid.getHeight() / grid.getWidth() : toPixels((int) (16 * textScale.getFactor()));
    ImageView image = new ImageView(activity);
    image.setImageBitmap(loadBitmap(grid));
    image.setScaleType(ImageView.ScaleType.FIT_XY);
    if (listView != null) {
      listView.addView(image, new LinearLayout.LayoutParams(width > 0 ? width : height * grid.getWidth() / grid.getHeight(), height));
    }
  }

  @Override
  public void visitSizeSelector(SizeSelector item) {
    View line = new View(activity);
    line.setBackgroundColor(0xFFCCCCCC);
    if (listView != null) {
      listView.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPixels(1)));
    }
  }

  @Override
  public boolean canPlaceElement(ToolbarPlacement placement) {
    return false;
  }

  /**
   * A shape: the slice from start to end (fractions of a turn) of the oval between two corners.
   */
  @Override
  public void visitBox(BoxElement element) {
    if (canvas != null) {
      RectF oval = new RectF(element.getLeft(), element.getBottom(), element.getRight(), element.getTop());
      oval.sort();
      float start = (float) (element.getStart() * 360.0);
      float sweep = (float) ((element.getEnd() - element.getStart()) * 360.0);
      canvas.drawArc(oval, start, sweep, true, paintFor(element, true, 0.0F));
    }
  }

  /**
   * A filled rectangle between two corners.
   */
  @Override
  public void visitWrap(WrapElement item) {
    if (canvas != null) {
      RectF rect = new RectF(item.getLeft(), item.getBottom(), item.getRight(), item.getTop());
      rect.sort();
      canvas.drawRect(rect, paintFor(item, true, 0.0F));
    }
  }

  /**
   * A line between two points, of the given width.
   */
  @Override
  public void visitSpacer(SpacerElement item) {
    if (canvas != null) {
      canvas.drawLine(item.getLeft(), item.getBottom(), item.getRight(), item.getTop(), paintFor(item, false, item.getStrokeWidth()));
    }
  }

  /**
   * A text centred on its point, on the baseline, at the page's font size times its factor.
   */
  @Override
  public void visitField(FieldElement item) {
    if (canvas != null && item.getName() != null) {
      Paint textPaint = paintFor(item, true, 0.0F);
      textPaint.setTextSize((float) (getFontSize() * item.getRatio()));
      textPaint.setTextAlign(Paint.Align.CENTER);
      if (item.getType() == FontVariant.SYMBOL) {
        textPaint.setTypeface(getSymbolTypeface());
      }
      canvas.drawText(item.getName(), item.getX(), item.getY(), textPaint);
    }
  }

  /**
   * A grid of columns by rows between two corners.
   */
  @Override
  public void addOtherElement(FrameElement item) {
    if (canvas != null) {
      RectF rect = new RectF(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
      rect.sort();
      Paint line = paintFor(item, false, 1.0F);
      for (int i = 0; i <= item.getColumns(); i++) {
        float x = rect.left + rect.width() * i / Math.max(1, item.getColumns());
        canvas.drawLine(x, rect.top, x, rect.bottom, line);
      }
      for (int i = 0; i <= item.getRows(); i++) {
        float y = rect.top + rect.height() * i / Math.max(1, item.getRows());
        canvas.drawLine(rect.left, y, rect.right, y, line);
      }
    }
  }

  @Override
  public void visitScale(ScaleNode item) {
    addGap(4);
  }

  @Override
  public void visitCalc(CalcNode item) {
    addGap(4);
  }

  @Override
  public void visitTextRun(TextRunNode item) {
    if (item.getFontVariant(this) != FontVariant.SYMBOL) {
      addRow(newRow(new TextView(activity), item.getText(this), true));
    }
  }

  @Override
  public int getPreferredHeight() {
    return scrollView != null && scrollView.getHeight() > 0 ? scrollView.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
  }

  @Override
  public int adjustSize(int size) {
    return toPixels(size);
  }

  @Override
  public TextScale getTextScale() {
    return textScale;
  }

  /**
   * The chosen text size is stored with the settings.
   */
  @Override
  public void setTextScale(TextScale metrics) {
    textScale = metrics;
    textScaleSetting.setValue(metrics.name());
    settings.storeSetting(textScaleSetting);
  }

  @Override
  public PaletteColor getThemeMainColor() {
    return getMainColor();
  }

  @Override
  public boolean isNightTheme() {
    return isNightMode();
  }

  @Override
  public boolean isContrastTheme() {
    return contrastSetting.getEnabled();
  }

  // ---- formatters and services ----

  @Override
  public DateTimeFormatter getDateFormatter() {
    return dateFormatter;
  }

  @Override
  public ValueFormatter getNumberFormat() {
    return numberFormat;
  }

  @Override
  public StringComparator getComparator() {
    return comparator;
  }

  @Override
  public Session getSession() {
    return session;
  }

  @Override
  public FeatureFlags getFeatures() {
    return features;
  }

  @Override
  public License getLicense() {
    return license;
  }

  @Override
  public BarcodeCodec getCodec() {
    return imageField;
  }

  @Override
  public Storage getStorage() {
    return storage;
  }

  @Override
  public MapProvider getLocations() {
    return mapField;
  }

  @Override
  public Mailer getMailer() {
    return mailer;
  }

  @Override
  public SmsGateway getSmsGateway() {
    return smsGateway;
  }

  @Override
  public Sender getSender() {
    return platform;
  }

  @Override
  public WeatherSource getWeather() {
    return null;
  }

  @Override
  public Reading getReading() {
    return null;
  }

  /** The alarm of the background synchronization (LinoteActivity starts it at launch). */
  public SyncManager getSyncManager() {
    return new SyncManager((BaseActivity) activity);
  }

  @Override
  public Reporter getReporter() {
    return reporter;
  }

  @Override
  public ResultListener getResultListener() {
    return notifications;
  }

  @Override
  public AppStore getAppStore() {
    return null;
  }

  @Override
  public Platform getPlatform() {
    return platform;
  }

  @Override
  public PackageChecker getPackageChecker() {
    return new PackageChecker() {
      @Override
      public boolean isMissing(String packageName, Context2 context) {
        try {
          activity.getPackageManager().getPackageInfo(packageName, 0);
          return false;
        } catch (PackageManager.NameNotFoundException e) {
          return true;
        }
      }
    };
  }

  @Override
  public WeekInfo getWeekInfo() {
    return new WeekInfo() {
      /** Sunday is 0, as the calendar's day indexes go. */
      @Override
      public int getFirstDay() {
        return Calendar.getInstance(toLocale(getLanguageCode())).getFirstDayOfWeek() - Calendar.SUNDAY;
      }

      @Override
      public Text getDayName(String locale, int dayIndex) {
        return new PlainText(new DateFormatSymbols(toLocale(locale)).getWeekdays()[Calendar.SUNDAY + dayIndex]);
      }
    };
  }

  /** The locale of a code such as "en_US" or "fr". */
  private static Locale toLocale(String code) {
    if (code == null) {
      return Locale.getDefault();
    }
    String[] parts = code.split("[_-]");
    return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
  }

  @Override
  public MetadataStore getContactStore() {
    return contactBook;
  }

  @Override
  public HistoryStore getCalendarService() {
    return calendar;
  }

  @Override
  public FileCache getDatabase() {
    return new TemporarySqliteTable(this);
  }

  @Override
  public LinkOpener getLinkOpener() {
    return new LinkOpener() {
      @Override
      public void open(String link) {
        platform.openUrl(link);
      }
    };
  }

  @Override
  public FilePicker getPicker() {
    return new FilePicker() {
      /** The picked file is copied into the app's folder; its name goes to fileName. */
      @Override
      public void pick(Holder<String> fileName, boolean imagesOnly, Text title) {
        platform.pickFile(fileName, true, imagesOnly ? MediaType.PICTURE : MediaType.ALL);
      }

      /** The copy's name in the app's folder. */
      @Override
      public String getPath() {
        return platform.getCopyFileName();
      }
    };
  }

  @Override
  public Camera getCamera() {
    if (!requirements.accept(ImportSource.CAMERA)) {
      return null;
    }
    return new Camera() {
      @Override
      public boolean isAvailable() {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
      }

      @Override
      public void capture(ValueBinding target) {
        imageField.takePicture(target);
      }

      @Override
      public byte[] encode(PixelGrid image, boolean grey, boolean png) {
        return imageField.encodeImage(image, grey, png);
      }
    };
  }

  @Override
  public ImageEncoder getImageWriter() {
    return new ImageEncoder() {
      @Override
      public byte[] encode(PixelGrid image, boolean grey, boolean png) {
        return imageField.encodeImage(image, grey, png);
      }
    };
  }

  @Override
  public Clipboard getClipboard() {
    if (clipboard == null) {
      clipboard = new AndroidClipboard(activity);
    }
    return clipboard;
  }

  @Override
  public Barcodes getBarcodes() {
    return new Barcodes() {
      @Override
      public boolean isAvailable() {
        return imageField.isEnabled();
      }

      @Override
      public boolean isReady() {
        return imageField.isReady();
      }

      @Override
      public void addHandler(StringHandler handler) {
        imageField.scanBarcode(handler);
      }

      @Override
      public LogoSource createBarcode(BarcodeFormat format, String text) {
        return imageField.createLabel(format, text);
      }
    };
  }

  @Override
  public Resolver getResolver() {
    return new Resolver() {
      @Override
      public boolean isActive() {
        return true;
      }

      @Override
      public String resolve(String url, String path) {
        return platform.readJsonValue(url, path);
      }
    };
  }

  @Override
  public ProfileSource getProfileSource() {
    // The print profiles are the page setups the report exporter keeps.
    return new ProfileSource() {
      @Override
      public Iterable<String> listNames() {
        return ReportExporter.of(DisplayScreen.this).getConfigurationNames();
      }

      @Override
      public String getCurrentName() {
        return ReportExporter.of(DisplayScreen.this).getActiveConfigurationName();
      }
    };
  }

  @Override
  public Printer printer() {
    return null;
  }

  @Override
  public Transaction getTransaction() {
    return new Transaction() {
      /** What is typed in the focused field goes into the record first. */
      @Override
      public void begin() {
        commitFocusedField();
      }

      /** The changed records are written out to their files. */
      @Override
      public void commit() {
        storage.flush();
      }
    };
  }

  /** The picture a picture field takes: from the camera or the gallery, or drawn in the image editor. */
  @Override
  public Selection getSelection() {
    return new Selection() {
      @Override
      public boolean isActive() {
        return imageField.isEnabled();
      }

      @Override
      public boolean isSelected() {
        return false;
      }

      @Override
      public void select(ValueBinding target) {
        imageField.takePicture(target);
      }

      @Override
      public void toggle(ValueBinding target, boolean selected) {
        imageField.editPicture(target, selected);
      }
    };
  }

  /** The selection copied and pasted is the phone's clipboard text. */
  @Override
  public SelectionHolder getSelectionHolder() {
    final AndroidClipboard clipboard = (AndroidClipboard) getClipboard();
    return new SelectionHolder() {
      @Override
      public String getValue() {
        return clipboard.getTitle();
      }

      @Override
      public void write(Context2 context, String key, boolean selected) {
        clipboard.update(context, key, selected);
      }
    };
  }

  /** The entry a scan fills: the image feature's barcode scanner. */
  @Override
  public CurrentEntry getCurrentEntry() {
    return imageField;
  }

  /**
   * The editor of a long text: the handler's text in a dialog; OK hands what it holds to the handler as the page's own
   * fields do (trimmed, cleared when empty) and shows the page again, Cancel changes nothing.
   */
  @Override
  public ActiveField getActiveField() {
    return new ActiveField() {
      @Override
      public boolean isEditable() {
        return true;
      }

      @Override
      public void applyHandler(final StringHandler handler, AbstractPrimitiveView<?> field, boolean singleLine) {
        final EditText text = new EditText(activity);
        text.setSingleLine(singleLine);
        text.setText(handler.getValue());
        new AlertDialog.Builder(activity).setView(text).setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                handler.handle(DisplayScreen.this, text.getText().toString());
                reexecute();
              }
            }).show();
      }
    };
  }
}
