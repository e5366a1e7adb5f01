/*
 * Connects to a Nextcloud server through the ownCloud Android library and turns its asynchronous
 * remote operations on files under /Privoria/ into blocking calls. Each call starts one operation,
 * whose listener releases one permit of a semaphore that starts empty, then waits in
 * waitForOperation until that permit arrives. Credentials are kept in three text settings plus a
 * validity flag. wrapAction shows a form until they are stored and valid, and restoreSession
 * builds the client from them, checks the folder and creates it when missing. The dirty flag makes
 * listFiles call start again after credentials change.
 */
package net.privoria.forandroid.nextcloud;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import com.owncloud.android.lib.common.OwnCloudBasicCredentials;
import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.operations.OnRemoteOperationListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.CreateFolderRemoteOperation;
import com.owncloud.android.lib.resources.files.DownloadFileRemoteOperation;
import com.owncloud.android.lib.resources.files.ReadFileRemoteOperation;
import com.owncloud.android.lib.resources.files.ReadFolderRemoteOperation;
import com.owncloud.android.lib.resources.files.RemoveFileRemoteOperation;
import com.owncloud.android.lib.resources.files.UploadFileRemoteOperation;
import com.owncloud.android.lib.resources.files.model.RemoteFile;

import app.core.Context2;
import app.diagnostic.Severity;
import h.b.d.io.CacheStore;
import app.settings.BooleanSetting;
import app.settings.TextSetting;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.PasswordText;
import app.ui.labels.RequiredText;
import app.ui.labels.UserLabel;
import app.layout.handler.StringHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import app.text2.StringUtils;
import app.text2.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.storage.AbstractFolderManager;
import net.privoria.forandroid.storage.StorageFolders;

public class NextCloudManager extends AbstractFolderManager {

	public NextCloudManager(Activity activity, DisplayScreen terminal) {
		super(activity, terminal);
	}

