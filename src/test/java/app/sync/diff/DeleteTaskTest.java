/*
 * Runs a delete step against a temporary folder and checks two results: the binder file is gone,
 * and the host's result listener was told about that file. The listener is handed the file name as
 * its key and null in place of samples.
 */
package app.sync.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.format.FileStorage;
import app.history.ResultListener;
import app.history.Sample;
import app.report.layout.TestPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A synchronization step that removes a binder file.
 */
public class DeleteTaskTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void theFileIsDeletedAndTheResultListenerDropsWhatItHeldForIt() throws Exception {
		File binder = dir.newFile("binder2.gnbp");
		final List<String> keys = new ArrayList<>();
		final List<Iterable<Sample>> samples = new ArrayList<>();
		TestPage context = new TestPage() {
			@Override
			public ResultListener getResultListener() {
				// A new listener is returned on each call, but all of them write into the same two
				// lists.
				return new ResultListener() {
					@Override
					public void onResult(String key, Iterable<Sample> found) {
						keys.add(key);
						samples.add(found);
					}
				};
			}
		};

		// The storage is rooted at the temporary folder, so the task finds the file by its bare
		// name.
		new DeleteTask(new FileStorage(dir.getRoot().getAbsolutePath()), "binder2.gnbp").run(context);

		assertFalse(binder.exists());
		assertEquals("binder2.gnbp", keys.get(0));
		// A null set of samples is what the listener receives for a deleted file.
		assertNull(samples.get(0));
	}
}
