/*
 * Stores a list of nodes for an element. The element's view holds a sequence of node ids, and each
 * id names a separate record in the configuration's data store with that node's serialized
 * content. createNode allocates an id and writes it to the view, NodeRef.saveNode fills the
 * record, and loadNodes reads the ids back and loads each record. removeValue and removeNode free
 * records and rewrite the id list; tree import and export go through loadValue and
 * applyHandleValue.
 */
package node;

import app.core.Context2;
import app.core.ErrorReporter;
import app.diagnostic.Diagnostic;
import h.b.d.io.Storable;
import app.io.RecordCursor;
import app.io.RecordWriter;
import ui.layout.step.Step;
import document.print.page.LineWriter;
import document.print.page.Separator;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.entities.LazyValue;
import app.entities.Operation;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.enumeration.sort.ValueField;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ValueLabelRenderer;
import app.editor.rules.Project;
import app.backup.transfer.IdMapping;
import app.backup.transfer.ReportModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a cell hosting a list of arbitrary data hidden in a subfolder of the
 * entity's folder.
 */
public final class NodeHandler extends FormElement {

  private final NodeType parent;

  public NodeHandler(NodeType parent) {
    super(parent.getRootKey());
    this.parent = parent;
  }

  @Override
  public NodeType getOwner() {
    return parent;
  }

  @Override
  public void loadValue(Context2 context, Element element, ValueReader nodesSource, IdMapping idMapping) {
    // Each "node" child becomes a new node: its id is written to the view first, then the child's
    // content and id are copied in and the record is written.
    for (ValueReader currentSource: nodesSource.getChildren("node")) {
      NodeRef node = createNode(context, element);

      currentSource.copyTo(node);
      node.setId(currentSource.getId());

      node.saveNode();
    }
  }

  public Iterable<NodeRef> loadNodes(Element element) {
    ReportModel configuration = element.getModel();

    // No view means no node ids exist for this element.
    LazyValue nodesView = element.findView(this);
    if (nodesView == null) {
      return Collections.emptyList();
    }

    List<NodeRef> nodes = new ArrayList<NodeRef>();

    RecordCursor nodesSource = nodesView.getDataCursor();
    nodesSource.open();

    // The view is a flat run of longs, read until the cursor ends. Entries may be null when a node
    // record is missing.
    while (true) {
      if (nodesSource.isAtEnd()) {
        break;
      }

      long nodeId = nodesSource.readLong();

      NodeRef node = loadNode(configuration, nodeId);
      nodes.add(node);
    }

    nodesSource.close();

    return nodes;
  }

  protected NodeRef loadNode(ReportModel configuration, long nodeId) {
    NodeRef node = new NodeRef(configuration.getEntityView().getSettings(), configuration.getDataStore(), nodeId);

    // A missing record yields null; applyHandleValue skips such entries.
    RecordCursor nodeSource = configuration.getDataStore().openCursor(nodeId);
    if (nodeSource == null) {
      /*
       * The node file itself couldn't be found.
       */
      return null;
    }

    nodeSource.open();

    // A read failure is reported, and the node is still returned holding whatever was read before
    // the error.
    try {
      node.readFrom(nodeSource);
    } catch (Throwable e) { // NOSONAR
      ErrorReporter.report();
    }

    nodeSource.close();

    return node;
  }

  public NodeRef createNode(Context2 context, Element element) {
    ReportModel configuration = element.getModel();

    // The new id is written through the view obtained from createView. The node's own record stays
    // unwritten until saveNode is called.
    RecordWriter nodesSink = element.createView(context, this).beginEdit(context);

    nodesSink.open();

    long newNodeId = configuration.getDataStore().allocateId();
    nodesSink.writeLong(newNodeId);

    nodesSink.close();

    return new NodeRef(configuration.getEntityView().getSettings(), configuration.getDataStore(), newNodeId);
  }

