/*
 * Keeps a sorted list of AccountInfo entries, at most one per binder file in the timestamp store,
 * built in the constructor and brought up to date by refresh. Both paths list files through
 * BinderFileNames and drop files for which AccountInfo.create returns null. The list is then
 * sorted so that entries supporting sync come first and the rest follow by collated display name.
 * configFlag records the dev-mode setting seen at the last build; a change forces refresh to
 * rebuild every entry.
 */
package app.backup.transfer;

import app.core.Context2;
import app.core.Language;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;
import app.sync.tasks.AccountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinderIndex {
  private final Context2 workspace;
  private final FileTimestamps timestamps;
  private final CacheStore fileStore;
  private final List<AccountInfo> entries = new ArrayList<AccountInfo>();
  private boolean configFlag;

  public BinderIndex(Context2 workspace, CacheStore fileStore) {
    this(workspace, workspace.getStorage().getTimestamps(), fileStore);
  }

  public BinderIndex(Context2 workspace, FileTimestamps timestamps, CacheStore fileStore) {
    this.workspace = workspace;
    this.timestamps = timestamps;
    this.fileStore = fileStore;
    configFlag = workspace.getSettings().getDevMode().getValue();
    BinderFileNames names = new BinderFileNames(timestamps);
    for (String name : names.listBinderFiles()) {
      AccountInfo entry = AccountInfo.create(workspace, timestamps, name, fileStore);
      if (entry == null) {
        continue;
      }
      entries.add(entry);
    }
    sortEntries();
  }

  /**
   * Returns the live list; getActiveEntries builds a copy without pending entries.
   */
  public Iterable<AccountInfo> getEntries() {
    return entries;
  }

  public Iterable<AccountInfo> getActiveEntries() {
    List<AccountInfo> result = new ArrayList<AccountInfo>();
    for (AccountInfo entry : entries) {
      if (entry.isPending()) {
        continue;
      }
      result.add(entry);
    }
    return result;
  }

  /**
   * Entries are matched to files by comparing account name with file name. An entry whose last
   * sync date equals the file timestamp in milliseconds is kept as is; otherwise it is replaced by
   * a freshly created one.
   */
  public void refresh(Context2 context) {
    if (context.getSettings().getDevMode().getValue() != configFlag) {
      entries.clear();
      configFlag = context.getSettings().getDevMode().getValue();
    }

    // entries still in this map after the scan no longer have a file
    Map<String, AccountInfo> leftover = new HashMap<String, AccountInfo>();
    for (AccountInfo entry : entries) {
      String entryName = entry.getAccountName();
      leftover.put(entryName, entry);
    }
    BinderFileNames names = new BinderFileNames(timestamps);
    for (String name : names.listBinderFiles()) {
      Date fileTs = timestamps.getTimestamp(name);
      // A file without a timestamp is skipped, so its old entry stays in leftover and is dropped
      // below.
      if (fileTs == null) {
        continue;
      }
      AccountInfo entry;
      entry = leftover.get(name);
      if (entry != null) {
        leftover.remove(name);
        if ((entry.getLastSyncDate() != null) && (entry.getLastSyncDate().getTime() == fileTs.getTime())) {
          continue;
        }
        entries.remove(entry);
      }
      entry = AccountInfo.create(context, timestamps, name, fileStore);
      if (entry == null) {
        continue;
      }
      entries.add(entry);
    }
    for (AccountInfo entry : leftover.values()) {
      entries.remove(entry);
    }
    sortEntries();
  }

  protected void sortEntries() {
    Collections.sort(entries, new Comparator<AccountInfo>() {
      @Override
      public int compare(AccountInfo left, AccountInfo right) {
        if (left.isSupportsSync()) {
          if (!right.isSupportsSync()) {
            return -1;
          }
        }
        else if (right.isSupportsSync()) {
          return 1;
        }
        // Only reached when both sides agree on sync support.
        Language lang = workspace.getLanguage();
        return workspace.getCollator().compare(
          workspace.getLocale(), left.getDisplayName().render(lang), right.getDisplayName().render(lang));
      }
    });
  }
}
