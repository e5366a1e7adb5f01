/*
 * Builds a tree of plan nodes on top of the graph: appendChild both draws a graph link and records
 * the child in a sibling chain, and collect flattens a subtree in depth-first preorder.
 */
package app.filter.core;

import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import route.graph.GraphNode;

import java.util.List;

public class PlanNode extends GraphNode {
  protected PlanNode parent;
  protected PlanNode firstChild;
  protected PlanNode lastChild;
  protected PlanNode nextSibling;
  private QueryStep owner;
  
  public PlanNode(Text text) {
    super(text);
  }

  public void appendChild(PlanNode node,PaletteColor color) {
    super.linkTo(node, color);
    node.parent = this;
    // Later children are chained after lastChild, keeping insertion order.
    if (firstChild == null) firstChild = node;
    else lastChild.nextSibling = node;
    lastChild = node;
  }

  public void collect(List<PlanNode> list) {
    list.add(this);
    PlanNode node = firstChild;
    while (node != null) {   
      node.collect(list);
      node = node.nextSibling;
    }
  }

  public QueryStep getOwner() { return owner; }
  public void setOwner(QueryStep step) { owner = step; }
}