  @Override
  public void removeValue(Context2 context, Element element) {
    ReportModel configuration = element.getModel();

    LazyValue nodesView = element.findView(this);
    if (nodesView == null) {
      return;
    }

    RecordCursor nodesSource = nodesView.getDataCursor();
    nodesSource.open();

    // Frees every node record listed in the view before the list itself is rewritten.
    while (true) {
      if (nodesSource.isAtEnd()) {
        break;
      }

      long nodeId = nodesSource.readLong();

      configuration.getDataStore().free(nodeId);
    }

    nodesSource.close();

    // Opening and closing the writer writes no ids back.
    RecordWriter nodesSink = nodesView.beginUpdate(context);

    nodesSink.open();
    nodesSink.close();
  }

  @Override
  public void applyHandleValue(Context2 context, Element element, ValueWriter nodesSink, IdMapping idMapping) {
    // Exports only nodes that loaded, have an id, and whose id the sink's throttle can find. Each
    // becomes a "node" child carrying its content and id, the form loadValue reads back.
    for (NodeRef node: loadNodes(element)) {
      if (node == null) {
        continue;
      }
      Storable folderKey = node.getId();
      if (folderKey == null) {
        continue;
      }

      if (nodesSink.getThrottle().find(folderKey) == null) {
        continue;
      }

      ConfigNode nodeSink = nodesSink.addChild("node");
      node.copyTo(nodeSink);
      nodeSink.setId(node.getId());
    }
  }

  @Override
  public boolean hasValueFor(Context2 context, Element element) {
    return hasEntity(element);
  }

  @Override
  public boolean hasEntity(Element element) {
    LazyValue nodesView = element.findView(this);
    if (nodesView == null) {
      return false;
    }

    RecordCursor nodesSource = nodesView.getDataCursor();
    nodesSource.open();

    // True once the view holds at least one id, whether or not the records behind the ids exist.
    boolean result = !nodesSource.isAtEnd();

    nodesSource.close();

    return result;
  }

  @Override
  public void prepareFor(Project project) {
    project.visit(this);
  }

  @Override
  public int getWidthOf(Context2 context, ValueDisplayMode size) {
    return 0;
  }

  @Override
  public boolean drawCell(Context2 context, LineWriter page, Element header, ElementStack stack, int index,
      Separator separator, ValueLabelRenderer rowLabel, boolean isValue, boolean isClickable,
      RowKind rowKind) {
    return false;
  }

  @Override
  public void loadFromStream(Context2 context, Operation action) {
  }

  @Override
  public void renderHelp(Context2 context, Step step, Element header, Element newHeader, ValueField field, long columnId, Diagnostic diagnostic, boolean isStub, Attachable row, boolean imageSeparated) {
  }

  /**
   * Removes the given node from the list of nodes and deletes its record.
   */
  public void removeNode(Context2 context, Element element, NodeRef node) {
    ReportModel configuration = element.getModel();

    LazyValue nodesView = element.findView(this);
    if (nodesView == null) {
      return;
    }

    // Ids are collected first and written back afterwards, because the list is rewritten through a
    // separate writer.
    List<Long> nodeIds = new ArrayList<Long>();

    RecordCursor nodesSource = nodesView.getDataCursor();
    nodesSource.open();

    while (true) {
      if (nodesSource.isAtEnd()) {
        break;
      }

      long oldNodeId = nodesSource.readLong();
      // Every occurrence of the given id is dropped, and the rest are written back in their order.
      if (oldNodeId == node.getNodeId()) {
        continue;
      }

      nodeIds.add(oldNodeId);
    }

    nodesSource.close();

    RecordWriter view = nodesView.beginUpdate(context);
    view.open();

    for (Long nodeId: nodeIds) {
      view.writeLong(nodeId.longValue());
    }

    view.commit();
    view.close();

    // The node record is freed only after the shortened list has been committed.
    configuration.getDataStore().free(node.getNodeId());
  }
}
