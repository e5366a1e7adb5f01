package app.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.backup.transfer.BinderStreamer;
import app.model.tree.ProjectModel;
import app.query.plan.ScenarioKind;
import app.sync.tasks.FirstSyncTask;
import app.sync.tasks.ImportTask;
import app.text.phrase.LocalizedText;
import h.b.d.io.LineWriter;
import h.b.d.io.TextWriter;
import host.Driver;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** A binder written as GNBT text (the backup) holds its records, and importing that text makes a binder listing them. */
@RunWith(RobolectricTestRunner.class)
public class BinderBackupTest {

	@Test
	public void theBackupTextHoldsTheBindersTasksAndRestoresThem() throws Exception {
		Driver app = Driver.open(new FirstSyncTask(null, ScenarioKind.TASKS, new LocalizedText()));
		// The open binder keeps its file locked: a copy of the file is read as the binder list reads a binder.
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		Files.copy(new File(dir, "binder1.gnbp").toPath(), new File(dir, "binder2.gnbp").toPath());
		DisplayScreen screen = ((BaseActivity) app.activity).getTerminal();
		ProjectModel binder = ProjectModel.createNew(screen.getStorage().getAppFolder().locate("binder2.gnbp"), "binder2.gnbp");
		binder.processDocument(screen);
		LineWriter writer = new TextWriter(screen.getStorage().getAppFolder().openFile("backup.gnbt"), false);
		new BinderStreamer(binder).exportBinder(screen, writer);
		writer.close();
		String text = new String(Files.readAllBytes(new File(dir, "backup.gnbt").toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("value=\"task 1\"") && text.contains("value=\"task 10\""));

		// The import page (home > Import > Exported binder) reads it back from the application folder.
		Driver restore = Driver.open(new ImportTask(null, screen.getStorage()));
		restore.tap("Application folder").tap("Backup.gnbt").tap("CONFIRM").tap("Task");
		assertTrue(restore.texts().toString(), restore.shows("Tasks 10 tasks"));
	}

	@Test
	public void aTextFileOpenedWithTheAppIsRefusedAsInvalid() throws Exception {
		File text = File.createTempFile("notes", ".txt");
		Files.write(text.toPath(), "hello\nnot a binder\n".getBytes(StandardCharsets.UTF_8));
		Driver app = Driver.launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(text), "text/plain"));
		assertTrue(app.texts().toString(), app.shows("The file is invalid"));
		assertArrayEquals(new String[0], RuntimeEnvironment.getApplication().getFilesDir().list());
	}

	/** Settings > Storage > Other folder, then home > more > Back up copies the binder file there; Import > Binder opens the copy. */
	@Test
	public void backUpCopiesTheBinderFileToTheOtherFolderAndTheCopyOpens() throws Exception {
		File folder = Files.createTempDirectory("copies").toFile();
		Driver d = Driver.launch();
		d.tap("Settings").tap("Storage");
		d.shown().get(16).requestFocus(); // the Other folder field
		d.type(folder.getPath()).back().back();
		d.tap("Add").tap("Tasks to do").tap("CONFIRM").back();
		d.click(d.views().get(4), false);
		d.tap("Back up").tap("CONFIRM");
		File copy = new File(folder, "binder1.gnbp");
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		assertArrayEquals(Files.readAllBytes(new File(dir, "binder1.gnbp").toPath()), Files.readAllBytes(copy.toPath()));

		d.click(d.views().get(4), false);
		d.tap("Import").tap("Binder");
		ShadowActivity shadow = Shadows.shadowOf(d.activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
		d.tap("CONFIRM").tap("Task");
		assertTrue(d.texts().toString(), d.shows("Tasks 10 tasks") && new File(dir, "binder2.gnbp").exists());
	}

	/** Binder menu > Copy, a task added in each copy, then home > more > Delete > Application folder > Binder > Merge: the merged binder keeps both. */
	@Test
	public void mergingABinderWithItsChangedCopyKeepsTheTasksAddedOnBothSides() {
		Driver d = Driver.launch();
		d.tap("Add").tap("Tasks to do").tap("CONFIRM");
		d.click(d.views().get(7), false);
		d.tap("Copy").tap("CONFIRM");
		for (String binder : new String[] {"Tasks to do 2", "Tasks to do"}) {
			d.tap(binder).tap("CONFIRM").tap("Task").tap("Add task");
			assertTrue(d.texts().toString(), d.shows("Tasks 11 tasks"));
			d.back().back().back();
		}
		d.click(d.views().get(5), false);
		d.tap("Delete").tap("Application folder").tap("Binder").tap("Merge");
		d.tap("binder1.gnbp").tap("binder2.gnbp").tap("CONFIRM");
		d.tap("Tasks to do merge").tap("CONFIRM").tap("Task");
		assertTrue(d.texts().toString(), d.shows("Tasks 12 tasks"));
	}

	/** Home > more > Delete > Application folder > Binder > Repair > the binder > CONFIRM: exported and read back into a new binder file that lists the tasks. */
	@Test
	public void repairingABinderRebuildsItIntoANewFileWithItsTasks() {
		Driver d = Driver.launch();
		d.tap("Add").tap("Tasks to do").tap("CONFIRM").back();
		d.click(d.views().get(4), false);
		d.tap("Delete").tap("Application folder").tap("Binder").tap("Repair").tap("Tasks to do").tap("CONFIRM");
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "binder1 new.gnbp").exists());
		// both entries read "Tasks to do" (the list's order between them is not fixed): each lists the ten tasks
		for (int i = 0; i < 2; i++) {
			java.util.List<android.widget.TextView> binders = new java.util.ArrayList<>();
			for (android.widget.TextView v : d.views())
				if (v.getText().toString().equals("Tasks to do"))
					binders.add(v);
			d.click(binders.get(i), false).tap("CONFIRM").tap("Task");
			assertTrue(d.texts().toString(), d.shows("Tasks 10 tasks"));
			d.back().back();
			assertTrue(d.texts().toString(), !d.activity.isFinishing() && d.shows("Add"));
		}
	}

	/** A task renamed, then binder menu > Cancel changes > the minute > only that change > CONFIRM: the name is back. */
	@Test
	public void cancellingOneChangeOnTheTimelineGivesTheFieldItsFormerValue() {
		Driver d = Driver.launch();
		d.tap("Add").tap("Tasks to do").tap("CONFIRM").tap("Task");
		d.click(d.views().get(d.views().indexOf(d.find("Tasks 10 tasks")) + 1), false); // the first task's row
		d.find("task 1").requestFocus();
		d.type("task one").back();
		d.click(d.views().get(7), false);
		d.tap("Cancel changes").tap("40 changes");
		d.click(d.shown().get(12), false); // select all: every change unchecked
		java.util.List<android.view.View> shown = d.shown();
		int i = shown.indexOf(d.find("Task one"));
		while (!(shown.get(i) instanceof android.widget.CheckBox))
			i--;
		d.click(shown.get(i), false);
		assertTrue(d.texts().toString(), d.shows("Remove 1 change"));
		d.tap("CONFIRM").tap("Task");
		d.click(d.views().get(d.views().indexOf(d.find("Tasks 10 tasks")) + 1), false);
		assertTrue(d.texts().toString(), d.shows("task 1") && !d.shows("Task one"));
	}

	/** Binder menu > Informations: the record count opens the count per project, the field count the count per kind. */
	@Test
	public void theInformationPagesCountRecordsPerProjectAndFieldsPerKind() {
		Driver d = Driver.launch();
		d.tap("Add").tap("Tasks to do").tap("CONFIRM");
		d.click(d.views().get(7), false);
		d.tap("Informations");
		assertTrue(d.texts().toString(), d.shows("binder1.gnbp"));
		d.tap("11 forms");
		assertTrue(d.texts().toString(), d.texts().contains("10 task") && d.texts().contains("1 user"));
		d.back().tap("44 fields");
		assertTrue(d.texts().toString(), d.texts().contains("10 dates") && d.texts().contains("11 texts"));
	}
}
