package app.core;

import app.barcode.BarcodeCodec;
import app.barcode.BarcodeFormat;
import app.barcode.LogoSource;
import app.barcode.PixelGrid;
import app.base.core.MapProvider;
import app.calendar.DateTimeFormatter;
import app.common.core.Platform;
import app.core.platform.format.ValueFormatter;
import app.core.session.Session;
import app.diagnostic.Severity;
import app.grid.cell.AbstractPrimitiveView;
import app.history.HistoryStore;
import app.history.ResultListener;
import app.layout.handler.StringHandler;
import app.layout.handler.ValueBinding;
import app.locale.account.User;
import app.metadata.MetadataStore;
import app.report.layout.DocumentBuilder;
import app.report.layout.PaletteColor;
import app.io.SyncState;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.text.phrase.Text;
import app.util.StringComparator;
import h.b.d.io.FileTimestamps;
import h.b.d.io.Storage;
import h.b.d.io.StreamProvider;

import java.util.Collection;
import java.util.List;

/**
 * What a step, a field or a formula reaches of the running application: the page writer, the
 * language, the settings, the formatters and the platform's services. BaseSettingsPage implements it.
 * Where callers use several names for one thing, the abstract method does the work and the other
 * names are defaults that reach it.
 */
public interface Context2 {

	/** The page writer of the page being built. */
	DocumentBuilder getDocument();

	default DocumentBuilder getBuilder() { return getDocument(); }
	default DocumentBuilder builder() { return getDocument(); }
	default DocumentBuilder getWriter() { return getDocument(); }
	default DocumentBuilder getPanel() { return getDocument(); }
	default DocumentBuilder getUi() { return getDocument(); }
	default DocumentBuilder getPage() { return getDocument(); }
	default DocumentBuilder layout() { return getDocument(); }
	default DocumentBuilder getLayout() { return getDocument(); }
	default DocumentBuilder getMenu() { return getDocument(); }
	default DocumentBuilder getScreen() { return getDocument(); }
	default DocumentBuilder getSteps() { return getDocument(); }
	default DocumentBuilder getNavigator() { return getDocument(); }
	default DocumentBuilder getDocumentBuilder() { return getDocument(); }
	default DocumentBuilder steps() { return getDocument(); }
	default DocumentBuilder getView() { return getDocument(); }
	default DocumentBuilder getReport() { return getDocument(); }
	default DocumentBuilder output() { return getDocument(); }
	default DocumentBuilder getOutput() { return getDocument(); }
	default DocumentBuilder getPipeline() { return getDocument(); }
	default DocumentBuilder page() { return getDocument(); }
	default DocumentBuilder getTree() { return getDocument(); }
	default DocumentBuilder getEditor() { return getDocument(); }
	default DocumentBuilder widgets() { return getDocument(); }
	default DocumentBuilder writer() { return getDocument(); }
	default DocumentBuilder canvas() { return getDocument(); }
	default DocumentBuilder out() { return getDocument(); }
	default DocumentBuilder getForm() { return getDocument(); }
	default DocumentBuilder getCanvas() { return getDocument(); }
	default DocumentBuilder getTable() { return getDocument(); }
	default DocumentBuilder getRenderer() { return getDocument(); }
	default DocumentBuilder getActionBar() { return getDocument(); }
	default DocumentBuilder getNavigation() { return getDocument(); }
	default DocumentBuilder getPages() { return getDocument(); }
	default DocumentBuilder getResultBuilder() { return getDocument(); }
	default DocumentBuilder getTasks() { return getDocument(); }
	default DocumentBuilder getActions() { return getDocument(); }
	default DocumentBuilder getRegistry() { return getDocument(); }

	/** The language texts are rendered in. */
	Language getLanguage();

	default Language language() { return getLanguage(); }
	default Language getRenderContext() { return getLanguage(); }
	default Language getTextContext() { return getLanguage(); }
	default Language getLocalization() { return getLanguage(); }
	default Language getPhraseContext() { return getLanguage(); }
	default Language getTextSettings() { return getLanguage(); }
	default Language getTheme() { return getLanguage(); }
	default Language getTarget() { return getLanguage(); }

	/** Forces the language whatever the code says; null goes back to the code's language. */
	void setLanguageOverride(Language language);

	default void setLanguage(Language language) { setLanguageOverride(language); }

	/** The locale code (such as "en_US") the formatters and comparators take. */
	String getLanguageCode();

