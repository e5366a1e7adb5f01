/*
 * Connects the app to one Dropbox account and runs the remote file operations inside a single app
 * folder. start() from the base class calls restoreSession(), which either rebuilds a client from
 * a saved long-lived token or opens the Dropbox sign-in screen. After that screen returns,
 * authenticate() turns its result into a client and saves what is needed to rebuild it. A
 * successful sign-in ends in createRootFolder(), which makes the folder on a background thread and
 * then marks loading complete. The file methods use the client field and report Dropbox and IO
 * failures through reportError() instead of throwing.
 */
package net.privoria.forandroid.dropbox;

import android.app.Activity;
import android.content.Intent;

import app.core.Context2;
import app.calendar.DateMath;
import app.fields.FieldDefinitions;
import h.b.d.io.CacheStore;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.settings.BooleanSetting;
import app.settings.TextSetting;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.text2.StringUtils;
import app.text2.Files;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.storage.AbstractFolderManager;
import net.privoria.forandroid.storage.StorageFolders;

public class DropboxManager extends AbstractFolderManager {

	public DropboxManager(Activity activity, DisplayScreen terminal) {
		super(activity, terminal);
	}

	@Override
	public Text getLabel() {
		return Phrases.DROPBOX;
	}

	/**
	 * Offers a toggle for the short-lived-token setting. The value is saved at once and read by
	 * the next sign-in through usesShortLivedTokens().
	 */
	public void addShortLivedTokenSetting(final Context2 session, Step action) {
		session.getNavigation().clear();
		session.getNavigation().addAction(action, new TextSequence(Phrases.DROPBOX, Phrases.forOne(FieldDefinitions.shortLivedToken)), new BooleanHandler() {
			
			@Override
			public void setValue(boolean value) {
				shortLivedTokenPreference.setEnabled(value);
				session.getPreferences().save(shortLivedTokenPreference);
			}
			
			@Override
			public boolean getValue() {
				// Reloads before reading, so the toggle shows the stored value rather than
				// whatever this object last held.
				session.getPreferences().load(shortLivedTokenPreference);
				return shortLivedTokenPreference.getEnabled();
			}
		});
	}

	@Override
	public CacheStore createFolder(StorageFolders manager) {
		return new DropboxFolder(manager, this);
	}

	public void deleteFile(String fileName, boolean ignoreMissing) {
		try {
			getClient().files().deleteV2(toRemotePath(fileName));
		}
		catch (DbxException e) {
			// With ignoreMissing set, every Dropbox error on delete is swallowed, not only a
			// missing file.
			if (!ignoreMissing) {
				reportError(e);
			}
		}
	}

	public Iterable<String> listNames() {
		List<String> names = new ArrayList<String>();
		try {
			// Lists only the direct entries of the app folder, following the cursor page by page
			// until getHasMore() is false.
			ListFolderResult page = getClient().files().listFolder("/Acmeapp");
			while (true) {
				for (Metadata entry : page.getEntries()) {
					String fileName = entry.getName();
					// A name already collected is skipped, so each name is returned once.
					if (names.contains(fileName)) {
						continue;
					}
					names.add(fileName);
				}
				if (!page.getHasMore()) {
					break;
				}
				page = getClient().files().listFolderContinue(page.getCursor());
			}
		}
		catch (DbxException e) {
			// On failure the names gathered so far are still returned, which may be an empty list.
			reportError(e);
		}
		return names;
	}

	public Date getModifiedDate(String fileName) {
		try {
			FileMetadata metadata = (FileMetadata) getClient().files().getMetadata(toRemotePath(fileName));
			if (metadata == null) {
				return null;
			}
			return DateMath.truncateToSecond(metadata.getServerModified());
		}
		catch (DbxException e) {
			// Any lookup failure, including a missing file, is shown to the user and yields null.
			reportError(e);
			return null;
		}
	}

	public boolean isConnected() {
		final AtomicBoolean ok = new AtomicBoolean();
		try {
			// A successful listing of the app folder is the whole test: a missing folder, a
			// rejected token or a network failure all count as not connected.
			getClient().files().listFolder("/Acmeapp");
			ok.set(true);
		}
		catch (DbxException e) {
			ok.set(false);
		}
		return ok.get();
	}

	protected String toRemotePath(String fileName) {
		// Null or empty names give null rather than the folder path; otherwise the name is
		// appended to the app folder path, so "a.txt" gets the folder path plus "/a.txt".
		if (StringUtils.isNullOrEmpty(fileName)) {
			return null;
		}
		return "/Acmeapp/" + fileName;
	}

