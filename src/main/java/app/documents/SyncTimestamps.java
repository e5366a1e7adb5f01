/*
 * Reads and records the last document import and export time per remote store through the app
 * settings. Each call first sets the store and mode fields, which getKey reads, then asks the
 * scheduler to restore or store this setting. So those fields must be set before every scheduler
 * call.
 */
package app.documents;

import app.settings.AppSettings;
import app.settings.Setting;
import h.b.d.io.CacheStore;

import java.util.Date;

public class SyncTimestamps implements Setting {

	private final AppSettings scheduler;

	private CacheStore store;
	private boolean importMode;

	private Date lastTime;

	/**
	 * Set after the first successful export or import and never cleared here, so each instance
	 * records each direction at most once.
	 */
	private boolean exportDone;
	private boolean importDone;

	public SyncTimestamps(AppSettings scheduler) {
		this.scheduler = scheduler;
	}

	public Date getLastExport(CacheStore store) {
		return fetchLastTime(store, false);
	}

	public Date getLastImport(CacheStore store) {
		return fetchLastTime(store, true);
	}

	protected Date fetchLastTime(CacheStore store, boolean importMode) {
		// restore
		this.store = store;
		this.importMode = importMode;

		scheduler.restoreSetting(this);

		return lastTime;
	}

	protected void exportOnce(CacheStore store) {
		if (exportDone) return;

		scheduleSync(store, false);
		exportDone = true;
	}

	protected void importOnce(CacheStore store) {
		if (importDone) return;

		scheduleSync(store, true);
		importDone = true;
	}

	protected void scheduleSync(CacheStore store, boolean importMode) {
		// store
		this.store = store;
		this.importMode = importMode;

		scheduler.storeSetting(this);
	}

	@Override
	public String getKey() {
		// For example, an import against a store with id "x" gives the key
		// "documentsLastImport_x".
		return new StringBuilder("documents").append("Last").append(importMode ? "Import" : "Export").append('_').append(store.getId()).toString();
	}

	@Override
	public String getValue() {
		// Storing always writes the current time in milliseconds, not a stored value.
		return String.valueOf(new Date().getTime());
	}

	/**
	 * A null value leaves lastTime null; a non-numeric value makes Long.valueOf throw
	 * NumberFormatException.
	 */
	@Override
	public void setValue(String encoded) {
		// invalid
		lastTime = null;

		// never
		if (encoded == null) return;

		// date
		lastTime = new Date(Long.valueOf(encoded));
	}

}
