/*
 * Test host: a BaseSettingsPage whose screen records the toolbar items and compound items that
 * each refresh visits. It empties both lists on every step change before it renders again, so they
 * always describe the current step. It answers every platform service with null and fixes the text
 * scale at MEDIUM and the theme colour at BLUE, with neither the night nor the contrast theme on.
 * Its settings object is created once and never persists anything. dated() returns a variant that
 * supplies a date formatter, a session dated at the epoch and feature flags that are all off.
 */
package app.report.layout;

import app.barcode.BarcodeCodec;
import app.base.core.MapProvider;
import app.calendar.DateTimeFormatter;
import app.common.core.Platform;
import app.core.License;
import app.core.Reading;
import app.core.WeatherSource;
import app.core.platform.format.ValueFormatter;
import app.core.session.Session;
import app.format.DateFormatter;
import app.history.HistoryStore;
import app.history.ResultListener;
import app.layout.element.BoxElement;
import app.layout.element.FieldElement;
import app.layout.element.SpacerElement;
import app.layout.element.WrapElement;
import app.layout.node.CalcNode;
import app.layout.node.ScaleNode;
import app.layout.node.TextRunNode;
import app.menu.item.ChoiceItem;
import app.menu.item.CompoundItem;
import app.menu.item.DetailItem;
import app.menu.item.IconSpacing;
import app.menu.item.RadioGroup;
import app.menu.item.SizeSelector;
import app.menu.item.Spacing;
import app.menu.item.ToolbarItem;
import app.metadata.MetadataStore;
import app.report.layout.element.FrameElement;
import app.settings.AppSettings;
import app.settings.LicenceSettings;
import app.settings.Setting;
import app.text.phrase.Text;
import app.util.StringComparator;
import h.b.d.io.Storage;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Test host: the engine with a screen that keeps the toolbar items it is given and answers the
 * platform services with none.
 */
public class TestPage extends BaseSettingsPage {
	/**
	 * Filled by visitToolbarItem and emptied in onStepChanged; tests search it after navigateTo.
	 */
	public final List<ToolbarItem> items = new ArrayList<>();
	/**
	 * Compound items such as text fields, filled by visitCompoundItem and emptied along with
	 * items.
	 */
	public final List<CompoundItem> fields = new ArrayList<>();
	/**
	 * Created on the first getSettings call and then reused, so every caller sees the same object.
	 */
	private AppSettings settings;

	public TestPage() {
		super(null, "en");
	}

	/** A page for a binder on disk: a date formatter, a session dated 0 and every feature flag off. */
	public static TestPage dated() {
		final DateFormatter clock = new DateFormatter();
		final Session session = new Session() {
			// Every call returns a new Date at time 0, the epoch.
			public Date getDate() { return new Date(0); }
			public Account getAccount() { return null; }
			public Store getStore() { return null; }
			public License getLicense() { return null; }
			public Trial getTrial() { return null; }
		};
		// A single flag that is always false serves every License.Flag method; the Switch methods
		// return their own lambdas that are also always false.
		final License.Flag off = () -> false;
		final FeatureFlags flags = new FeatureFlags() {
			public License.Flag lowMemory() { return off; }
			public void freeMemory() { }
			public License.Flag advancedExport() { return off; }
			public Switch dataOrganizing() { return () -> false; }
			public Switch pdfReports() { return () -> false; }
			public License.Flag skipForcedLicenseCheck() { return off; }
			public License.Flag skipLicenseCheck() { return off; }
			public License.Flag useTrialDays() { return off; }
			public License.Flag extendedGracePeriod() { return off; }
		};
		// Only these three services are replaced; every other getter still answers null.
		return new TestPage() {
			@Override public DateTimeFormatter getDateFormatter() { return clock; }
			@Override public FeatureFlags getFeatures() { return flags; }
			@Override public Session getSession() { return session; }
		};
	}

	public String textOf(ToolbarItem item) {
		StringBuilder text = new StringBuilder();
		// Walks from the item's first child through getParent and appends each qualifying run in
		// the order it is met; an item with no children gives "".
		for (TreeNode node = item.getFirstChild(); node != null; node = node.getParent()) {
			// Icons are text runs in the symbol font; only the words are kept.
			if (node instanceof TextRunNode && ((TextRunNode) node).getFontVariant(this) != FontVariant.SYMBOL) {
				text.append(((TextRunNode) node).getText(this));
			}
		}
		return text.toString();
	}

	public boolean isRightToLeft() {
		return getRightToLeftSetting().getEnabled();
	}

	/**
	 * Matches by identity and returns the first item whose step is exactly the given one, or null
	 * when the step got no item, for instance because it is disabled.
	 */
	public ToolbarItem itemFor(Step step) {
		for (ToolbarItem item : items) {
			if (item.getContext() == step) {
				return item;
			}
		}
		return null;
	}

	@Override
	public AppSettings getSettings() {
		if (settings == null) {
			// Restoring and storing do nothing, so values set on these settings live only in this
			// object.
			settings = new LicenceSettings() {
				@Override
				public void restoreSetting(Setting setting) {
				}

				@Override
				public void storeSetting(Setting setting) {
				}

				@Override
				public void onLaunch() {
				}
			};
		}
		return settings;
	}

