package node;

import app.core.Identifier;
import app.fields.AgreementSource;
import app.report.layout.IconCode;
import app.entities.EntityManager;
import app.favorite.FormBase;

/**
 * Represents the type of subnodes.
 */
public final class NodeType extends FormBase {

  public NodeType(EntityManager entities) {
    super(entities, false);

    // The "node" identifier is set on the key after the base constructor runs.
    getKey().copyFrom(new Identifier("node"));
  }

  /**
   * A node has no icon.
   */
  @Override
  public IconCode getRenderer() {
    return null;
  }

  @Override
  public AgreementSource getValueType() {
    return null;
  }

  @Override
  public final NodeHandler getOwnerPage() {
    // Each call returns a new handler.
    return new NodeHandler(this);
  }
}
