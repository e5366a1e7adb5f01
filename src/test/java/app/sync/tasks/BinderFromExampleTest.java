package app.sync.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.Language;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.layout.filter.Element;
import app.model.tree.ProjectModel;
import host.Driver;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A binder made from an example on the setup page: its page lists the example's projects, a project lists its
 * records, and the binder file holds them when it is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderFromExampleTest {

	/** The open binder keeps its file locked: a copy of the file is read as the binder list reads a binder. */
	public static ProjectModel copyOfOpenBinder(DisplayScreen screen) throws IOException {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		Files.copy(new File(dir, "binder1.gnbp").toPath(), new File(dir, "binder2.gnbp").toPath());
		return ProjectModel.createNew(screen.getStorage().getAppFolder().locate("binder2.gnbp"), "binder2.gnbp");
	}

	@Test
	public void anExampleMakesABinderWhoseProjectsAndRecordsAreReadBackFromItsFile() throws Exception {
		Driver app = Driver.open(new SetupAction(null, Collections.emptyList()));
		app.tap("World atlas");
		assertTrue(app.texts().toString(), app.shows("2 projects"));
		app.tap("CONFIRM");
		assertTrue(app.texts().toString(), app.shows("Continent") && app.shows("Country"));
		app.tap("Country");
		assertTrue(app.texts().toString(), app.shows("249 countries") && app.shows("Afghanistan"));

		DisplayScreen screen = ((BaseActivity) app.activity).getTerminal();
		ProjectModel again = copyOfOpenBinder(screen);
		again.processDocument(screen);
		Map<String, Integer> records = new TreeMap<>();
		for (Project p : EntityManager.filterAccessible(again.getRegistry(), screen)) {
			int n = 0;
			for (Element e : again.copyElementPages(p)) {
				n++;
			}
			records.put(p.render(Language.EN), n);
		}
		assertEquals(249, (int) records.get("country"));
		assertEquals(2, records.size());
		assertTrue(records.toString(), records.get("continent") > 0);
	}
}
