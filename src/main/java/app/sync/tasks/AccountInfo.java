/*
 * Builds a read-only snapshot of one stored account file for listing. create takes the size and
 * modification date from the timestamps. When a date exists, it opens the file's device as a
 * ProjectModel and copies out the name, configuration flags, first user and contact state, plus
 * the remote file-index entries when a cache store is given. pending stays true unless the read
 * gets past the index step, and a fatal InvalidColorException is kept as the error text. The
 * getters serve the copied values, falling back to the account name for the display name and
 * truncating the remote dates to whole seconds.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ContactInfoCollector;
import app.barcode.PixelGrid;
import app.calendar.DateMath;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.FallbackUserProxy;
import app.core.InvalidColorException;
import app.locale.account.User;
import app.model.tree.ProjectModel;
import app.text.phrase.FirstOfText;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import crypt.store.BlockDevice;
import h.b.d.io.CacheStore;
import h.b.d.io.FileTimestamps;

import java.util.Date;

public class AccountInfo {

  private String accountName;
  private Date lastSyncDate;
  private long totalBytes;
  private boolean pending;
  private boolean hasContacts;
  private Text displayName;
  private boolean nameEmpty;
  private boolean supportsSync;
  private LocalizedText settings;
  private boolean hasPassword;
  private boolean enabled;
  private boolean restricted;
  private Date createdDate;
  private String remoteId;
  private Date lastModified;
  private Date lastAccessed;
  private Text error;
  private PixelGrid storage;

  private AccountInfo() {
  }

  public static AccountInfo create(Context2 context, FileTimestamps timestamps, String accountName, CacheStore cacheStore) {
    AccountInfo accountDetails = new AccountInfo();
    accountDetails.accountName = accountName;
    accountDetails.lastSyncDate = timestamps.getModified(accountName);
    accountDetails.totalBytes = timestamps.getSize(accountName);
    // Starts true so every early return, and every failure before the index reads, leaves the
    // account marked as pending.
    accountDetails.pending = true;
    // With no modification date nothing more is read, but the name and size are already set.
    if (accountDetails.lastSyncDate == null) {
      return accountDetails;
    }
    BlockDevice device = null;
    ProjectModel formDialog = null;
    try {
      device = timestamps.openDevice(accountName);
      if (device == null) {
        return accountDetails;
      }
      formDialog = ProjectModel.createNew(device, accountName);
      formDialog.processDocument(new FallbackUserProxy(context));
      accountDetails.setDisplayName(formDialog.getName());
      accountDetails.supportsSync = formDialog.getConfiguration().isSyncSupported();
      accountDetails.settings = new LocalizedText(formDialog.getConfiguration().getDisplayLabel());
      accountDetails.enabled = formDialog.getConfiguration().isEnabled();
      accountDetails.restricted = formDialog.getConfiguration().isRestricted();
      accountDetails.createdDate = formDialog.getConfiguration().getCreatedDate();
      User user = CollectionUtils.firstOrNull(formDialog.getStore().getAll());
      if (user != null && StringUtils.isNullOrEmpty(user.getPassword())) {
        accountDetails.hasPassword = true;
      }
      if (cacheStore != null) {
        // The three index lookups are keyed by the cache store's id; with no cache store they stay
        // null, the same state clearRemoteInfo produces.
        accountDetails.remoteId = formDialog.getFileIndex().getFileId(cacheStore.getId());
        accountDetails.lastModified = formDialog.getFileIndex().getFileCentralDate(cacheStore.getId());
        accountDetails.lastAccessed = formDialog.getFileIndex().getFileDate(cacheStore.getId());
      }
      // Cleared only once every read above has succeeded; a throw from the contact or storage
      // reads below still leaves pending false, with hasContacts false and storage null.
      accountDetails.pending = false;
      accountDetails.hasContacts = new ContactInfoCollector(formDialog).hasActiveEntry(context);
      accountDetails.storage = formDialog.getConfiguration().getStorage();
    } catch (InvalidColorException e) {
      // Non-fatal InvalidColorExceptions are dropped, leaving error null and pending true; for
      // fatal ones the exception itself is the Text stored.
      if (e.isFatal()) {
        accountDetails.error = e;
      }
    } catch (Throwable e) {
      ErrorReporter.report();
    }
    // Cleanup runs after either catch as well as on success: markFailed on the model when one was
    // created, otherwise close on the open device; failures here are swallowed so the snapshot is
    // still returned.
    try {
      if (formDialog != null) {
        formDialog.markFailed();
      } else if (device != null) {
        device.close();
      }
    } catch (Throwable e) {
      // ignore
    }
    return accountDetails;
  }

  public void clearRemoteInfo() {
    remoteId = null;
    lastModified = null;
    lastAccessed = null;
  }

  public app.text.phrase.LocalizedText getSettings() {
    return settings;
  }

  public String getRemoteId() {
    return remoteId;
  }

  public PixelGrid getStorage() {
    return storage;
  }

  public Date getCreatedDate() {
    return createdDate;
  }

  public Text getError() {
    return error;
  }

  public String getAccountName() {
    return accountName;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public Date getLastSyncDate() {
    return lastSyncDate;
  }

  public Text getDisplayName() {
    // The account name is the fallback whenever setDisplayName never ran, as after an early return
    // or a failure before the name was read.
    Text displayText = displayName;
    return displayText == null ? new PlainText(accountName) : displayText;
  }

  public Date getLastAccessed() {
    return DateMath.truncateToSecond(lastAccessed);
  }

  public Date getLastModified() {
    return DateMath.truncateToSecond(lastModified);
  }

  public boolean isSupportsSync() {
    return supportsSync;
  }

  public boolean isNameEmpty() {
    return nameEmpty;
  }

  public boolean isRestricted() {
    return restricted;
  }

  public boolean isPending() {
    return pending;
  }

  public boolean hasContacts() {
    return hasContacts;
  }

  public boolean hasPassword() {
    return hasPassword;
  }

  public void setDisplayName(LocalizedText name) {
    // nameEmpty is only ever set, never cleared, so one empty name keeps it true for this
    // instance; a null name throws here.
    if (name.isEmpty()) {
      nameEmpty = true;
    }
    // The name is copied into a new LocalizedText and paired through FirstOfText with the identity
    // phrase of the default exporter type.
    this.displayName = new FirstOfText(new LocalizedText(name), Phrases.identity(AbstractExporter.defaultType).asText());
  }

}
