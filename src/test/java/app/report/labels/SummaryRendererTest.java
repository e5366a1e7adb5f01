/*
 * Opens the World atlas example through the setup action and reads a copy of the open binder's
 * file into a project model. It then draws that model's summary onto an A4 page layout that writes
 * into memory. Finally it loads those bytes with PDFBox and checks the extracted text: a link to
 * several forms is labelled "Links", and a link to one form is labelled "Link".
 */
package app.report.labels;

import static org.junit.Assert.assertTrue;

import app.layout.MemorySink;
import app.layout.PageLayout;
import app.layout.PageLayoutTest;
import app.model.tree.ProjectModel;
import app.sync.tasks.BinderFromExampleTest;
import app.sync.tasks.SetupAction;
import document.print.page.PageSize;
import host.Driver;
import java.util.Collections;
import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The summary of a binder's projects and their fields, printed to PDF and read back as text. */
@RunWith(RobolectricTestRunner.class)
public class SummaryRendererTest {

	@Test
	public void aLinkToSeveralFormsIsTypedLinksAndALinkToOneLink() throws Exception {
		Driver d = Driver.open(new SetupAction(null, Collections.emptyList()));
		d.tap("World atlas").tap("CONFIRM");
		DisplayScreen screen = ((BaseActivity) d.activity).getTerminal();
		ProjectModel atlas = BinderFromExampleTest.copyOfOpenBinder(screen);
		// The registry handed to the renderer below is taken from this model once the document has
		// been processed.
		atlas.processDocument(screen);
		MemorySink sink = new MemorySink();
		// The sink keeps the written bytes in memory, so the PDF can be loaded below without a
		// file.
		PageLayout layout = PageLayoutTest.layout(PageSize.A4, false, sink);
		new SummaryRenderer(null, null, null, atlas.getRegistry()).drawContent(screen, layout);
		layout.printHeaderBlock();
		try (PDDocument pdf = PDDocument.load(sink.bytes.toByteArray())) {
			// The whole extracted text doubles as the assertion's message, so a failure shows what
			// the page held.
			String text = new PDFTextStripper().getText(pdf);
			// A continent's countries are several forms, a country's continent is one.
			assertTrue(text, text.contains("Countries Links Country\n") && text.contains("Continent Link Continent"));
		}
	}
}
