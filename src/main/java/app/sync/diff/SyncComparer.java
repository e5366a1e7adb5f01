/*
 * Plans synchronization between a local file store and a central cache store in two passes. The
 * first pass matches the central index's active account entries to central binder files by remote
 * id. It compares each side's file time with the entry's recorded modified and accessed dates, and
 * queues push, pull or safe-copy tasks as the direction allows; central files left unmatched are
 * pulled. The second pass, skipped for documents-only runs, compares document names on both sides
 * using a two-second leniency and the last import and export times. Callers then read the queued
 * tasks, the latest central date and the conflict flag.
 */
package app.sync.diff;

import app.backup.transfer.BinderFileNames;
import app.backup.transfer.BinderIndex;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.core.Context2;
import app.documents.CentralToLocalSync;
import app.documents.DocumentNames;
import app.documents.LocalToCentralSync;
import app.documents.SyncTimestamps;
import app.sync.tasks.AccountInfo;
import app.sync.tasks.BasePageSorter;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds sync tasks by comparing account files and documents between the local and central stores.
 * compare resets latestDate and changed but not items, so each call appends to the tasks already
 * collected.
 */
public final class SyncComparer {
	protected final List<ConvertibleTask> items;
	private final FileTimestamps localStore;
	private final CacheStore centralStore;
	/**
	 * When non-null, only accounts with this name (ignoring case) are compared, and unmatched
	 * central files are not pulled.
	 */
	private final String nameFilter;
	/**
	 * Set only when, in both-sides mode, an account changed on both sides.
	 */
	private boolean changed;
	/**
	 * Newest timestamp among central binder files; stays null if none has one.
	 */
	private Date latestDate;

	public SyncComparer(FileTimestamps local, CacheStore central, String nameFilter) {
		this.localStore = local;
		this.centralStore = central;
		this.nameFilter = nameFilter;
		this.items = new ArrayList<ConvertibleTask>();
	}

	protected void addItem(ConvertibleTask item) {
		items.add(item);
	}