	default String getLocale() { return getLanguageCode(); }
	default String locale() { return getLanguageCode(); }
	default String getLocaleCode() { return getLanguageCode(); }
	default String getLocaleName() { return getLanguageCode(); }
	default String getLocaleTag() { return getLanguageCode(); }
	default String getLanguageTag() { return getLanguageCode(); }
	default String getLocaleKey() { return getLanguageCode(); }
	default String localeCode() { return getLanguageCode(); }
	default String getPattern() { return getLanguageCode(); }
	default String getScript() { return getLanguageCode(); }
	default String getSortKey() { return getLanguageCode(); }
	default String getMatchMode() { return getLanguageCode(); }

	void setLanguageCode(String languageCode);

	default void setLocale(String languageCode) { setLanguageCode(languageCode); }

	/** The settings store; null until the platform has one. */
	AppSettings getSettings();

	default AppSettings settings() { return getSettings(); }
	default AppSettings getPreferences() { return getSettings(); }
	default AppSettings getScope() { return getSettings(); }
	default AppSettings getAppSettings() { return getSettings(); }
	default AppSettings getStoredSettings() { return getSettings(); }
	default AppSettings getSettingsStore() { return getSettings(); }
	default AppSettings getStore() { return getSettings(); }
	default AppSettings getValueStore() { return getSettings(); }

	/** Date and time calculations and formats. */
	DateTimeFormatter getDateFormatter();

	/** The current time by the date formatter's clock. */
	default java.util.Date getNow() { return getDateFormatter().getNow(); }

	default DateTimeFormatter getFormatter() { return getDateFormatter(); }
	default DateTimeFormatter dateFormatter() { return getDateFormatter(); }
	default DateTimeFormatter getCalendar() { return getDateFormatter(); }
	default DateTimeFormatter getDateFormat() { return getDateFormatter(); }
	default DateTimeFormatter getDateSettings() { return getDateFormatter(); }
	default DateTimeFormatter getClock() { return getDateFormatter(); }
	default DateTimeFormatter calendarRules() { return getDateFormatter(); }
	default DateTimeFormatter getDateContext() { return getDateFormatter(); }
	default DateTimeFormatter getDateTimeUtils() { return getDateFormatter(); }
	default DateTimeFormatter getPrecisionHost() { return getDateFormatter(); }

	/** Number parsing and formatting. */
	ValueFormatter getNumberFormat();

	default ValueFormatter numberFormat() { return getNumberFormat(); }
	default ValueFormatter getNumberFormatter() { return getNumberFormat(); }
	default ValueFormatter getNumberParser() { return getNumberFormat(); }
	default ValueFormatter getNumbers() { return getNumberFormat(); }
	default ValueFormatter getDataAccess() { return getNumberFormat(); }
	default ValueFormatter getCurrency() { return getNumberFormat(); }
	default ValueFormatter getUnitStyle() { return getNumberFormat(); }
	default ValueFormatter getDisplayStyle() { return getNumberFormat(); }

	/** Comparison and matching of texts in a locale (a collator), and their encoding. */
	StringComparator getComparator();

	default StringComparator getStringComparator() { return getComparator(); }
	default StringComparator getTextComparator() { return getComparator(); }

	default StringComparator getCollator() { return getComparator(); }
	default StringComparator collator() { return getComparator(); }
	default StringComparator getMatcher() { return getComparator(); }
	default StringComparator getTextMatcher() { return getComparator(); }
	default StringComparator getSorter() { return getComparator(); }
	default StringComparator getEncoder() { return getComparator(); }

	/** The user's session; null before one is open. */
	Session getSession();

	default Session getServices() { return getSession(); }

	User getUser();

	void setUser(User user);

	default User getCurrentUser() { return getUser(); }
	default User getCurrentRecord() { return getUser(); }
	default User getAccount() { return getUser(); }
	default User getSubject() { return getUser(); }

	Iterable<Feature> getFeatures(Feature.FeatureType type);

	default Iterable<Feature> findFeatures(Feature.FeatureType type) { return getFeatures(type); }

	void addFeature(Feature feature);

	/** The switches of optional behaviour, set by the platform and the settings. */
	FeatureFlags getFeatures();

	/** The licence; its checks decide what the user may use. */
	License getLicense();

	PaletteColor getMainColor();

