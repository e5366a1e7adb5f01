/*
 * Opens the world atlas example through the driver and finds its country class and its fields by
 * English label. It then draws statistic label groups through ValueLabelRenderer into a PageLayout
 * and reads the PDF back. One test checks where the population total ends horizontally relative to
 * a sixth column; the other checks that once one field's statistics fill a row, the next field's
 * statistic begins a new line. JUnit creates a new instance for each test, so the map, sink and
 * layout start fresh every time.
 */
package app.layout.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.Language;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.layout.MemorySink;
import app.layout.PageLayout;
import app.layout.PageLayoutTest;
import app.model.tree.ProjectModel;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.stats.spec.Statistic;
import app.sync.tasks.BinderFromExampleTest;
import app.sync.tasks.SetupAction;
import document.print.page.PageSize;
import host.Driver;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.privoria.forandroid.BaseActivity;
import net.privoria.forandroid.DisplayScreen;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statistics of the atlas's countries drawn under a printed list, in rows of label groups. */
@RunWith(RobolectricTestRunner.class)
public class ValueLabelRendererTest {

	private DisplayScreen screen;
	private ProjectModel atlas;
	private Project country;
	private final Map<String, FormElement> fields = new HashMap<>();
	private final MemorySink sink = new MemorySink();
	private PageLayout layout;

	@Before
	public void openTheAtlas() throws IOException {
		// Starts the app with an empty setup and adds the World atlas example through the confirm
		// dialog.
		Driver d = Driver.open(new SetupAction(null, Collections.emptyList()));
		d.tap("World atlas").tap("CONFIRM");
		screen = ((BaseActivity) d.activity).getTerminal();
		// The test works on a copy of the open binder, which is processed with the same screen
		// before its registry is read.
		atlas = BinderFromExampleTest.copyOfOpenBinder(screen);
		atlas.processDocument(screen);
		// Only classes the screen may access are searched. The one that renders as country in
		// English is kept, and a later match would replace an earlier one.
		for (Project p : EntityManager.filterAccessible(atlas.getRegistry(), screen))
			if (p.render(Language.EN).equals("country"))
				country = p;
		// Fields are keyed by English label, which is how the tests below find population and
		// area; if two fields share a label, the last one wins.
		for (FormElement field : country.getRecords(screen))
			fields.put(field.render(Language.EN), field);
		// An English A4 portrait layout that writes into this test's sink.
		layout = PageLayoutTest.layout(PageSize.A4, false, sink);
	}

	@Test
	public void aStatisticWithRoomToSpareEndsUnderTheLastColumn() throws IOException {
		// The statistic has to be on the field's view before drawLabelGroups runs prepare.
		fields.get("population").getPrimitiveView().addStatistic(Statistic.TOTAL);
		// Six columns of twelve, and one statistic ten wide: the spare room goes before it.
		drawLabelGroups(new int[] { 12, 12, 12, 12, 12, 12 });
		// A row of six columns with the same widths as the label groups, so the right end of
		// column6 is the row edge to compare against.
		layout.writeColumnsLeft(12, 12, 12, 12, 12, 12);
		for (int i = 1; i <= 6; i++) {
			// Right-aligned cells, so each columnN text ends at its column's right edge.
			layout.addTopBorder(TextAlignment.RIGHT);
			layout.writeText("column" + i, HeadingLevel.NORMAL, PaletteColor.BLACK, FontVariant.NORMAL);
			layout.feedPaper();
		}
		layout.cutPaper();
		Map<String, Float> ends = rightEnds();
		// The total must end within one point of where column6 ends.
		assertEquals(ends.get("column6"), ends.get("7,021,740,855"), 1f);
	}

	@Test
	public void aFieldThatTakesTheRowPastSixStatisticsEndsIt() throws IOException {
		for (Statistic statistic : new Statistic[] { Statistic.TOTAL, Statistic.MINIMUM, Statistic.AVERAGE, Statistic.MAXIMUM,
				Statistic.COUNT, Statistic.DEVIATION, Statistic.MARGIN_OF_ERROR_99 })
			fields.get("area").getPrimitiveView().addStatistic(statistic);
		fields.get("population").getPrimitiveView().addStatistic(Statistic.TOTAL);
		drawLabelGroups(null);
		layout.printHeaderBlock();
		try (PDDocument pdf = PDDocument.load(sink.bytes.toByteArray())) {
			String text = new PDFTextStripper().getText(pdf);
			// The area's seven statistics fill a row; the population's total starts the next.
			assertTrue(text, text.contains(" 340,089.3\n7,021,740,855\n"));
		}
	}

	/** Draws the countries' label groups in columns of these widths (none: as wide as the statistics). */
	private void drawLabelGroups(int[] columnWidths) {
		// prepare takes the element pages and must run before drawLabelGroups; both calls use the
		// same screen.
		ValueLabelRenderer renderer = new ValueLabelRenderer(country);
		renderer.prepare(screen, atlas.copyElementPages(country));
		renderer.drawLabelGroups(screen, layout, columnWidths);
	}

	/** Each piece of text on the page, with where it ends on its line. */
	private Map<String, Float> rightEnds() throws IOException {
		// printHeaderBlock finishes the document, so it must run before the sink's bytes are
		// loaded.
		layout.printHeaderBlock();
		Map<String, Float> ends = new HashMap<>();
		try (PDDocument pdf = PDDocument.load(sink.bytes.toByteArray())) {
			new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) {
					// Each text run ends at its last glyph's x plus that glyph's width. If the
					// same string appears twice, only the later end is kept.
					TextPosition last = positions.get(positions.size() - 1);
					ends.put(text, last.getXDirAdj() + last.getWidthDirAdj());
				}
			}.getText(pdf);
		}
		return ends;
	}
}