	@Override
	public void visitToolbarItem(ToolbarItem item) {
		items.add(item);
	}

	@Override
	public TextScale getTextScale() {
		return TextScale.MEDIUM;
	}

	@Override
	public boolean canPlaceElement(ToolbarPlacement placement) {
		// Refuses every placement, whatever is asked.
		return false;
	}

	@Override
	public void onStepChanged() {
		// Both lists are cleared before refresh re-runs the visitors, so neither keeps items from
		// the previous step.
		items.clear();
		fields.clear();
		refresh();
	}

	@Override
	public void visitTextRun(TextRunNode item) {
	}

	@Override
	public void visitCompoundItem(CompoundItem item) {
		fields.add(item);
	}

	@Override
	public void setTextScale(TextScale metrics) {
	}

	@Override
	public PaletteColor getThemeMainColor() {
		return PaletteColor.BLUE;
	}

	@Override
	public DateTimeFormatter getDateFormatter() {
		// From here on the platform services answer null; a test that needs one overrides its
		// getter, as dated() does.
		return null;
	}

	@Override
	public ValueFormatter getNumberFormat() {
		return null;
	}

	@Override
	public StringComparator getComparator() {
		return null;
	}

	@Override
	public Session getSession() {
		return null;
	}

	@Override
	public FeatureFlags getFeatures() {
		return null;
	}

	@Override
	public License getLicense() {
		return null;
	}

	@Override
	public BarcodeCodec getCodec() {
		return null;
	}


	@Override
	public Storage getStorage() {
		return null;
	}

	@Override
	public MapProvider getLocations() {
		return null;
	}

	@Override
	public Mailer getMailer() {
		return null;
	}

	@Override
	public SmsGateway getSmsGateway() {
		return null;
	}

	@Override
	public Sender getSender() {
		return null;
	}


	@Override
	public WeatherSource getWeather() {
		return null;
	}

	@Override
	public Reading getReading() {
		return null;
	}

	@Override
	public Reporter getReporter() {
		return null;
	}

	@Override
	public ResultListener getResultListener() {
		return null;
	}

	@Override
	public AppStore getAppStore() {
		return null;
	}

	@Override
	public Platform getPlatform() {
		return null;
	}

	@Override
	public PackageChecker getPackageChecker() {
		return null;
	}

	@Override
	public WeekInfo getWeekInfo() {
		return null;
	}


	@Override
	public MetadataStore getContactStore() {
		return null;
	}

	@Override
	public HistoryStore getCalendarService() {
		return null;
	}

	@Override
	public app.core.FileCache getDatabase() {
		return null;
	}



	@Override
	public LinkOpener getLinkOpener() {
		return null;
	}

	@Override
	public FilePicker getPicker() {
		return null;
	}

	@Override
	public Camera getCamera() {
		return null;
	}



	@Override
	public ImageEncoder getImageWriter() {
		return null;
	}

	@Override
	public Clipboard getClipboard() {
		return null;
	}

	@Override
	public Barcodes getBarcodes() {
		return null;
	}

	@Override
	public Resolver getResolver() {
		return null;
	}

	@Override
	public ProfileSource getProfileSource() {
		return null;
	}

	@Override
	public Printer printer() {
		return null;
	}

	@Override
	public Transaction getTransaction() {
		return null;
	}

	@Override
	public Selection getSelection() {
		return null;
	}

	@Override
	public SelectionHolder getSelectionHolder() {
		return null;
	}

	@Override
	public CurrentEntry getCurrentEntry() {
		return null;
	}

	@Override
	public ActiveField getActiveField() {
		return null;
	}

	/**
	 * The remaining visitors do nothing; tests that need an element kind override its visitor to
	 * capture it.
	 */
	@Override
	public void visitChoiceItem(ChoiceItem item) {
		
	}

	@Override
	public void visitDetailItem(DetailItem item) {
		
	}

	@Override
	public void visitRadioGroup(RadioGroup item) {
		
	}

	@Override
	public void visitIconSpacing(IconSpacing item) {
		
	}

	@Override
	public void visitSizeSelector(SizeSelector item) {
		
	}

	@Override
	public void finishRefresh() {
		
	}

	@Override
	public int getPreferredHeight() {
		return 0;
	}

	@Override
	public int adjustSize(int size) {
		// Returns 0 for any size asked.
		return 0;
	}

	@Override
	public void addSpacing(Spacing item) {
		
	}

	@Override
	public void visitBox(BoxElement element) {
		
	}

	@Override
	public void visitWrap(WrapElement item) {
		
	}

	@Override
	public void visitSpacer(SpacerElement item) {
		
	}

	@Override
	public void visitField(FieldElement item) {
		
	}

	@Override
	public void addOtherElement(FrameElement item) {
		
	}

	@Override
	public void visitScale(ScaleNode item) {
		
	}

	@Override
	public void visitCalc(CalcNode item) {
		
	}

	@Override
	public void beginRefresh() {
		
	}

	@Override
	public void showMessage(Text text) {
		
	}

	@Override
	public void showSlowWarning(Text text) {
		
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public boolean isNightTheme() {
		// Both theme checks answer false; the palette tests override one of them to true.
		return false;
	}

	@Override
	public boolean isContrastTheme() {
		return false;
	}
}
