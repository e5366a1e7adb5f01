/*
 * Keeps the activity, the screen and the started flag that each storage account manager shares,
 * and gives subclasses two helpers. reportError() turns any exception into a connection-error
 * message on the screen. download() copies an HTTP GET response into a stream. Because
 * reportError() also clears the started flag, any reported failure lets the next start() run
 * restoreSession() again.
 */
package net.privoria.forandroid.storage;

import android.app.Activity;
import android.content.Context;

import app.core.Language;
import h.b.d.io.CacheStore;
import app.text.phrase.Text;
import app.ui.labels.ConnectionErrorText;
import ui.layout.step.Step;
import app.text2.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.privoria.forandroid.DisplayScreen;

/**
 * Shared lifecycle for a storage account. start() runs restoreSession() only once, until reset()
 * clears the started flag.
 */
public abstract class AbstractFolderManager {

	protected AbstractFolderManager(Activity activity, DisplayScreen terminal) {
		this.activity = activity;
		this.terminal = terminal;
	}

	protected abstract void restoreSession();
	
	public abstract void dispose();
	
	public abstract String getId();

	public abstract Text getLabel();

	public abstract boolean isLinked(); 

	public abstract CacheStore createFolder(StorageFolders manager);

	public void refresh() {
	}

	public Step wrapAction(Step action) {
		return null;
	}

	public final void start() {
		if (started) {
			return;
		}
		// The flag is set before restoreSession(), so a start() made from inside it returns at
		// once.
		started = true;
		restoreSession();
	}

	/**
	 * Always clears the started flag first, even for null, so a later start() retries the
	 * session.
	 */
	public final void reportError(Throwable ex) {
		reset();

		if (ex == null) {
			return;
		}
		String message = ex.getMessage();
		if (message != null) {
			// keeps only the part after the first colon
			int colonIndex = message.indexOf(':');
			if (colonIndex >= 0) {
				// For the message "Network error: timeout" the shown detail is "timeout"; a
				// message without a colon is kept whole.
				message = StringUtils.trimText(message.substring(colonIndex + 1));
			}
		}

		final String detail = message;
		Text result;
		if (StringUtils.isNullOrEmpty(detail)) {
			// A missing or empty detail falls back to the plain connection-error text, without
			// parentheses.
			result = ConnectionErrorText.INSTANCE;
		}
		else {
			result = new Text() {
				@Override
				public String render(Language language) {
					return ConnectionErrorText.INSTANCE.render(language) + " (" + detail + ")";
				}
			};
		}
		getTerminal().showError(result);
	}

	protected final void download(String address, OutputStream out) throws Exception {
		URL url = new URL(address);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setRequestMethod("GET");
		urlConnection.setDoOutput(false);
		urlConnection.connect();
		InputStream in = urlConnection.getInputStream();
		byte[] buffer = new byte[1024];
		int length;
		// Copies 1024-byte chunks until read() returns -1. An HTTP error status makes
		// getInputStream() throw before any byte is written.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		// Closes the caller's stream, so the caller must not write to it afterwards.
		out.close();
		urlConnection.disconnect();
	}

	public final Activity getActivity() {
		return activity;
	}

	protected final Context getContext() {
		return activity;
	}

	protected final DisplayScreen getTerminal() {
		return terminal;
	}

	protected final boolean isStarted() {
		return started;
	}

	protected final void reset() {
		this.started = false;
	}

	private final Activity activity;

	private final DisplayScreen terminal;

	private boolean started;

}
