/*
 * Lets code run with another user in place of the wrapped context's user. The proxy keeps its own
 * user, read and written through getUser and setUser. Every other Context2 method forwards
 * straight to the wrapped context, so settings, services and input are the wrapped context's.
 * Calls that change state, such as setting the language or adding a feature, change the wrapped
 * context itself and are seen by all of its users. Call setDelegate or setUser before getUser is
 * needed, because a new proxy holds no user.
 */
package app.core;

import app.barcode.BarcodeCodec;
import app.base.core.MapProvider;
import app.calendar.DateTimeFormatter;
import app.common.core.Platform;
import app.core.platform.format.ValueFormatter;
import app.core.session.Session;
import app.history.HistoryStore;
import app.history.ResultListener;
import app.locale.account.User;
import app.metadata.MetadataStore;
import app.report.layout.DocumentBuilder;
import app.report.layout.PaletteColor;
import app.settings.AppSettings;
import app.util.StringComparator;
import h.b.d.io.FileTimestamps;
import h.b.d.io.Storage;
import h.b.d.io.StreamProvider;

/**
 * A context that answers for another user than the one of the context it wraps: everything else
 * comes from the wrapped context.
 */
public class UserProxy implements Context2
  {
  /**
   * Set once by the constructor; it answers every Context2 method except the user's pair.
   */
  private final Context2 context;

  /**
   * The user this proxy answers with; null until setDelegate or setUser is called. Setting it
   * never changes the wrapped context's user.
   */
  private User delegate;

  public UserProxy(Context2 context)
    {
    this.context = context;
    }

  /**
   * May be called again to switch users over the same wrapped context. Nothing is copied or
   * forwarded.
   */
  public void setDelegate(User user)
    {
    this.delegate = user;
    }

  public User getDelegate()
    {
    return delegate;
    }
  /**
   * Only these two methods use the delegate instead of the wrapped context. A null delegate gives
   * a null user here even when the wrapped context has one.
   */
  @Override public User getUser() { return getDelegate(); }
  @Override public void setUser(User user) { setDelegate(user); }
  @Override public DocumentBuilder getDocument() { return context.getDocument(); }
  @Override public Language getLanguage() { return context.getLanguage(); }
  /**
   * The setters forward too, so a language override or code set through the proxy is stored in the
   * wrapped context, not in the proxy.
   */
  @Override public void setLanguageOverride(Language language) { context.setLanguageOverride(language); }
  @Override public String getLanguageCode() { return context.getLanguageCode(); }
  @Override public void setLanguageCode(String languageCode) { context.setLanguageCode(languageCode); }
  @Override public AppSettings getSettings() { return context.getSettings(); }
  @Override public DateTimeFormatter getDateFormatter() { return context.getDateFormatter(); }
  @Override public ValueFormatter getNumberFormat() { return context.getNumberFormat(); }
  @Override public StringComparator getComparator() { return context.getComparator(); }
  @Override public Session getSession() { return context.getSession(); }
  @Override public Iterable<Feature> getFeatures(Feature.FeatureType type) { return context.getFeatures(type); }
  /**
   * The feature joins the wrapped context's features, so other holders of that context see it too.
   */
  @Override public void addFeature(Feature feature) { context.addFeature(feature); }
  @Override public FeatureFlags getFeatures() { return context.getFeatures(); }
  @Override public License getLicense() { return context.getLicense(); }
  @Override public PaletteColor getMainColor() { return context.getMainColor(); }
  @Override public boolean isNightMode() { return context.isNightMode(); }
  @Override public boolean isContrast() { return context.isContrast(); }
  @Override public long getTimeStamp() { return context.getTimeStamp(); }
  /**
   * The input name, stream and timestamps are the wrapped context's, whichever user is the
   * delegate.
   */
  @Override public String getInputName() { return context.getInputName(); }
  @Override public StreamProvider takeInputStream() { return context.takeInputStream(); }
  @Override public FileTimestamps getInputTimestamps() { return context.getInputTimestamps(); }
  @Override public BarcodeCodec getCodec() { return context.getCodec(); }
  @Override public Storage getStorage() { return context.getStorage(); }
  @Override public MapProvider getLocations() { return context.getLocations(); }
  @Override public Mailer getMailer() { return context.getMailer(); }
  @Override public SmsGateway getSmsGateway() { return context.getSmsGateway(); }
  @Override public Sender getSender() { return context.getSender(); }
  @Override public WeatherSource getWeather() { return context.getWeather(); }
  @Override public Reading getReading() { return context.getReading(); }
  @Override public Reporter getReporter() { return context.getReporter(); }
  @Override public ResultListener getResultListener() { return context.getResultListener(); }
  @Override public AppStore getAppStore() { return context.getAppStore(); }
  @Override public Platform getPlatform() { return context.getPlatform(); }
  @Override public PackageChecker getPackageChecker() { return context.getPackageChecker(); }
  @Override public WeekInfo getWeekInfo() { return context.getWeekInfo(); }
  /**
   * The stores and services returned here are the wrapped context's own objects. The proxy hands
   * its delegate user to none of them.
   */
  @Override public MetadataStore getContactStore() { return context.getContactStore(); }
  @Override public HistoryStore getCalendarService() { return context.getCalendarService(); }
  @Override public FileCache getDatabase() { return context.getDatabase(); }
  @Override public LinkOpener getLinkOpener() { return context.getLinkOpener(); }
  @Override public FilePicker getPicker() { return context.getPicker(); }
  @Override public Camera getCamera() { return context.getCamera(); }
  @Override public ImageEncoder getImageWriter() { return context.getImageWriter(); }
  @Override public Clipboard getClipboard() { return context.getClipboard(); }
  @Override public Barcodes getBarcodes() { return context.getBarcodes(); }
  @Override public Resolver getResolver() { return context.getResolver(); }
  @Override public ProfileSource getProfileSource() { return context.getProfileSource(); }
  @Override public Printer printer() { return context.printer(); }
  /**
   * The same objects the wrapped context holds are returned, so a change made to the transaction,
   * selection, current entry or active field is seen through both contexts.
   */
  @Override public Transaction getTransaction() { return context.getTransaction(); }
  @Override public Selection getSelection() { return context.getSelection(); }
  @Override public SelectionHolder getSelectionHolder() { return context.getSelectionHolder(); }
  @Override public CurrentEntry getCurrentEntry() { return context.getCurrentEntry(); }
  @Override public ActiveField getActiveField() { return context.getActiveField(); }
  }
