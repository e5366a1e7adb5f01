/*
 * Node of a directed graph: links live in the target's outgoing map, undirected neighbours in a
 * set, and depth, lane and position are filled in during layout. linkTo refuses links that would
 * close a cycle. prepareLabel must run before layout reads width, depth or neighbours.
 */
package route.graph;

import app.core.Context2;
import app.core.MathUtils;
import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import app.text2.StringUtils;
import ui.layout.step.Step;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GraphNode
{
    private String      label;
    private PaletteColor color;
    private float weight;
    protected Step style;
    protected boolean   linked;
    public int           left;
    public int           top;
    public int           width;
    /**
     * Keys are the nodes this one points to; the value is the edge colour, null when none was
     * given.
     */
    public final Map<GraphNode,PaletteColor> outgoing   = new LinkedHashMap<>();
    public final Set<GraphNode>              neighbours = new LinkedHashSet<>();
    public int         depth                            = -1;
    public int           lane                             = -1;
    private final Text source;

    public GraphNode(Text source)
    {
        this.source = source;
    }

    /**
     * Adds this node to target's outgoing map and marks this node linked. Skipped when this node
     * already reaches target, including target == this, since the new entry would close a cycle.
     */
    public void linkTo(GraphNode target, PaletteColor color)
    {
        if (reaches(target)){
            return;
        }
        this.linked = true;
        target.outgoing.put(this, color);
    }

    /**
     * Skipped for this node itself and for a pair already stored in either direction, so each pair
     * is kept once.
     */
    public void addNeighbour(GraphNode n)
    {
        if (areNeighbours(n)){
            return;
        }
        neighbours.add(n);
    }


    /**
     * Labels over 35 characters become 35 plus an ellipsis. Width adds 6 to the text width,
     * matching the 3-unit insets of getLeftEdge and getRightEdge. Neighbours also joined by a
     * direct link either way are dropped, so the pair is drawn only as a link.
     */
    void prepareLabel(Context2 ctx)
    {
        if (source != null){
            this.label = StringUtils.capitalizeFirst(ctx.getCanvas().localize(source));
        }
        if ((this.label != null && this.label.length() > 35)){
            this.label = this.label.substring(0, 35) + "\u2026";
        }
        this.width = (int) MathUtils.textWidth(10, this.label) + 6;
        computeDepth();
        for(Iterator<GraphNode> iterator = neighbours.iterator(); iterator.hasNext();)
        {
            GraphNode n = iterator.next();
            if ((outgoing.containsKey(n) || n.outgoing.containsKey(this))){
                iterator.remove();
            }

        }
    }

    /**
     * Returns the mean horizontal centre of the nodes in outgoing, read at call time; centres 40
     * and 100 give 70. Null when outgoing is empty.
     */
    Float averageDepth()
    {
        int count = 0;
        int total = 0;
        for(GraphNode n : outgoing.keySet())
        {
            total += n.getCenter();
            count++;
        }

        if (count == 0)
            return null;
        return total * 1f / count;
    }

    /**
     * Memoised by the -1 sentinel: nodes with no outgoing entries get 0, others one more than
     * their deepest outgoing node. Depth is set to 0 before recursing, so the recursion ends even
     * if outgoing loops back.
     */
    void computeDepth()
    {
        if (this.depth != -1)
            return;
        this.depth = 0;
        for(GraphNode n : outgoing.keySet())
        {
            n.computeDepth();
            this.depth = Math.max(this.depth, n.depth + 1);
        }
    }

    public void drawEdge(Context2 ctx, GraphNode other, int thickness, PaletteColor color, boolean dash, float opacity)
    {
        GraphNode first;
        GraphNode last;
        if(this.left < other.left)
        {
            first = this;
            last = other;
        }
        else
        {
            last = this;
            first = other;
        }

        // Same-row nodes (tops within 1) more than 12 units apart get an arc between first's right
        // edge and last's left edge; aligned centres get one vertical line; otherwise a line joins
        // the centres 3 units above each top.
        if (Math.abs(this.top - other.top) <= 1 && Math.abs(first.getRightEdge() - last.getLeftEdge()) > 12) {
            int y = this.top - 3;
            ctx.getCanvas().drawArc(first.getRightEdge(), y, last.getLeftEdge(), y + 13, Math.PI, Math.PI, thickness, color, dash, opacity);
        } else if (Math.abs(this.getCenter() - other.getCenter()) <= 1) {
            int xc = (this.getCenter() + other.getCenter()) / 2;
            ctx.getCanvas().drawLine(xc, this.top - 3, xc, other.top - 3, thickness, color, dash, opacity);
        } else {
            ctx.getCanvas().drawLine(this.getCenter(), this.top - 3, other.getCenter(), other.top - 3, thickness, color, dash, opacity);
        }
    }

    public Step getStyle()
    {
        return style;
    }

    int getLeftEdge()
    {
        return this.left + 3;
    }

    int getCenter()
    {
        return this.left + (this.width / 2);
    }

    public float getWeight()
    {
        return weight;
    }

    int getRightEdge()
    {
        return this.left + this.width - 3;
    }

    public String getLabel()
    {
        return label;
    }

    public PaletteColor getColor()
    {
        return color;
    }

    public boolean isLinked()
    {
        return linked;
    }

    /**
     * True when n is this node or reachable through outgoing links.
     */
    boolean reaches(GraphNode n)
    {
        if (n == this){
            return true;
        }
        if (outgoing.containsKey(n))
            return true;

        for(GraphNode o : outgoing.keySet()){
            if (o.reaches(n))
                return true;
        }
        return false;
    }

    boolean areNeighbours(GraphNode n)
    {
        if (n == this){
            return true;
        }
        if (neighbours.contains(n))
            return true;
        if (n.neighbours.contains(this))
            return true;
        return false;
    }

    public void setStyle(Step style)
    {
        this.style = style;
    }

    public void setWeight(float weight)
    {
        this.weight = weight;
    }

    public void setColor(PaletteColor color)
    {
        this.color = color;
    }

}
