/*
 * Resynchronizes the folder whose id is kept in a single app setting. Each resolve looks the
 * stored id up in the storage source. While the folder is missing, the step resolves to itself.
 * After five seconds from the first attempt it gives up and returns to its parent. Once the folder
 * is found, control passes to a SynchronizeTask that applies the given direction and stores the
 * folder's id again; the static helpers let other steps read and clear that id.
 */
package app.sync.tasks;

import app.calendar.DateField2;
import app.calendar.DateMath;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import h.b.d.io.CacheStore;
import h.b.d.io.Storage;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.settings.AppSettings;
import app.settings.StringSetting;
import app.settings.TextSetting;
import app.sync.diff.SyncDirection;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.ResyncLabel;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import java.util.Date;

public class FolderIdAction extends ResolveStep {
	
	/**
	 * One setting object shared by all callers; readFolderId restores into it before reading, so
	 * it returns the value last stored in the given settings.
	 */
	private static final TextSetting FOLDER_ID_SETTING = new TextSetting("folderIdSetting");

	public static final String readFolderId(AppSettings settings) {
		StringSetting setting = FOLDER_ID_SETTING;
		settings.restoreSetting(setting);
		return setting.getValue();
	}
	
	public static final void writeFolderId(AppSettings settings, String value) {
		StringSetting setting = FOLDER_ID_SETTING;
		setting.setValue(value);
		settings.storeSetting(setting);
	}

	private final Storage query;
	private final boolean download;
	private final SyncDirection type;
	/**
	 * Time of the first resolve in milliseconds; zero means no attempt yet, so the first pass
	 * starts the five-second wait.
	 */
	private long NA;

	public FolderIdAction(Step grand, Storage source, boolean download, SyncDirection type) {
		super(grand);
		this.query = source;
		this.download = download;
		this.type = type;
	}

	@Override
	protected Step resolveNext(Context2 context) {
		if (NA == 0)
			NA = context.getClock().getNow().getTime();

		context.getBuilder().startPhase();

		String folderId = readFolderId(context.getAppSettings());
		CacheStore store = getFolderSource().findFolder(folderId);
		if (store == null) {
			// stop waiting for the folder after five seconds
			if (context.getClock().getNow().getTime() - NA >= DateMath.secondsToMillis(5L))
				return getParent();
			return this;
		}
		
		return new SynchronizeTask(getParent(), context.getSession().getStore(), store, null, download) {
			@Override
			protected void collectEntries(Context2 context) {
				// The direction is set before the comparer decides what to copy.
				setMode(FolderIdAction.this.type);
				super.collectEntries(context);
			}

			@Override
			protected boolean isApplicable(Context2 context) {
				writeFolderId(context.getPreferences(), getCacheStore().getId());
				return true;
			}
		};
	}

	protected Storage getFolderSource() {
		return query;
	}
	
	@Override
	public boolean isEnabled(Context2 context) {
		// The step is offered only once a non-empty folder id has been stored.
		return !StringUtils.isNullOrEmpty(readFolderId(context.getAppSettings()));
	}

	@Override
	public Diagnostic createHint(Context2 context) {
		Date date = SynchronizeTask.getLastSynchronizationDate(context);
		if (date == null)
			return null;
		// Only a gap of at least one day yields a hint; the days are converted to seconds for the
		// formatter.
		int days = context.getClock().daysBetween(date, context.getClock().getNow());
		if (days > 0)
			return Diagnostic.of(context.getClock().buildFormat(context.getLocale(), context.getNumberFormat(), DateMath.daysToSeconds(days), DateField2.DAY, null, true), Severity.INFORMATION);
		return null;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.SYNCHRONIZE;
	}

	@Override
	protected Text computeCommand() {
		return ResyncLabel.INSTANCE;
	}

	@Override
	public boolean canRepeat() {
		return false;
	}

	/**
	 * While it waits for the folder it resolves to itself; as CounterStep's passes, each pass is
	 * then a build of its own, not one nested in the last up to the rebuild cap.
	 */
	@Override
	public boolean isFinal() {
		return true;
	}

}