	public void compare(Context2 c, SyncDirection d, boolean safeMode, boolean onlyDocuments) {
		this.latestDate = null;
		changed = false;
		Map<String, FileEntry> centralFiles = new HashMap<String, FileEntry>();
		Set<String> deletedNames = new HashSet<String>();
		/*
		 * Get Binder list of all files on central source
		 */
		BinderFileNames list = new BinderFileNames(getCentralStore());
		for (String name : list.listBinderFiles()) {
			FileEntry item = new FileEntry();
			item.name = name;
			item.modified = getCentralStore().getTimestamp(name);
			// A central name without a timestamp counts as deleted; an account pointing to it gets
			// no push task.
			if (item.modified == null) {
				deletedNames.add(name);
				continue;
			}
			centralFiles.put(item.name, item);
			if (latestDate == null || item.modified.after(latestDate)) {
				latestDate = item.modified;
			}
		}
		/*
		 * Of multiple items on the central source with identical
		 * destinations, only the earliest keeps its remote information
		 */
		BinderIndex central = new BinderIndex(c, getCentralStore());
		Map<String, List<AccountInfo>> map = new HashMap<String, List<AccountInfo>>();
		// Groups active entries by remote id, skipping those without one, so duplicates sharing a
		// central file can be found.
		for (AccountInfo info : central.getActiveEntries()) {
			String target = info.getRemoteId();
			if (StringUtils.isNullOrEmpty(target)) {
				continue;
			}
			List<AccountInfo> accounts = map.get(target);
			if (accounts == null) {
				accounts = new ArrayList<AccountInfo>();
				map.put(target, accounts);
			}
			accounts.add(info);
		}
		for (String key : map.keySet()) {
			List<AccountInfo> accounts = map.get(key);
			if (accounts.size() <= 1) {
				continue;
			}
			// Sorts by creation time, earliest first, with zero-millisecond dates last. The sign
			// of the difference is used instead of casting it to int, which could overflow.
			Collections.sort(accounts, new Comparator<app.sync.tasks.AccountInfo>() {
				@Override
				public int compare(AccountInfo a, AccountInfo b) {
					long aDate = DateMath.toMillis(a.getCreatedDate());
					long bDate = DateMath.toMillis(b.getCreatedDate());
					if (aDate == 0) {
						return bDate == 0 ? 0 : +1;
					}
					if (bDate == 0) {
						return -1;
					}
					long rc = aDate - bDate;
					if (rc < 0) {
						return -1;
					}
					if (rc > 0) {
						return +1;
					}
					return 0;
				}
			});
			boolean skip = false;
			// The earliest account in each group keeps its remote information; every later one has
			// it cleared.
			for (AccountInfo info : accounts) {
				if (!skip) {
					skip = true;
					continue;
				}
				info.clearRemoteInfo();
			}
		}
		for (AccountInfo info : central.getActiveEntries()) {
			if (nameFilter != null && !StringUtils.equalsIgnoreCaseNullSafe(nameFilter, info.getAccountName())) {
				continue;
			}
			String name = info.getAccountName();
			Text centralName = info.getDisplayName();
			String remote = info.getRemoteId();
			Date modified = info.getLastModified();
			Date accessed = info.getLastAccessed();
			// Without an access date, the recorded modified date is used as the central side's
			// reference time.
			if (accessed == null) {
				accessed = modified;
			}
			Date realModified = getLocalStore().getTimestamp(name);
			// In developer mode, labels with the name and the four timestamps are added to the
			// context's builder; they do not change which tasks are queued.
			if (c.getSettings().getDevMode().getValue()) {
				c.getBuilder().resetStateNoFlag().addPlainLabelNull(name);
				c.getBuilder().resetStateNoFlag().addPlainLabelNull("LOCAL SET")
						.addPlainLabelNull(
								AbstractDateTimeFormatter.formatDate(c.getFormatter(), c.getPattern(),
										DateField2.SECOND, modified));
				c.getBuilder().resetStateNoFlag().addPlainLabelNull("LOCAL REAL")
						.addPlainLabelNull(
								AbstractDateTimeFormatter.formatDate(c.getFormatter(), c.getPattern(),
										DateField2.SECOND, realModified));
				c.getBuilder().resetStateNoFlag().addPlainLabelNull("CENTRAL SET")
						.addPlainLabelNull(
								AbstractDateTimeFormatter.formatDate(c.getFormatter(), c.getPattern(),
										DateField2.SECOND, accessed));
				FileEntry entry = centralFiles.get(remote);
				if (entry != null) {
					c.getBuilder().resetStateNoFlag().addPlainLabelNull("CENTRAL REAL")
							.addPlainLabelNull(
									AbstractDateTimeFormatter.formatDate(c.getFormatter(), c.getPattern(),
											DateField2.SECOND, entry.modified));
				}
			}
			if (BasePageSorter.sortSettings.isExcluded(remote)) {
				continue;
			}
			FileEntry centralEntry = null;
			if (remote != null) {
				centralEntry = centralFiles.get(remote);
			}
			// No central file for this account: it is pushed unless the direction is
			// central-to-local or its remote was seen as deleted. A null remote also takes this
			// path and is pushed.
			if (centralEntry == null) {
				if (d != SyncDirection.CENTRAL_TO_LOCAL && !deletedNames.contains(remote)) {
					addItem(new PushTask(getLocalStore(), getCentralStore(), name, null, centralName));
				}
			} else {
				Date centralModified = centralEntry.modified;
				/*
				 * Determine which side has changed and whether the
				 * change happened after the previous synchronization
				 */
				boolean localChanged = realModified != null && realModified.after(modified);
				boolean centralChanged = centralModified.after(accessed);
				if (localChanged && centralChanged) {
					/*
					 * Both sides changed independently
					 */
					switch (d) {
					// A conflict in both-sides mode sets changed. Without safe mode the newer side
					// wins and a tie pushes; in safe mode a SafeCopyTask is queued instead.
					case BOTH_SIDES:
						changed = true;
						if (!safeMode) {
							if (centralModified.after(realModified)) {
								addItem(new PullTask(getLocalStore(), getCentralStore(), name, remote, centralName));
							} else {
								addItem(new PushTask(getLocalStore(), getCentralStore(), name, remote, centralName));
							}
						} else {
							addItem(new SafeCopyTask(getLocalStore(), getCentralStore(), name, remote, centralName));
						}
						break;
					case LOCAL_TO_CENTRAL:
						addItem(new PushTask(getLocalStore(), getCentralStore(), name, remote, centralName));
						break;
					case CENTRAL_TO_LOCAL:
						addItem(new PullTask(getLocalStore(), getCentralStore(), name, remote, centralName));
						break;
					}
				} else if (centralChanged) {
					/*
					 * Only the central copy has changed
					 */
					if (d != SyncDirection.LOCAL_TO_CENTRAL) {
						addItem(new PullTask(getLocalStore(), getCentralStore(), name, remote, centralName));
					}
				} else if (localChanged) {
					/*
					 * Only the local copy has changed; push changes back to
					 * central
					 */
					if (d != SyncDirection.CENTRAL_TO_LOCAL) {
						addItem(new PushTask(getLocalStore(), getCentralStore(), name, remote, centralName));
					}
				}
			}
			/*
			 * This central entry has been handled
			 */
			centralFiles.remove(remote);
		}
		/*
		 * Any remaining names represent data files that were not mirrored
		 * locally
		 */
		if (d != SyncDirection.LOCAL_TO_CENTRAL && nameFilter == null) {
			for (FileEntry entry : centralFiles.values()) {
				if (BasePageSorter.sortSettings.isExcluded(entry.name)) {
					continue;
				}
				addItem(new PullTask(getLocalStore(), getCentralStore(), null, entry.name, null));
			}
		}
		if (!onlyDocuments) {
			SyncTimestamps tried = new SyncTimestamps(c.getSettings());
			Date lastExport = tried.getLastExport(getCentralStore());
			long lastExportMillis = DateMath.toMillis(lastExport);
			Date lastImport = tried.getLastImport(getCentralStore());
			long lastImportMillis = DateMath.toMillis(lastImport);
			// Collects the central document names; each one matched locally is removed below, so
			// only central-only documents remain.
			Set<String> centralNames = new HashSet<String>();
			DocumentNames centralDocuments = new DocumentNames(getCentralStore());
			for (String doc : centralDocuments.listNames()) {
				centralNames.add(doc);
			}
			/*
			 * Compare timestamps for common items
			 */
			DocumentNames localDocuments = new DocumentNames(getLocalStore());
			for (String name : localDocuments.listNames()) {
				if (centralNames.contains(name)) {
					Date localDate = getLocalStore().getTimestamp(name);
					long localMillis = DateMath.toMillis(localDate);
					Date centralDate = getCentralStore().getTimestamp(name);
					long centralMillis = DateMath.toMillis(centralDate);
					/*
					 * Leniency interval for coincidental changes
					 */
					int delta = 2000;
					boolean bothImportedRecently = lastImport != null && localMillis <= lastImportMillis + delta
							&& centralMillis <= lastImportMillis + delta;
					boolean bothExportedRecently = lastExport != null && localMillis <= lastExportMillis + delta
							&& centralMillis <= lastExportMillis + delta;
					/*
					 * Detect difference in last modification
					 */
					if (localDate != null && centralDate != null && Math.abs(localMillis - centralMillis) > delta) {
						if (localMillis > centralMillis) {
							if (d != SyncDirection.CENTRAL_TO_LOCAL && !bothExportedRecently) {
								addItem(new LocalToCentralSync(tried, getLocalStore(), getCentralStore(), name, null));
							}
						} else if (localMillis < centralMillis) {
							if (d != SyncDirection.LOCAL_TO_CENTRAL && !bothImportedRecently) {
								addItem(new CentralToLocalSync(tried, getLocalStore(), getCentralStore(), name, null));
							}
						}
					}
					centralNames.remove(name);
				} else if (d != SyncDirection.CENTRAL_TO_LOCAL) {
					addItem(new LocalToCentralSync(tried, getLocalStore(), getCentralStore(), name, null));
				}
			}
			/*
			 * Any remaining names represent documents that were not mirrored
			 * locally
			 */
			if (d != SyncDirection.LOCAL_TO_CENTRAL) {
				// Central-only documents are pulled, with their name used as the description.
				for (String name : centralNames) {
					Text description = new PlainText(name);
					addItem(new CentralToLocalSync(tried, getLocalStore(), getCentralStore(), name, description));
				}
			}
		}
	}

	protected CacheStore getCentralStore() {
		return centralStore;
	}

	public Date getLatestDate() {
		return this.latestDate;
	}

	protected FileTimestamps getLocalStore() {
		return localStore;
	}

	public Iterable<ConvertibleTask> getItems() {
		return items;
	}

	public boolean isChanged() {
		return changed;
	}
}
