package app.report.labels;

import static org.junit.Assert.assertTrue;

import app.core.DocumentInfo;
import app.core.Language;
import app.layout.MemorySink;
import app.layout.PageLayout;
import app.model.tree.ProjectModel;
import app.sync.tasks.SetupAction;
import document.print.page.Duplex;
import document.print.page.PageSize;
import host.Driver;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The summary of a binder's projects and their fields, printed to PDF and read back as text. */
@RunWith(RobolectricTestRunner.class)
public class SummaryRendererTest {

	@Test
	public void aLinkToSeveralFormsIsTypedLinksAndALinkToOneLink() throws Exception {
		Driver d = Driver.open(new SetupAction(null, Collections.emptyList()));
		d.tap("World atlas").tap("CONFIRM");
		// The open binder keeps its file locked: a copy of the file is read as the binder list reads a binder.
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		Files.copy(new File(dir, "binder1.gnbp").toPath(), new File(dir, "binder2.gnbp").toPath());
		DisplayScreen screen = ((BaseActivity) d.activity).getTerminal();
		ProjectModel atlas = ProjectModel.createNew(screen.getStorage().getAppFolder().locate("binder2.gnbp"), "binder2.gnbp");
		atlas.processDocument(screen);
		MemorySink sink = new MemorySink();
		PageLayout layout = new PageLayout(PageSize.A4, false, 1f, Duplex.NONE, true, false, false, sink, Language.EN,
			null, new DocumentInfo(), true, true, null, null);
		new SummaryRenderer(null, null, null, atlas.getRegistry()).drawContent(screen, layout);
		layout.printHeaderBlock();
		try (PDDocument pdf = PDDocument.load(sink.bytes.toByteArray())) {
			String text = new PDFTextStripper().getText(pdf);
			// A continent's countries are several forms, a country's continent is one.
			assertTrue(text, text.contains("Countries Links Country\n") && text.contains("Continent Link Continent"));
		}
	}
}
