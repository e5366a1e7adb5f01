package app.core;

import app.barcode.BarcodeCodec;
import app.calendar.DateTimeFormatter;
import app.format.NumberFormatter;
import app.locale.account.User;
import app.report.layout.DocumentBuilder;
import app.report.layout.PaletteColor;
import app.settings.AppSettings;
import app.util.StringComparator;
import h.b.d.io.FileTimestamps;
import h.b.d.io.StreamProvider;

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

	/** The language texts are rendered in. */
	Language getLanguage();

	default Language language() { return getLanguage(); }
	default Language getRenderContext() { return getLanguage(); }
	default Language getTextContext() { return getLanguage(); }
	default Language getLocalization() { return getLanguage(); }
	default Language getPhraseContext() { return getLanguage(); }
	default Language getTextSettings() { return getLanguage(); }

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

	/** Date and time calculations and formats. */
	DateTimeFormatter getDateFormatter();

	default DateTimeFormatter getFormatter() { return getDateFormatter(); }
	default DateTimeFormatter dateFormatter() { return getDateFormatter(); }
	default DateTimeFormatter getCalendar() { return getDateFormatter(); }
	default DateTimeFormatter getDateFormat() { return getDateFormatter(); }

	/** Number parsing and formatting. */
	NumberFormatter getNumberFormat();

	default NumberFormatter numberFormat() { return getNumberFormat(); }
	default NumberFormatter getNumberFormatter() { return getNumberFormat(); }

	/** Text comparison in the current locale. */
	StringComparator getComparator();

	default StringComparator getStringComparator() { return getComparator(); }
	default StringComparator getTextComparator() { return getComparator(); }

	User getUser();

	void setUser(User user);

	default User getCurrentUser() { return getUser(); }
	default User getCurrentRecord() { return getUser(); }

	Iterable<Feature> getFeatures(Feature.FeatureType type);

	default Iterable<Feature> findFeatures(Feature.FeatureType type) { return getFeatures(type); }

	void addFeature(Feature feature);

	PaletteColor getMainColor();

	default PaletteColor getDefaultColor() { return getMainColor(); }
	default PaletteColor fallbackColor() { return getMainColor(); }
	default PaletteColor getDefaultPalette() { return getMainColor(); }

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
}
