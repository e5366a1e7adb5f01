package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.query.plan.ScenarioKind;
import app.sync.tasks.FirstSyncTask;
import app.text.phrase.LocalizedText;
import host.Driver;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CsvExportTest {

	/** The files the app wrote under its data folder whose name ends so. */
	static List<Path> written(String suffix) throws IOException {
		try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getDataDir().toPath())) {
			return files.filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
		}
	}

	/** A new binder from the task sample (ten tasks), opened on its export menu. */
	static Driver exportMenu() {
		Driver d = Driver.open(new FirstSyncTask(null, ScenarioKind.TASKS, new LocalizedText()));
		// The binder's menu is the toolbar's icon after Settings.
		List<TextView> views = d.views();
		for (int i = 0; i < views.size(); i++) {
			if ("Settings".contentEquals(views.get(i).getText())) {
				d.click(views.get(i + 1), false);
				break;
			}
		}
		return d.tap("Export");
	}

	@Test
	public void theTasksOfANewBinderExportAsCsvRows() throws IOException {
		exportMenu().tap("CSV").tap("10 tasks").tap("CONFIRM");
		List<Path> files = written("Task.csv");
		assertEquals(1, files.size());
		// English takes the ANSI (Windows-1252) default: no byte order mark.
		List<String> lines = Files.readAllLines(files.get(0), Charset.forName("windows-1252"));
		assertEquals("Due date,Name,Progress,Priority", lines.get(0));
		assertEquals(11, lines.size());
		assertTrue(lines.get(1), lines.get(1).matches("\\d\\d?/\\d\\d?/\\d\\d,Task 1,to do,critical"));
	}
}