	/**
	 * True only after restoreSession has reached the folder with the stored credentials; cleared
	 * by clearCredentials and dispose.
	 */
	private boolean connected;
	/**
	 * Set when a credential is edited or cleared, and cleared by a successful restoreSession;
	 * listFiles calls start while it is set.
	 */
	private boolean dirty;
	/**
	 * Starts with no permits, so acquire blocks until a listener releases one. Each operation must
	 * release exactly one permit: with none the wait never ends, and with an extra one a later
	 * wait returns early.
	 */
	private final Semaphore operationLock = new Semaphore(0, true);
	/**
	 * Shared by operations that need no result data: a failure is reported with the library's
	 * exception, and the permit is released in either case.
	 */
	private final OnRemoteOperationListener operationListener = new OnRemoteOperationListener() {
		@Override
		public void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result) {
			if (!result.isSuccess()) {
				NextCloudManager.this.reportError(new Throwable(result.getException()));
			}
			NextCloudManager.this.onOperationDone();
		}
	};

	private OwnCloudClient client;
	/**
	 * The three credentials and the validity flag are loaded from and saved to the terminal's
	 * settings store under these keys.
	 */
	private final TextSetting serverUrlSetting = new TextSetting("nextCloudServerBaseURL"); //$NON-NLS-1p$
	private final TextSetting userLoginSetting = new TextSetting("nextCloudUserLogin"); //$NON-NLS-1p$
	private final TextSetting userPasswordSetting = new TextSetting("nextCloudUserPassword"); //$NON-NLS-1p$
	private final BooleanSetting validCredentialsSetting = new BooleanSetting("nextValidCredentials"); //$NON-NLS-1p$

	/**
	 * No handler: listener callbacks run on the operation's own thread. A handler bound to the
	 * thread that built the manager (the main thread) could never run them while that thread
	 * blocks in waitForOperation.
	 */
	private final Handler handler = null;

	/**
	 * Empties all four stored settings and saves each one at once, so wrapAction falls back to the
	 * credential form.
	 */
	public void clearCredentials() {
		
		this.serverUrlSetting.setValue(null);
		this.getTerminal().getSettingsStore().save(this.serverUrlSetting);
		this.userLoginSetting.setValue(null);
		this.getTerminal().getSettingsStore().save(this.userLoginSetting);
		this.userPasswordSetting.setValue(null);
		this.getTerminal().getSettingsStore().save(this.userPasswordSetting);
		this.validCredentialsSetting.setValue(null);
		this.getTerminal().getSettingsStore().save(this.validCredentialsSetting);

		this.connected = false;
		// Forces the next listFiles to reconnect through start.
		this.dirty = true;
		
	}

	/**
	 * Any failed removal is reported as FileNotFoundException unless ignoreMissing is set,
	 * whatever the server's actual error was; the call returns only after the listener has run.
	 */
	public void deleteFile(String fileName, final boolean ignoreMissing) {
		// All remote files live directly under /Privoria/.
		String path = "/Privoria/" + fileName;  //$NON-NLS-1p$
		RemoveFileRemoteOperation operation = new RemoveFileRemoteOperation(path);
		operation.execute(this.client, new OnRemoteOperationListener() {
			@Override
			public void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result) {
				if(!result.isSuccess() && !ignoreMissing) {
					NextCloudManager.this.reportError(new FileNotFoundException());
				}
				NextCloudManager.this.onOperationDone();
			}
		}, this.handler);
		this.waitForOperation();
	}

	/**
	 * Reconnects first when credentials have changed, then lists /Privoria/ and returns the names
	 * with the folder prefix cut off. A failed listing is not reported and yields an empty list.
	 */
	public Iterable<String> listFiles() {
		if(this.dirty) {
			this.start();
		}
		// Synchronized because the listener fills the list on the operation's thread while the
		// caller waits.
		final List<String> names = Collections.synchronizedList(new ArrayList<String>());
		ReadFolderRemoteOperation operation = new ReadFolderRemoteOperation("/Privoria/"); //$NON-NLS-1p$
		operation.execute(this.client, new OnRemoteOperationListener() {
			@Override
			public void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result) {
				if (result.isSuccess()) {
					for (Iterator<?> iter = result.getData().iterator(); iter.hasNext();) {
						RemoteFile remoteFile = (RemoteFile) iter.next();
						// Example: /Privoria/a.db gives a.db, while the folder's own entry
						// /Privoria/ gives an empty name and is skipped.
						String name = StringUtils.removePrefix(remoteFile.getRemotePath(), "/Privoria/"); //$NON-NLS-1p$
						if(StringUtils.isNullOrEmpty(name)) {
							continue;
						}
						names.add(name);
					}
				}
				NextCloudManager.this.onOperationDone();
			}
		}, this.handler);
		this.waitForOperation();
		return names;
	}

	public Date getModifiedDate(String fileName) {
		RemoteOperation remoteOperation = new ReadFileRemoteOperation("/Privoria/" + fileName); //$NON-NLS-1p$
		// Carries the date from the listener's thread back to the waiting caller; it stays null
		// when the lookup fails, so null is returned.
		final AtomicReference<Date> modifiedDate = new AtomicReference<Date>();
		remoteOperation.execute(this.client, new OnRemoteOperationListener() {
			@Override
			public void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result) {
				if (result.isSuccess()) {
					RemoteFile remoteFile = (RemoteFile) result.getData().get(0);
					long timestamp = remoteFile.getModifiedTimestamp();
					// The timestamp goes to Date unchanged, so it is taken as milliseconds since
					// the epoch.
					modifiedDate.set(new Date(timestamp));
				}
				NextCloudManager.this.onOperationDone();
			}
		}, this.handler);
		this.waitForOperation();
		return modifiedDate.get();
	}

	/**
	 * Loads the setting from the store before checking it, so the test sees the saved value.
	 */
	protected boolean hasValue(TextSetting stringSetting) {
		
		this.getTerminal().getSettingsStore().load(stringSetting);
		return !StringUtils.isNullOrEmpty(stringSetting.getValue());
		
	}

	protected void onOperationDone() {
		this.operationLock.release();
	}

	public void downloadFile(String fileName, final File targetFile) {
		// The library is given the parent folder of targetFile as its local root, not targetFile
		// itself.
		DownloadFileRemoteOperation operation = new DownloadFileRemoteOperation("/Privoria/" + fileName, targetFile.getParentFile().getAbsolutePath()) { //$NON-NLS-1p$
		};
		// Failures are reported by the shared listener, and the rename below still runs.
		operation.execute(this.client, this.operationListener, this.handler); 
		this.waitForOperation();
		// The download lands at <parent>/Privoria/<fileName>, following the remote path, and is
		// then renamed onto targetFile. Example: parent /tmp with fileName a.db gives
		// /tmp/Privoria/a.db. If the download or the rename fails, targetFile keeps its old
		// contents.
		File privoriaFile = new File(StringUtils.joinPaths(targetFile.getParentFile().getAbsolutePath(), "Privoria", fileName)); //$NON-NLS-1p$
		privoriaFile.renameTo(targetFile);
	}

	/**
	 * Fetches fileURL into a temp file through the inherited download, uploads it under fileName
	 * and then removes it. Errors are reported, not thrown.
	 */
	public void uploadFromUrl(String fileURL, String fileName) {
		try {
			File file = Files.createTempFile("nextcloud"); //$NON-NLS-1p$
			// Removal at exit covers the case where an exception skips the delete below.
			file.deleteOnExit();
			OutputStream stream = new FileOutputStream(file);
			this.download(fileURL, stream);
			this.uploadFile(fileName, file);
			file.delete();
		}
		catch (Exception e) {
			this.reportError(e);
		}
	}
	/**
	 * An interrupt ends the wait without a permit, and the caller goes on as if the operation had
	 * finished.
	 */
	protected void waitForOperation() {
		try {
			this.operationLock.acquire();
		}
		catch (InterruptedException e) {
		}
	}
	
	public void uploadFile(String fileName, final File sourceFile) {
		// Converts lastModified from milliseconds to whole seconds by integer division; for
		// example, 5,250 ms gives 5, which is sent as the string "5".
		long timeStamp = sourceFile.lastModified()/1000;
		// The file is always sent as application/octet-stream under /Privoria/ with the given
		// name.
		UploadFileRemoteOperation operation = new UploadFileRemoteOperation(sourceFile.getAbsolutePath(), "/Privoria/" + fileName, "application/octet-stream", String.valueOf(timeStamp)); //$NON-NLS-1p$ //$NON-NLS-2p$
		operation.execute(this.client, this.operationListener, this.handler);
		this.waitForOperation();
	}

	/**
	 * If all three credentials are non-empty and the validity flag is set, the action is wrapped
	 * in a step that connects through start and is enabled only while not linked. Otherwise it is
	 * wrapped in a confirm step that collects the credentials first.
	 */
	@Override
	public Step wrapAction(final Step action) {
		// Loaded here because hasValue loads only the text settings.
		this.getTerminal().getSettingsStore().load(this.validCredentialsSetting);
		if (this.hasValue(this.serverUrlSetting) && this.hasValue(this.userLoginSetting) && this.hasValue(this.userPasswordSetting) && this.validCredentialsSetting.getEnabled()) {
			return new ChainStep(action) {
				@Override
				protected void perform(Context2 session) {
					NextCloudManager.this.start();
				}

				@Override
				public boolean isEnabled(Context2 session) {
					return !NextCloudManager.this.isLinked();
				}

				@Override
				public Text getTitle() {
					return Phrases.NEXT_CLOUD;
				}

				@Override
				public boolean isFinal() {
					return true;
				}
			};
		}
		else {
			return new ConfirmStep(action) {
				@Override
				protected void onBeforeResolve(Context2 session) {
					// Builds the form with one titled field per credential, and showSetting saves
					// each edit at once.
					NextCloudManager.this.showSetting(session, NextCloudManager.this.serverUrlSetting, new PlainText("URL")); //$NON-NLS-1p$
					NextCloudManager.this.showSetting(session, NextCloudManager.this.userLoginSetting, UserLabel.INSTANCE);
					NextCloudManager.this.showSetting(session, NextCloudManager.this.userPasswordSetting, PasswordText.INSTANCE);
				}

				// Reads the in-memory values, which showSetting loaded and the fields update, and
				// confirms only when all three are non-empty.
				@Override
				public boolean isConfirmed(Context2 session) {
					if (StringUtils.isNullOrEmpty(NextCloudManager.this.serverUrlSetting.getValue())) {
						return false;
					}
					if (StringUtils.isNullOrEmpty(NextCloudManager.this.userLoginSetting.getValue())) {
						return false;
					}
					if (StringUtils.isNullOrEmpty(NextCloudManager.this.userPasswordSetting.getValue())) {
						return false;
					}
					return true;
				}

				@Override
				protected void handleSelect(Context2 session) {
					NextCloudManager.this.start();
				}

				@Override
				public Object getKey() {
					return Phrases.NEXT_CLOUD;
				}

				@Override
				protected Text getTitle() {
					return Phrases.NEXT_CLOUD;
				}
			};
		}
	}

	/**
	 * Loads the setting, adds its title, adds a required-field error when it is empty, then adds a
	 * text field bound to it.
	 */
	protected void showSetting(Context2 session, final TextSetting setting, Text title) {
		this.getTerminal().getSettingsStore().load(setting);
		session.getForm().addTitle(title);
		if (StringUtils.isNullOrEmpty(setting.getValue())) {
			session.getForm().addMessage(Severity.ERROR, RequiredText.INSTANCE);
		}
		session.getForm().addTextField(new StringHandler() {
			@Override
			public String getString() {
				return setting.getValue();
			}

			@Override
			public void setValue(String value) {
				// Each edit is saved immediately and marks the connection dirty, so the next
				// listFiles reconnects with the new value.
				setting.setValue(value);
				NextCloudManager.this.getTerminal().getSettingsStore().save(setting);
				NextCloudManager.this.dirty = true;
			}

			@Override
			public String getValue() {
				return this.getString();
			}
		});
	}

	@Override
	public CacheStore createFolder(StorageFolders folderManager) {
		return new NextCloudFileSystem(folderManager, this);
	}

	/**
	 * Rebuilds the client from the stored credentials, then reads /Privoria/ to test them,
	 * blocking until that test and any folder creation are done.
	 */
	@Override
	protected void restoreSession() {
		this.getTerminal().getSettingsStore().load(this.serverUrlSetting);
		Uri serverUri = Uri.parse(this.serverUrlSetting.getValue());
		this.getTerminal().getSettingsStore().load(this.userLoginSetting);
		String login = this.userLoginSetting.getValue();
		this.getTerminal().getSettingsStore().load(this.userPasswordSetting);
		String password = this.userPasswordSetting.getValue();
		try {
			this.client = OwnCloudClientFactory.createOwnCloudClient(serverUri, this.getContext(), true);
			this.client.setCredentials(new OwnCloudBasicCredentials(login, password));
			this.client.setUserId(login);
		}
		catch (Throwable e) {
			this.reportError(e);
		}
		// A construction error has already been reported; with no client the method ends without
		// contacting the server.
		if (this.client == null) {
			return;
		}
		ReadFolderRemoteOperation operation = new ReadFolderRemoteOperation("/Privoria/"); //$NON-NLS-1p$
		operation.execute(this.client, new OnRemoteOperationListener() {
			@Override
			public void onRemoteOperationFinish(RemoteOperation caller, RemoteOperationResult result) {
				// Any failure other than a missing folder leaves connected false. Success or a
				// missing folder counts as valid credentials.
				if (!result.isSuccess() && result.getCode() != RemoteOperationResult.ResultCode.FILE_NOT_FOUND) {
					NextCloudManager.this.reportError(new RuntimeException());
					NextCloudManager.this.onOperationDone();
					return;
				}
				// Storing the validity flag lets the next wrapAction skip the credential form.
				NextCloudManager.this.connected = true;
				NextCloudManager.this.dirty = false;
				NextCloudManager.this.validCredentialsSetting.setEnabled(Boolean.TRUE);
				NextCloudManager.this.getTerminal().getSettingsStore().save(NextCloudManager.this.validCredentialsSetting);
				if (result.isSuccess()) {
					NextCloudManager.this.onOperationDone();
					return;
				}
				// When the folder is missing it is created, and the shared listener releases the
				// permit after creation, so one wait covers both operations.
				CreateFolderRemoteOperation folderOperation = new CreateFolderRemoteOperation("/Privoria/", true); //$NON-NLS-1p$
				folderOperation.execute(NextCloudManager.this.client, NextCloudManager.this.operationListener, NextCloudManager.this.handler);
			}
		}, this.handler);
		this.waitForOperation();
		this.reset();
	}

	/**
	 * Clears only the linked state; the client and the stored credentials stay.
	 */
	@Override
	public void dispose() {
		this.connected = false;
	}

	@Override
	public Text getLabel() {
		return Phrases.NEXT_CLOUD;
	}

	@Override
	public boolean isLinked() {
		return this.connected;
	}

	@Override
	public String getId() {
		return "NextCloud"; //$NON-NLS-1p$
	}
	
}
