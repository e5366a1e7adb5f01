/*
 * Connects the app to Google Drive: it signs the user in with Google Sign-In, builds a Drive
 * client for the account, and settles on a working folder that file operations use as their
 * parent. restoreSession starts the flow, reusing the last signed-in account or launching the
 * sign-in screen, whose result comes back through onActivityResult. onConnectedInternal reuses the
 * folder id stored in settings while that folder still exists, otherwise finds or creates a folder
 * named Privoria and stores its id. isLinked is true only when account, client and working folder
 * are all set.
 */
package net.privoria.forandroid.googledrive;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.util.Utils;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import app.calendar.DateMath;
import app.core.Context2;
import h.b.d.io.CacheStore;
import app.settings.TextSetting;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.storage.AbstractFolderManager;
import net.privoria.forandroid.storage.StorageFolders;

public class GoogleDriveManager extends AbstractFolderManager {

	/**
	 * Marks sign-in results so onActivityResult can recognise them.
	 */
	private static final int SIGN_IN_REQUEST_CODE = AndroidCompat.nextIdValue();
	/**
	 * Marks consent results so onActivityResult can recognise them.
	 */
	private static final int CONSENT_REQUEST_CODE = AndroidCompat.nextIdValue();
	/**
	 * Prefix of the temporary files that DriveInputStream and DriveOutputStream stage data in.
	 */
	static String tempFilePrefix = "gdrive";

