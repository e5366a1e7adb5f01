/*
 * Lays out one unlinked node and a linked source and target through GraphLayout.layout, then
 * checks that the source sits above its target and that the unlinked node shares the target's top.
 */
package route.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.core.Context2;
import app.report.layout.TestPage;
import app.text.phrase.PlainText;
import ui.layout.step.WrappedStep;

/** Nodes laid out in rows by depth, as the binder's list graph lays out its lists. */
public class GraphLayoutTest {

	@Test
	public void aNodeWithoutEdgesIsPlacedAfterTheDeepestNodes() {
		GraphNode alone = new GraphNode(new PlainText("alone"));
		GraphNode source = new GraphNode(new PlainText("source"));
		GraphNode target = new GraphNode(new PlainText("target"));
		source.linkTo(target, null);
		List<GraphNode> nodes = new ArrayList<>(Arrays.asList(alone, source, target));
		// The layout takes the render context, so it runs inside renderBody of a step the test
		// page navigates to; the tops are checked after navigateTo returns.
		new TestPage().navigateTo(new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
				GraphLayout.layout(ctx, true, nodes, null);
			}
		});
		assertTrue(source.top < target.top);
		assertEquals(target.top, alone.top);
	}
}