	default PaletteColor getDefaultColor() { return getMainColor(); }
	default PaletteColor fallbackColor() { return getMainColor(); }
	default PaletteColor getDefaultPalette() { return getMainColor(); }
	default PaletteColor getBrush() { return getMainColor(); }

	boolean isNightMode();

	boolean isContrast();

	/** Changes whenever the page is built again, so that cached layouts know they are stale. */
	long getTimeStamp();

	/** The file handed to the application from outside (null when there is none). */
	String getInputName();

	default String getFileName() { return getInputName(); }

	/** Gives the input's stream once: the next call returns null. */
	StreamProvider takeInputStream();

	default StreamProvider getStreamProvider() { return takeInputStream(); }

	FileTimestamps getInputTimestamps();

	default FileTimestamps getFileAccess() { return getInputTimestamps(); }

	/** Image and barcode encoding and decoding; null where the platform has none. */
	BarcodeCodec getCodec();

	default BarcodeCodec getBarcodeCodec() { return getCodec(); }
	default BarcodeCodec getImageDecoder() { return getCodec(); }
	default BarcodeCodec getImageLoader() { return getCodec(); }

	// The platform's services. Each is null where the platform has none.

	/** The device's services: files, pages, the store, shortcuts. */
	Platform getPlatform();

	default Platform getBrowser() { return getPlatform(); }
	default Platform getEnvironment() { return getPlatform(); }
	default Platform getShortcuts() { return getPlatform(); }

	/** The storage folders: the device's and the accounts' (cloud, network). */
	Storage getStorage();

	/** The folders exports, printed views and copies are written to: the storage. */
	default Storage getExportContext() { return getStorage(); }
	default Storage getInput() { return getStorage(); }
	default Storage getOutputSettings() { return getStorage(); }
	default Storage getFiles() { return getStorage(); }

	/**
	 * The synchronisation state over the storage: its files and remote dates; the pending flag is
	 * kept in the settings ("syncPending").
	 */
	default SyncState getSyncState() {
		final Storage storage = getStorage();
		final AppSettings settings = getSettings();
		return new SyncState() {
			@Override
			public FileTimestamps getTimestamps() { return storage.getTimestamps(); }

			@Override
			public Long getRemoteDate(String url) { return storage.getRemoteModified(url); }

			@Override
			public void setPending(boolean pending) {
				BooleanSetting flag = new BooleanSetting("syncPending");
				flag.setEnabled(pending);
				settings.storeSetting(flag);
			}
		};
	}

	/** The developer options: the settings, whose getDevMode is the stored developer mode. */
	default AppSettings getDeveloper() { return getSettings(); }

	/** Maps, places and the environment sensors. */
	MapProvider getLocations();

	default MapProvider getReader() { return getLocations(); }
	default MapProvider getGeoSource() { return getLocations(); }
	default MapProvider getSensorData() { return getLocations(); }
	default MapProvider getMarkerPicker() { return getLocations(); }
	default MapProvider getFinder() { return getLocations(); }
	default MapProvider getInserter() { return getLocations(); }
	default MapProvider getAlternatives() { return getLocations(); }

	Mailer getMailer();

	SmsGateway getSmsGateway();

	Sender getSender();

	WeatherSource getWeather();

	Reading getReading();

	Reporter getReporter();

	/** Receives the results of work done in the background, such as reminders; null where none. */
	ResultListener getResultListener();

	default Reporter getErrorReporter() { return getReporter(); }

	AppStore getAppStore();

	PackageChecker getPackageChecker();

	WeekInfo getWeekInfo();

	/** The device's contacts, which records can be written to. */
	MetadataStore getContactStore();

	default MetadataStore getMetadataStore() { return getContactStore(); }

	/** A scratch database exports can write tables into; null where the platform has none. */
	FileCache getDatabase();

	/** The device calendar the records' dates are written to. */
	HistoryStore getCalendarService();

	/** Where a binder's changed dates are published: the device calendar. */
	default HistoryStore getSink() { return getCalendarService(); }

	LinkOpener getLinkOpener();

	/** Lets the user pick a file of the device. */
	FilePicker getPicker();

	Camera getCamera();

	/** The camera that takes the pictures picture-file fields keep the paths of. */
	default Camera getPictureFilePath() { return getCamera(); }

	ImageEncoder getImageWriter();

	default ImageEncoder getImageCodec() { return getImageWriter(); }