	protected DbxRequestConfig createRequestConfig() {
		DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder("acmeapp");
		// The "dropboxHost" setting (a server's root URL) takes the calls the library addresses to
		// Dropbox's hosts; unset, they go to Dropbox.
		getTerminal().getPreferences().load(hostPreference);
		// Read once per config, so a changed host takes effect only when storeAccessToken() or
		// storeCredential() builds the next client.
		final String root = hostPreference.getValue();
		if (!StringUtils.isNullOrEmpty(root)) {
			builder.withHttpRequestor(new HttpRequestor() {
				// Keeps the library URL from the first slash after its host, such as
				// "/2/files/list_folder", and puts the configured root in front of it, so only the
				// scheme and host are replaced. The root is therefore expected without a trailing
				// slash.
				private String toServer(String url) {
					return root + url.substring(url.indexOf('/', "https://".length()));
				}

				@Override
				public Response doGet(String url, Iterable<Header> headers) throws IOException {
					return StandardHttpRequestor.INSTANCE.doGet(toServer(url), headers);
				}

				@Override
				public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
					return StandardHttpRequestor.INSTANCE.startPost(toServer(url), headers);
				}

				@Override
				public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
					return StandardHttpRequestor.INSTANCE.startPut(toServer(url), headers);
				}
			});
		}
		return builder.build();
	}

	public boolean usesShortLivedTokens() {
		return shortLivedTokenPreference.getEnabled();
	}

	@Override
	protected void restoreSession() {
		getTerminal().getPreferences().load(tokenPreference);
		final String accessToken = tokenPreference.getValue();
		getTerminal().getPreferences().load(uidPreference);
		final String userId = uidPreference.getValue();
		getTerminal().getPreferences().load(shortLivedTokenPreference);

		// Only the long-lived path saves tokenPreference. A short-lived credential is not restored
		// here, so that path opens the sign-in screen again, and authenticate() then rebuilds the
		// client from the saved credential.
		if (accessToken != null) {
			storeAccessToken(accessToken);
			try {
				// checks that the stored token is still accepted
				client.users().getCurrentAccount();
				// Clears the started flag so a later start() can restore again.
				reset();
				createRootFolder();
			}
			catch (DbxException e) {
				reportError(e);
				// Dropping the client makes isLinked() false, so the wrapAction() step is enabled
				// again.
				client = null;
			}
			return;
		}

		// The sign-in result is not seen here; authenticate() collects it once the auth screen
		// returns.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (usesShortLivedTokens()) {
					DbxRequestConfig config = createRequestConfig();
					Auth.startOAuth2PKCE(getContext(), "YOUR_DROPBOX_APP_KEY", config, (java.util.Collection<String>) null);
				}
				else {
					Auth.startOAuth2Authentication(getContext(), "YOUR_DROPBOX_APP_KEY", userId, null, null);
				}
			}
		});
	}

	@Override
	public void dispose() {
		if (client == null) {
			return;
		}
		client = null;
	}

	@Override
	public boolean isLinked() {
		return client != null;
	}

	/**
	 * Finishes sign-in after the auth screen. It runs only once per start(), because reset()
	 * clears the started flag before anything else.
	 */
	public void authenticate() {
		if (!isStarted()) {
			return;
		}

		reset();

		if (client != null) {
			return;
		}
		else if (usesShortLivedTokens()) {
			getTerminal().getPreferences().load(credentialPreference);
			String serializedCredential = credentialPreference.getValue();
			// No saved credential means a fresh sign-in. The credential from the auth screen is
			// serialized with toString() and saved, so later calls can read it back with
			// DbxCredential.Reader.
			if (StringUtils.isNullOrEmpty(serializedCredential)) {
				DbxCredential credential = Auth.getDbxCredential();
				if (credential != null) {
					credentialPreference.setValue(credential.toString());
					getTerminal().getPreferences().save(credentialPreference);
					storeCredential(credential);
					createRootFolder();
				}
				else {
					// Without a result from the auth screen, loading is still marked complete.
					getTerminal().onLoadComplete();
				}
			}
			else {
				try {
					final DbxCredential credential = DbxCredential.Reader.readFully(serializedCredential);
					if (credential != null) {
						storeCredential(credential);
						createRootFolder();
					}
					else {
						getTerminal().onLoadComplete();
					}
				}
				catch (JsonReadException e) {
					// An unreadable saved credential is wiped, so the next attempt takes the fresh
					// sign-in branch above.
					reportError(new IllegalStateException("Credential data corrupted: " + e.getMessage()));
					credentialPreference.setValue(null);
					getTerminal().getPreferences().save(credentialPreference);
				}
			}
			uidPreference.setValue(Auth.getUid());
			getTerminal().getPreferences().save(uidPreference);
		}
		else {
			// Long-lived path: the token and uid are saved so that restoreSession() can rebuild
			// the client on the next start without the auth screen.
			String accessToken = Auth.getOAuth2Token();
			if (accessToken != null) {
				tokenPreference.setValue(accessToken);
				getTerminal().getPreferences().save(tokenPreference);
				uidPreference.setValue(Auth.getUid());
				getTerminal().getPreferences().save(uidPreference);
				storeAccessToken(accessToken);
				createRootFolder();
			}
			else {
				getTerminal().onLoadComplete();
			}
		}

	}

	protected void storeCredential(DbxCredential credential) {
		// Each new client gets a freshly built config, so the current host setting applies to it.
		DbxRequestConfig config = createRequestConfig();
		this.client = new DbxClientV2(config, credential);
	}

	protected void storeAccessToken(String accessToken) {
		DbxRequestConfig config = createRequestConfig();
		this.client = new DbxClientV2(config, accessToken);
	}

	protected void createRootFolder() {
		// Dropbox calls block, so the folder is created on a new thread. onLoadComplete() runs on
		// that thread after success or after a Dropbox error has been handled; an existing folder
		// is not reported.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					getClient().files().createFolderV2("/Acmeapp");
				}
				catch (CreateFolderErrorException e) {
					// ignored, e.g. when the folder already exists
				}
				catch (DbxException e) {
					reportError(e);
				}
				getTerminal().onLoadComplete();
			}
		}).start();
	}

	public void clearCredentials() {
		// Wipes the three saved sign-in values and the client. The started flag and the
		// short-lived-token and host settings are left as they are.
		uidPreference.setValue(null);
		getTerminal().getPreferences().save(uidPreference);
		tokenPreference.setValue(null);
		getTerminal().getPreferences().save(tokenPreference);
		credentialPreference.setValue(null);
		getTerminal().getPreferences().save(credentialPreference);
		client = null;
	}

	public void importUrl(String url, String fileName) {
		try {
			File temp = Files.createTempFile("dropbox");
			temp.deleteOnExit();
			// download() closes the file stream itself, so the temp file is complete before
			// uploadFile() reads it.
			download(url, new FileOutputStream(temp));
			uploadFile(fileName, temp);
			temp.delete();
		}
		catch (Exception e) {
			reportError(e);
		}
	}

	public void downloadFile(String fileName, File outputFile) {
		try {
			FileOutputStream outputStream = new FileOutputStream(outputFile);
			getClient().files().download(toRemotePath(fileName)).download(outputStream);
			outputStream.close();
		}
		catch (IOException e) {
			reportError(e);
		}
		catch (DbxException e) {
			reportError(e);
		}
	}

	public void uploadFile(String fileName, File inputFile) {
		try {
			// Replaces any file of the same name instead of auto-renaming, and asks the server not
			// to notify the user of the change.
			getClient().files().uploadBuilder(toRemotePath(fileName)).withMode(WriteMode.OVERWRITE).withAutorename(Boolean.FALSE).withMute(Boolean.TRUE).uploadAndFinish(new FileInputStream(inputFile));
		}
		catch (DbxException e) {
			reportError(e);
		}
		catch (IOException e) {
			reportError(e);
		}
	}

	@Override
	public Step wrapAction(Step action) {
		// Replaces the given action with a sign-in step. Performing it calls start(), which does
		// nothing while a start is already pending.
		return new ChainStep(action) {

			@Override
			protected void perform(Context2 session) {
				start();
			}

			@Override
			public Text computeCommand() {
				return Phrases.DROPBOX;
			}

			@Override
			public boolean isFinal() {
				return true;
			}

			@Override
			public boolean isEnabled(Context2 session) {
				return !isLinked();
			}

		};
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected DbxClientV2 getClient() {
		return client;
	}

	@Override
	public String getId() {
		return "Dropbox";
	}

	private DbxClientV2 client;
	/**
	 * Long-lived access token that restoreSession() uses without the auth screen.
	 */
	private final TextSetting tokenPreference = new TextSetting("dropboxToken");
	private final TextSetting uidPreference = new TextSetting("dropboxUid");
	private final TextSetting credentialPreference = new TextSetting("dropboxCredential");
	private final BooleanSetting shortLivedTokenPreference = new BooleanSetting("dropboxSLT");
	private final TextSetting hostPreference = new TextSetting("dropboxHost");

}
