package node;

import app.core.io.Volume;
import app.io.RecordWriter;
import h.b.d.io.Throttle;
import app.tree.ConfigNode;

/**
 * Represents an object stored as a record of a record store.
 */
public class NodeRef extends ConfigNode {

  private final Volume store;
  private final long nodeId;

  /**
   * The node starts empty; nothing is read from the store here.
   */
  public NodeRef(Throttle throttle, Volume store, long nodeId) {
    super(throttle);

    this.store = store;
    this.nodeId = nodeId;
  }

  /**
   * Protected, but still readable within the package, as NodeHandler does.
   */
  protected long getNodeId() {
    return this.nodeId;
  }

  protected Volume getStore() {
    return this.store;
  }

  /**
   * Writes this node to the record matching its identifier.
   */
  public void saveNode() {
    RecordWriter nodeSink = getStore().openWriter(getNodeId());
    nodeSink.open();
    serialize(nodeSink);
    nodeSink.close();
  }
}
