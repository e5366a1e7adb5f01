/*
 * Keeps per-subject permission records as child nodes of a wrapped element, each keyed by a long
 * "id". Records are loaded lazily into rightsById on the first lookup. Computed masks are cached
 * in maskById. grant creates, rewrites or deletes a node and keeps both maps in step. addRights
 * ORs a subject's stored mask into a permission it is given. Subclasses choose the node field
 * through getStore.
 */
package app.entities;

import app.core.Context2;
import app.core.Permission;
import app.core.Tagged;
import app.diagnostic.DiagnosticCollector;
import app.layout.filter.DelegatingNode;
import app.layout.filter.Element;
import app.locale.account.Subject;
import app.tree.ConfigNode;
import node.NodeHandler;
import node.NodeRef;

import java.util.HashMap;
import java.util.Map;

public abstract class RightsStore extends DelegatingNode implements Subject {
	/**
	 * Null until the first findRecord call. grant depends on that call to create the map before it
	 * puts or removes entries.
	 */
	private Map<Long, NodeRef> rightsById;
	/**
	 * Filled by grant, or on first use by addRights, so a node's flags are read into a mask only
	 * once per id.
	 */
	private final Map<Long, Long> maskById = new HashMap<>();

	protected RightsStore(Element node) {
		super(node);
	}

	@Override
	public void grant(Context2 c, long id, Permission permission) {
		// An empty permission counts as none, so it deletes the record instead of storing an empty
		// one.
		if (permission != null && permission.isEmpty())
			permission = null;
		
		NodeRef stored = findRecord(id);
		if (permission == null) {
			if (stored == null) {
				return;
			}
				
			getStore().removeNode(c, getNode(), stored);
			rightsById.remove(id);
			maskById.remove(id);
			return;
		}

		if (stored == null) {
			stored = getStore().createNode(c, getNode());
			stored.setLong("id", id);
			applyChange(stored, permission);
			rightsById.put(id, stored);
			maskById.put(id, permission.getMask());
			return;
		}
		
		// The new permission is written into a scratch node and compared with the stored one. When
		// they are equal, nothing is saved.
		ConfigNode current = new ConfigNode(getModel().getRegistry().getThrottle());
		permission.writeTo(current);
		if (current.equals(stored)) {
			return;
		}

		applyChange(stored, permission);
		maskById.put(id, permission.getMask());
	}

	protected NodeRef findRecord(long id) {
		if (rightsById == null) {
			rightsById = new HashMap<>();
			// On the first call, every child node is indexed by its "id"; nodes without an id are
			// skipped. If loadNodes returns null, the map stays empty, so later calls return null.
			Iterable<NodeRef> subNodes = getStore().loadNodes(getNode());
			if (subNodes == null)
				return null;
			
			NodeRef found = null;
			for (NodeRef n : subNodes) {
				Long nodeId = n.getLong("id");
				if (nodeId == null)
					continue;
				
				rightsById.put(nodeId, n);
				if (nodeId == id)
					found = n;
			}

			return found;
		} else {
			return rightsById.get(id);
		}
	}

	protected void applyChange(NodeRef n, Permission permission) {
		permission.writeTo(n);
		n.saveNode();
	}

	@Override
	public void addRights(long id, Permission permission) {
		Long maskValue = maskById.get(id);
		// A subject with no record leaves the permission unchanged.
		if (maskValue == null) {
			NodeRef stored = findRecord(id);
			if (stored == null) {
				return;
			}
			
			// One bit per right, in the order the permission lists its rights
			long mask = 0;
			long enable = 1L;
			for (Tagged r : (Iterable<Tagged>) permission.getRights()) {
				if (stored.getFlag(r.getIdentifier().getValue()))
					mask |= enable;

				enable <<= 1;
			}
			
			// For example, with three rights listed and only the first and third flagged on the
			// node, the loop yields mask 0b101 = 5. That value is cached for later calls.
			maskValue = mask;
			maskById.put(id, mask);
		}
		
		// added to what the permission already holds: a user's groups add their rights to the user's own
		permission.setMask(permission.getMask() | maskValue);
	}

	/** The record whose rights nodes this store keeps. */
	protected final Element getNode() {
		return delegate();
	}

	/** The field whose nodes hold the rights. */
	protected abstract NodeHandler getStore();

	/**
	 * Does nothing, because grant saves each change to its node as it happens.
	 */
	@Override
	public void apply(Context2 c, DiagnosticCollector collector) {
	}

	@Override
	public void fill(Context2 c, DiagnosticCollector collector) {
	}
}
