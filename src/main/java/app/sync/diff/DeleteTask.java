package app.sync.diff;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.diagnostic.Severity;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextProvider;
import app.ui.labels.DeleteLabel2;
import h.b.d.io.CacheStore;

public class DeleteTask extends ConvertibleTask {

	/**
	 * Uses the delete label; the severity is null, as for pull and push.
	 */
	private static final TextProvider textProvider = new TextProvider() {

		@Override
		public Text getText(int count) {
			return Phrases.withCount(DeleteLabel2.instance, count, AbstractExporter.defaultType);
		}


		@Override
		public Severity getSeverity() {
			return null;
		}

	};
	private final CacheStore fs;
	/**
	 * This class never sets a converter, so getConverter returns null unless a caller sets one.
	 */
	private String path;


	/**
	 * Creates a task that removes a file.
	 * 
	 * @param fs The filesystem provider.
	 * @param path The path to the file.
	 */
	public DeleteTask(CacheStore fs, String path) {
		this.fs = fs;
		this.path = path;
	}


	/**
	 * Starts the replication task under the given context.
	 * 
	 * @param context The user account and other personal data.
	 */
	@Override
	public void run(Context2 context) {
		getFs().delete(path, true, false);
		// The callback is optional, and its second argument is always null here.
		if (context.getResultListener() != null) {
			context.getResultListener().onResult(path, null);
		}
	}


	@Override
	public TextProvider getFactory() {
		return textProvider;
	}


	/**
	 * Gets the filesystem provider.
	 * 
	 * @return The provider.
	 */
	protected CacheStore getFs() {
		return fs;
	}

}
