/*
 * Checks two things that the page writer produces while a step renders, captured through
 * overridden host visitors. A filled triangle arrives as a series of one-pixel spacer lines. Cells
 * added to a table row take the columns' widths in order, and a cell beyond the last column gets
 * no width.
 */
package app.report.layout;

import app.core.Context2;
import app.layout.element.SpacerElement;
import app.layout.node.TextRunNode;
import app.menu.item.ChoiceItem;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import org.junit.Test;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The page writer's drawing (a filled triangle is drawn as one-pixel rows of the line primitive)
 * and its tables (cells take the column widths in turn).
 */
public class DocumentBuilderTest {

	@Test
	public void aTriangleIsFilledRowByRowBetweenItsEdges() {
		// Every line the canvas emits while filling the triangle ends up here, in drawing order.
		List<SpacerElement> lines = new ArrayList<>();
		TestPage host = new TestPage() {
			@Override
			public void visitSpacer(SpacerElement item) {
				lines.add(item);
			}
		};
		host.navigateTo(new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
				ctx.canvas().setSize(10, 10);
				// The vertices (0,0), (4,0) and (0,4) form a right triangle, so row r runs from x
				// 0 to 4 - r: row 0 is 0 to 4 and row 3 is 0 to 1, which gives four rows.
				ctx.canvas().fillTriangle(0, 0, 4, 0, 0, 4, PaletteColor.RED, false, 0.0f);
			}

			@Override
			protected Text computeCommand() {
				return new PlainText("drawing");
			}
		});

		assertEquals(4, lines.size());
		for (int row = 0; row < 4; row++) {
			SpacerElement line = lines.get(row);
			assertEquals(0, line.getLeft());
			// Top and bottom are both the row index, so each line is one pixel high.
			assertEquals(row, line.getBottom());
			assertEquals(4 - row, line.getRight());
			assertEquals(row, line.getTop());
		}
	}

	@Test
	public void cellsOfATableRowTakeTheColumnWidthsInTurn() {
		List<TextRunNode> runs = new ArrayList<>();
		TestPage host = new TestPage() {
			@Override
			public void visitChoiceItem(ChoiceItem item) {
				// Follows getParent from the item's first child and keeps every text run met on
				// the way.
				for (TreeNode node = item.getFirstChild(); node != null; node = node.getParent()) {
					if (node instanceof TextRunNode) {
						runs.add((TextRunNode) node);
					}
				}
			}
		};
		host.navigateTo(new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
				ctx.getWriter().beginTable().setColumnWidths(new int[] {12, 5});
				// Three cells are added against two column widths, so the third has no width to
				// take.
				ctx.getWriter().beginRow().addCell(new PlainText("name")).addCell(new PlainText("age")).addCell(new PlainText("extra"));
			}

			@Override
			protected Text computeCommand() {
				return new PlainText("table");
			}
		});

		List<Integer> widths = new ArrayList<>();
		for (TextRunNode run : runs) {
			String text = run.getText(host);
			// The cell texts are matched in their displayed form, with a capital first letter.
			if ("Name".equals(text) || "Age".equals(text) || "Extra".equals(text)) {
				widths.add(run.getLimit());
			}
		}
		assertEquals(3, widths.size());
		assertEquals(Integer.valueOf(12), widths.get(0));
		assertEquals(Integer.valueOf(5), widths.get(1));
		// The cell beyond the second column has a null limit.
		assertEquals(null, widths.get(2));
	}
}
