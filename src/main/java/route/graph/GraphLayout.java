/*
 * Lays out graph nodes in rows on a canvas 240 units wide and draws their edges, boxes and labels.
 * Nodes get label, width and depth from prepareLabel, are sorted by depth, packed greedily into
 * rows, and each later row is reordered and shifted toward the nodes in its members' outgoing
 * maps. Edges are drawn before boxes and labels.
 */
package route.graph;

import app.core.Context2;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.text2.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphLayout
{
    /**
     * Sorts the caller's nodes list in place.
     */
    public static void layout(final Context2 ctx, boolean double_spaced, List<GraphNode> nodes, GraphNode focal)
    {
        int n = 0;
        int highest = 0;
        for(GraphNode node : nodes)
        {
            node.prepareLabel(ctx);
            highest = Math.max(highest, node.depth);
            // Only records that the list is non-empty; with an empty list the method returns right
            // after sorting.
            n = 1;
        }

        // Collects nodes in no link or neighbour relation in either direction; they get depth
        // highest + 1 and so sort after all other nodes.
        Set<GraphNode> terminals = new HashSet<>();
        CollectionUtil.addAll(terminals, nodes);
        for(GraphNode node : nodes)
        {
            boolean linked = false;
            for(GraphNode t : node.outgoing.keySet())
            {
                terminals.remove(t);
                linked = true;
            }
            for(GraphNode t : node.neighbours)
            {
                terminals.remove(t);
                linked = true;
            }
            if (linked)
                terminals.remove(node);
        }
        for(GraphNode t : terminals)
        {
            t.depth = highest + 1;
        }
        // Original positions break depth ties, keeping input order within a depth.
        final Map<GraphNode,Integer> index = new HashMap<>();
        int c = 0;
        for(GraphNode node : nodes)
        {
            index.put(node, c);
            c++;
        }
        Collections.sort(nodes, new Comparator<GraphNode>()
        {
            public int compare(GraphNode node, GraphNode node2)
            {
                int cmp = node.depth - node2.depth;
                if (cmp != 0){
                    return cmp;
                }
                return index.get(node) - index.get(node2);
            }
        });
        if (n == 0) {
            return;
        }
        int edge = 5;
        int lower = 11;
        if (double_spaced)
        {
            lower = 16;
        }
        int right = 5;
        int horzSep = 5;
        int maxWidth = 240;
        int bottom = 0;
        Iterator<GraphNode> iterator = nodes.iterator();
        boolean hasNodes = iterator.hasNext();
        int depth = 0;
        int left = 0;
        int lane = 0;
        GraphNode next = null;
        if (hasNodes) {
            next = iterator.next();
        }
        List<GraphNode> predecessor = null;
        while (next != null)
        {
            List<GraphNode> row = new ArrayList<>();
            int rowWidth = 0;
            boolean linked = false;
            boolean first = true;
            // Greedy packing: for widths 100, 100, 50 the running width goes 100, then 205, then
            // 260 for the third node, which reaches maxWidth 240 and starts a new row; each
            // accepted node also adds horzSep 5.
            while (next != null)
            {
                if (first){
                    depth = next.depth;
                }
                rowWidth += next.width;
                // The first node of a row is always accepted, even when wider than maxWidth.
                if (!first && rowWidth >= maxWidth){
                    break;
                }
                // Unlinked nodes of different depths may share a row; once a linked node is in,
                // only nodes of that same depth join.
                if (next.depth > depth && linked){
                    break;
                }
                row.add(next);
                rowWidth += horzSep;
                linked |= next.isLinked();
                depth = next.depth;
                first = false;
                if (iterator.hasNext()){
                    next = iterator.next();
                } else {
                    next = null;
                }

            }
            // Rows after the first are ordered by each node's mean outgoing centre, with nodes
            // that have no outgoing entries given 120, half the 240 width.
            if (predecessor != null)
                Collections.sort(row, new Comparator<GraphNode>()
                {
                    public int compare(GraphNode node, GraphNode node2)
                    {
                        Float a = node.averageDepth();
                        Float b = node2.averageDepth();
                        if (a == null)
                            a = Float.valueOf(120F);
                        if (b == null)
                            b = Float.valueOf(120F);
                        return (int) (a - b);
                    }
                });
            left = 0;
            for(GraphNode node3 : row)
            {
                node3.left = left;
                // The label is drawn at top and the box spans top - 12 to top + 5.
                node3.top = lower;
                left = left + node3.width + horzSep;
                node3.lane = lane;
            }

            bottom = lower + edge;
            // rows are placed 30 units apart
            lower += 30;
            lane++;
            predecessor = row;
        }
        // bottom ends as the last row's top plus edge twice: three single-spaced rows have tops
        // 11, 41, 71, so bottom is 81.
        bottom += edge;
        int[] width = new int[lane];
        for(int lanei = 0; lanei < lane; lanei++)
        {
            int w = 0;
            for(GraphNode node3 : nodes)
            {
                if (node3.lane != lanei)
                    continue;
                w = Math.max(w, node3.left + node3.width);
            }

            width[lanei] = w;
        }

        // Centres each lane on the mean of its nodes' averageDepth values, or on 120 when none has
        // one, clamped to start at 0 and end right units before 240. Example: width 100, mean 60
        // gives mid 60 - 50 = 10. Lanes run in order, so each reads already shifted earlier lanes.
        int[] shift = new int[lane];
        for(int lanei = 0; lanei < lane; lanei++)
        {
            int w = width[lanei];
            float a = 0.0F;
            int b = 0;
            for(GraphNode node : nodes){
                if (node.lane != lanei){
                    continue;
                }
                Float f = node.averageDepth();
                if (f == null){
                    continue;
                }
                a += f;
                b++;
            }

            float mid;
            if (b == 0)
            {
                mid = 240 / 2 - w / 2;
            }
            else
            {
                mid = a / (float) b;
                mid -= w / 2;
            }
            mid = Math.min(Math.max(mid, 0), 240 - w - right);
            shift[lanei] = (int) mid;
            for(GraphNode node : nodes)
            {
                if (node.lane != lanei){
                    continue;
                }

                node.left += shift[lanei];
            }

        }

        ctx.getCanvas().setSize(240, bottom);
        for(GraphNode node : nodes)
        {
            for(GraphNode t : node.neighbours)
            {
                node.drawEdge(ctx, t, 2, PaletteColor.GREY, true, 0);
            }

        }

        for(GraphNode node : nodes)
        {
            for(GraphNode t : node.outgoing.keySet())
            {
                PaletteColor cr = node.outgoing.get(t);
                // An explicit colour from linkTo gives a dashed edge; otherwise the edge is solid
                // in the target's colour, or, if the target has none, uses no colour with the
                // target's weight as the last argument.
                if (cr == null)
                    if (t.getColor() == null) {
                        node.drawEdge(ctx, t, 2, null, false, t.getWeight());
                    } else {
                        node.drawEdge(ctx, t, 2, t.getColor(), false, 0.0F);
                    }
                else
                    node.drawEdge(ctx, t, 2, cr, true, 0.0F);
            }

        }

        for(GraphNode node : nodes)
        {
            int x0 = node.left;
            int y0 = node.top - 12;
            int x1 = x0 + node.width;
            int y1 = node.top + 5;
            // The focal node's box grows by 2 on every side.
            boolean isFocus = node == focal;
            int pin = 0;
            if (isFocus) {
                pin = 2;
            }
            if(node.getColor() == null)
            {
                ctx.getCanvas().drawBox(x0 - pin,
                        y0 - pin,
                        x1 + pin,
                        y1 + pin,
                        null,
                        false,
                        node.getWeight(),
                        true);
            }
            else
            {
                ctx.getCanvas().drawBox(x0 - pin,
                        y0 - pin,
                        x1 + pin,
                        y1 + pin,
                        node.getColor(),
                        false,
                        0f,
                        true);
            }
            ctx.getCanvas().drawText(node.getLabel(), node.left + node.width / 2, node.top, FontVariant.NORMAL, HeadingLevel.DETAIL, 1.0D, PaletteColor.WHITE);
            // The area tied to the node's style extends 2 units beyond the unenlarged box.
            ctx.getCanvas().addArea(x0 - 2, y0 - 2, x1 + 2, y1 + 2, false, node.getStyle());
        }

    }
}