	/** The device clipboard. */
	Clipboard getClipboard();

	Barcodes getBarcodes();

	default Barcodes barcodeEncoder() { return getBarcodes(); }

	Resolver getResolver();

	ProfileSource getProfileSource();

	Printer printer();

	/** The edit in progress, which groups the changes to records. */
	Transaction getTransaction();

	/** The values marked on the current page. */
	Selection getSelection();

	SelectionHolder getSelectionHolder();

	CurrentEntry getCurrentEntry();

	/** The screen's editor for a long text; null where the platform has none. */
	ActiveField getActiveField();

	interface FeatureFlags {
		License.Flag lowMemory();

		/** Releases what can be loaded again, when memory runs low. */
		void freeMemory();

		License.Flag advancedExport();

		Switch dataOrganizing();

		Switch pdfReports();

		License.Flag skipForcedLicenseCheck();

		License.Flag skipLicenseCheck();

		License.Flag useTrialDays();

		License.Flag extendedGracePeriod();

		interface Switch {
			boolean isEnabled();
		}
	}

	interface Mailer {
		/**
		 * Opens a mail to recipients with a subject and a body; when fileName is set, the binder file
		 * of that name in accountName's storage goes with it. Any argument but recipients may be null.
		 */
		void send(Collection<String> recipients, String subject, String body, String accountName, String fileName);

		default void sendMail(Collection<String> recipients, String subject, String body, String accountName, String fileName) {
			send(recipients, subject, body, accountName, fileName);
		}

		boolean isConfigured();
	}

	interface SmsGateway {
		void send(List<String> phoneNumbers);
	}

	interface Clipboard {
		boolean hasText();

		boolean hasImage();

		PixelGrid getImage();

		void copy(Context2 context, PixelGrid image);
	}

	interface Sender {
		boolean isConnected();

		void send(String text, String target);
	}

	interface Reporter {
		void showShort(Severity severity, Text text);

		void showDetail(Severity severity, Text text);

		void showErrorSummary();

		void showWarningSummary();

		default void reportErrors() { showErrorSummary(); }

		default void reportWarnings() { showWarningSummary(); }
	}

	interface AppStore {
		boolean isReviewPending();

		void completeReview();

		/** Opens the store's rating page of the package; false when it could not. */
		boolean openRating(String packageName, boolean inApp);
	}

	interface PackageChecker {
		boolean isMissing(String packageName, Context2 context);
	}

	interface WeekInfo {
		/** The index of the first day of the week. */
		int getFirstDay();

		Text getDayName(String locale, int dayIndex);
	}

	interface FilePicker {
		/** Opens the picker; the picked file's name goes to fileName. */
		void pick(Holder<String> fileName, boolean imagesOnly, Text title);

		/** The path of the last picked file. */
		String getPath();
	}

	interface LinkOpener {
		void open(String link);
	}

	interface ImageEncoder {
		byte[] encode(PixelGrid image, boolean grey, boolean png);
	}

	interface Camera extends ImageEncoder {
		boolean isAvailable();

		/** Takes a picture into target. */
		void capture(ValueBinding target);
	}

	interface Barcodes {
		boolean isAvailable();

		boolean isReady();

		/** Scans a code and hands its text to handler. */
		void addHandler(StringHandler handler);

		LogoSource createBarcode(BarcodeFormat format, String text);

		default LogoSource encode(BarcodeFormat format, String text) { return createBarcode(format, text); }
	}

	interface Resolver {
		boolean isActive();

		/** The value found at path in the page at url, or null. */
		String resolve(String url, String path);
	}

	interface ProfileSource {
		Iterable<String> listNames();

		String getCurrentName();
	}

	interface Printer {
		boolean isEnabled();
	}

	interface Transaction {
		void begin();

		void commit();
	}

	interface Selection {
		boolean isActive();

		boolean isSelected();

		void select(ValueBinding target);

		void toggle(ValueBinding target, boolean selected);
	}

	interface SelectionHolder {
		String getValue();

		void write(Context2 context, String key, boolean selected);
	}

	interface CurrentEntry {
		boolean isSet();

		void setHandler(StringHandler handler);
	}

	interface ActiveField {
		boolean isEditable();

		/** Opens the handler's text in the editor (of one line or several); confirmed, it is the handler's value. */
		void applyHandler(StringHandler handler, AbstractPrimitiveView<?> field, boolean singleLine);
	}
}