	/**
	 * Blocks the calling thread until the task ends and returns its result cast to the caller's
	 * type; on failure or interruption it prints the trace and returns null. The cast is
	 * unchecked, so a wrong T fails only where the result is used.
	 */
	public static <T> T awaitTask(final Task task) {
		try {
			Tasks.await(task);
			return (T) task.getResult();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Keeps the working folder id between sessions; restoreSession loads it and
	 * onConnectedInternal checks it before looking for a folder.
	 */
	private final TextSetting workingFolderSetting = new TextSetting("googleDriveWorkingFolderId");
	/** The Drive service's root URL; unset, the client's own (the real service). */
	private final TextSetting rootUrlSetting = new TextSetting("googleDriveRootUrl");
	/**
	 * Parent of created files and limit of queries; null until a connection resolves a folder.
	 */
	private String workingFolderId;

	private void saveWorkingFolderId() {
		workingFolderSetting.setValue(workingFolderId);
		getTerminal().getSettingStore().save(workingFolderSetting);
	}

	private GoogleSignInAccount account;
	private com.google.api.services.drive.Drive drive;
	private GoogleSignInClient signInClient;

	public GoogleDriveManager(Activity activity, DisplayScreen terminal) {
		super(activity, terminal);
	}

	protected GoogleSignInClient createSignInClient() {
		GoogleSignInOptions.Builder signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		signInOptions.requestScopes(new Scope(getScope()));
		signInOptions.requestEmail();
		GoogleSignInOptions option = signInOptions.build();
		return GoogleSignIn.getClient(getActivity(), option);
	}

	/**
	 * Stores the account and builds the client with an OAuth2 credential for getScope, named after
	 * the app's main text in the current language. The root URL setting is reloaded on each build
	 * and only a non-empty value replaces the client's default endpoint.
	 */
	protected void buildDriveService(final GoogleSignInAccount googleSignInAccount) {
		getTerminal().logDebug("buildGoogleDriveService");
		this.account = googleSignInAccount;
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(getContext(), Collections.singleton(getScope()));
		credential.setSelectedAccount(googleSignInAccount.getAccount());
		HttpTransport httpTransport = Utils.getDefaultTransport();
		JsonFactory jsonFactory = Utils.getDefaultJsonFactory();
		com.google.api.services.drive.Drive.Builder builder = new com.google.api.services.drive.Drive.Builder(httpTransport, jsonFactory, credential).setApplicationName(getTerminal().getMainText().render(getTerminal().getLanguage()));
		getTerminal().getSettingStore().load(rootUrlSetting);
		if (!StringUtils.isNullOrEmpty(rootUrlSetting.getValue())) {
			builder.setRootUrl(rootUrlSetting.getValue());
		}
		drive = builder.build();
	}

	/**
	 * The parent list holds the current working folder id, whatever it is at call time.
	 */
	public File createFileMetadata(String fileName) {
		File newFile = new File();
		newFile.setName(fileName);
		newFile.setParents(Collections.singletonList(getWorkingFolderId()));
		return newFile;
	}

	/**
	 * A missing file is not an error; failures from lookup or deletion are reported only when
	 * quiet is false.
	 */
	public void deleteFile(final String fileName, boolean quiet) {
		try {
			File existingFile = findFile(fileName);
			if (existingFile == null) {
				return;
			}
			getDriveService().files().delete(existingFile.getId()).execute();
		} catch (Exception exception) {
			if (!quiet) {
				reportError(exception);
			}
		}
	}

	// values in a Drive query are quoted with ', so quotes and backslashes inside them are escaped
	private static String escapeQueryValue(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Searches non-trashed files with exactly this name, inside the working folder once one is
	 * known, and returns the first listed match; no match or a failed query gives null, and the
	 * failure is reported.
	 */
	public File findFile(final String fileName) {
		try {
			StringBuilder query = new StringBuilder();
			query.append("name = '" + escapeQueryValue(fileName) + "'");
			query.append(" and ");
			query.append("trashed = false");
			if (getWorkingFolderId() != null) {
				query.append(" and ");
				query.append("'" + getWorkingFolderId() + "' in parents");
			}
			FileList result = getDriveService().files().list().setQ(query.toString()).setFields("nextPageToken, files(id, name, parents, modifiedTime, size)").execute();
			if (result == null) {
				return null;
			}
			if (result.isEmpty()) {
				return null;
			}
			List<File> files = result.getFiles();
			if (files == null) {
				return null;
			}
			for (File file : files) {
				return file;
			}
		} catch (IOException exception) {
			reportError(exception);
		}
		return null;
	}

	/**
	 * Pages through the non-trashed files of the working folder until the service gives no next
	 * page token. Names are de-duplicated, so files a, b, a over two pages give [a, b].
	 */
	public List<String> listFileNames() {
		try {
			String query = "'" + getWorkingFolderId() + "' in parents";
			List<String> result = new ArrayList<>();
			String pageToken = null;
			do {
				FileList files = getDriveService().files().list().setQ(query + " and trashed = false").setSpaces("drive").setPageToken(pageToken).execute();
				for (File file : files.getFiles()) {
					String fileName = file.getName();
					if (result.contains(fileName)) {
						continue;
					}
					result.add(fileName);
				}
				pageToken = files.getNextPageToken();
			} while (pageToken != null);
			return result;
		} catch (IOException exception) {
			reportError(exception);
			return Collections.emptyList();
		}
	}

	protected com.google.api.services.drive.Drive getDriveService() {
		return drive;
	}

	public Date getModifiedDate(final String fileName) {
		try {
			File existingFile = findFile(fileName);
			if (existingFile == null) {
				return null;
			}
			// Drive's time is in milliseconds; truncating makes 12:00:05.730 into 12:00:05.
			return DateMath.truncateToSecond(new Date(existingFile.getModifiedTime().getValue()));

		} catch (Exception exception) {
			reportError(exception);
			return null;
		}
	}

	/**
	 * Requested both at sign-in and in the credential; drive.file limits access to files this app
	 * created or opened.
	 */
	protected String getScope() {
		return "https://www.googleapis.com/auth/drive.file";
	}

	public String getWorkingFolderId() {
		return workingFolderId;
	}

	/**
	 * One list query on the working folder serves as a probe: any IOException means unavailable.
	 */
	public boolean isServiceAvailable() {
		final AtomicBoolean active = new AtomicBoolean();
		try {
			final String query = "'" + getWorkingFolderId() + "' in parents";
			getDriveService().files().list().setQ(query + "").setSpaces("drive").execute();
			active.set(true);
		} catch (IOException exception) {
			active.set(false);
		}
		return active.get();
	}

	/**
	 * Consent granted reconnects on a background thread; consent refused or sign-in failure clears
	 * client and folder, resets and re-runs the pending action. A successful sign-in builds the
	 * client before connecting the same way.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, Intent resultData) {
		if (requestCode == CONSENT_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				onConnected(false, false);
			} else {
				drive = null;
				workingFolderId = null;
				reset();
				getTerminal().reexecuteActionIfNone();
			}
		}
		if (requestCode == SIGN_IN_REQUEST_CODE) {
			GoogleSignIn.getSignedInAccountFromIntent(resultData).addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
				@Override
				public void onSuccess(GoogleSignInAccount googleSignInAccount) {
					buildDriveService(googleSignInAccount);
					onConnected(false, false);
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					drive = null;
					workingFolderId = null;

					reset();
					getTerminal().reexecuteActionIfNone();

					reportError(e);
				}
			});
		}
	}

	/**
	 * When connecting silently the folder is resolved on the calling thread and nothing follows;
	 * otherwise a new thread resolves it and re-runs the pending action only if account and client
	 * are both still set.
	 */
	protected void onConnected(final boolean connectSilently, final boolean quiet) {
		getTerminal().logDebug("onConnected " + connectSilently + " " + quiet);
		if (connectSilently) {
			onConnectedInternal(quiet);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					onConnectedInternal(quiet);
					if (account == null) {
						return;
					}
					if (drive == null) {
						return;
					}
					
					getTerminal().logDebug("reexecuteActionIfNone");
					
					getTerminal().reexecuteActionIfNone();
				}
			}).start();
		}
	}

