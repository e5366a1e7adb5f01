package app.sync.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.core.Language;
import app.model.tree.ProjectModel;
import host.Driver;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new empty binder from the setup page: named in its Name field and confirmed, it opens on its page with no
 * form, its file is made, and its settings page renames it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyBinderTest {

	@Test
	public void aNamedEmptyBinderIsMadeAndRenamed() throws Exception {
		Driver app = Driver.open(new SetupAction(null, Collections.emptyList()));
		app.fields().get(0).requestFocus();
		app.type("My things");
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("My things") && app.shows("0 forms"));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1.gnbp").exists());

		app.tap("Settings");
		assertTrue(app.texts().toString(), app.shows("0 projects"));
		app.fields().get(0).requestFocus();
		app.type("Our things");
		app.back();
		assertTrue(app.texts().toString(), app.shows("Our things") && !app.shows("My things"));

		// The new name is in the file: a copy of it (the open binder keeps its file locked) reads it back.
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		Files.copy(new File(dir, "binder1.gnbp").toPath(), new File(dir, "binder2.gnbp").toPath());
		DisplayScreen screen = ((BaseActivity) app.activity).getTerminal();
		ProjectModel again = ProjectModel.createNew(screen.getStorage().getAppFolder().locate("binder2.gnbp"), "binder2.gnbp");
		assertEquals("Our things", again.getName().render(Language.EN));
	}
}