	/**
	 * Leaves workingFolderId set on success and null when resolution fails.
	 */
	protected void onConnectedInternal(final boolean quiet) {
		getTerminal().logDebug("onConnectedInternal " + quiet);

		reset();
		try {
			// reuse the stored working folder while it still exists
			if (StringUtils.isNullOrEmpty(workingFolderSetting.getValue()) == false) {
				try {
					// A stored id the service no longer knows throws here; the error is reported
					// and the code falls back to finding or creating the folder.
					File folder = getDriveService().files().get(workingFolderSetting.getValue()).setFields("id, trashed").execute();
					if (folder != null && !folder.getTrashed()) {
						workingFolderId = folder.getId();
						return;
					}
				} catch (Exception exception) {
					reportError(exception);
				}
			}
			// Cleared first so findFile below searches all non-trashed files instead of inside a
			// stale folder.
			workingFolderId = null;
			File folder = findFile("Privoria");
			if (folder == null) {
				File newFile = new File();
				newFile.setName("Privoria");
				newFile.setMimeType("application/vnd.google-apps.folder");
				folder = getDriveService().files().create(newFile).setFields("id").execute();
			}
			workingFolderId = folder.getId();
			saveWorkingFolderId();
		} catch (UserRecoverableAuthIOException exception) {
			// The consent screen uses its own request code, so onActivityResult reconnects once
			// consent is granted.
			getActivity().startActivityForResult(exception.getIntent(), CONSENT_REQUEST_CODE);
		} catch (Exception exception) {
			reportError(exception);
		}
	}

	/**
	 * Blocks until sign-out completes, then forgets account, client and folder, and clears the
	 * stored id so the next connection finds or creates the folder again.
	 */
	public void signOut() {
		GoogleSignInClient signInClient = createSignInClient();
		if (signInClient == null) {
			return;
		}
		awaitTask(signInClient.signOut());
		this.account = null;
		this.drive = null;
		this.workingFolderId = null;
		this.workingFolderSetting.setValue(null);
		getTerminal().getSettingStore().save(workingFolderSetting);
	}

	/**
	 * Fetches fileURL over HTTP and streams the body straight into a new file in the working
	 * folder, with no local copy. Only a 200 response is uploaded; any other code leaves Drive
	 * unchanged. The stream and connection are released in finally whether or not the upload
	 * worked.
	 */
	public void uploadFromUrl(String fileURL, String fileName) {
		try {
			File newFile = createFileMetadata(fileName);
			HttpURLConnection httpURLConnection = null;
			InputStream inputStream = null;
			try {
				URL url = new URL(fileURL);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.connect();
				int httpResponse = httpURLConnection.getResponseCode();
				if (httpResponse != HttpURLConnection.HTTP_OK) {
					httpResponse = httpURLConnection.getResponseCode();
					String responseMessage = httpURLConnection.getResponseMessage();
				} else {
					inputStream = httpURLConnection.getInputStream();
					InputStreamContent content = new InputStreamContent("", new BufferedInputStream(httpURLConnection.getInputStream()) {
						@Override
						public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
							return super.read(buffer, byteOffset, byteCount);
						}

						@Override
						public int read() throws IOException {
							return super.read();
						}
					});
					File file = getDriveService().files().create(newFile, content).execute();
				}
			} catch (Exception exception) {
				reportError(exception);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException exception) {
						// ignored
					}
				}
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}

		} catch (Exception exception) {
			reportError(exception);
		}
	}

	/**
	 * Choosing the wrapped step starts this manager's connection; it is enabled only on KitKat or
	 * later and while Drive is not linked.
	 */
	@Override
	public Step wrapAction(final Step action) {
		return new ChainStep(action) {
			@Override
			protected void perform(Context2 context) {
				GoogleDriveManager.this.start();
			}

			@Override
			public boolean isEnabled(Context2 context) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					return false;
				}
				return GoogleDriveManager.this.isLinked() == false;
			}

			@Override
			public Text computeCommand() {
				return Phrases.GOOGLE_DRIVE;
			}

			@Override
			public boolean isFinal() {
				return true;
			}
		};
	}

	@Override
	public CacheStore createFolder(StorageFolders folderManager) {
		return new DriveStorage(folderManager, this);
	}

	/**
	 * Loads the stored folder id first, since onConnectedInternal reads that setting. A remembered
	 * unexpired account connects silently on this thread; otherwise the sign-in screen is
	 * launched, with a sign-in client created once and cached.
	 */
	@Override
	protected void restoreSession() {
		getTerminal().getSettingStore().load(workingFolderSetting);

		if (account == null) {
			account = GoogleSignIn.getLastSignedInAccount(getActivity());
			// an expired account has to sign in again
			if (account != null && account.isExpired()) {
				account = null;
			}
		}
		if (account != null) {
			buildDriveService(account);
			onConnected(true, true);
			return;
		}
		if (account == null) {
			if (signInClient == null) {
				signInClient = createSignInClient();
			}
			Intent signInIntent = signInClient.getSignInIntent();
			getActivity().startActivityForResult(signInIntent, SIGN_IN_REQUEST_CODE);
		}
	}

	/**
	 * Drops account and client but keeps the folder id and its setting, so isLinked turns false
	 * until the next connection.
	 */
	@Override
	public void dispose() {
		if (account == null) {
			return;
		}
		this.account = null;
		this.drive = null;
	}

	@Override
	public Text getLabel() {
		return Phrases.GOOGLE_DRIVE;
	}

	@Override
	public boolean isLinked() {
		if (account == null) {
			return false;
		}
		if (drive == null) {
			return false;
		}
		return workingFolderId != null;
	}

	@Override
	public String getId() {
		return "root";
	}

}
