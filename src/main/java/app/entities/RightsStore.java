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

/**
 * Keeps one stored node per subject id, plus a cache of rights masks by id. rightsById is filled
 * on the first lookup.
 */
public abstract class RightsStore extends DelegatingNode implements Subject {
	private Map<Long, NodeRef> rightsById;
	private final Map<Long, Long> maskById = new HashMap<>();

	protected RightsStore(Element a) {
		super(a);
	}

	@Override
	public void grant(Context2 c, long id, Permission create) {
		// An empty permission counts as null, so granting nothing deletes the stored node and both
		// cache entries.
		if (create != null && create.isEmpty())
			create = null;
		
		NodeRef test = findRecord(id);
		if (create == null) {
			if (test == null) {
				return;
			}
				
			getStore().removeOtherNodes(c, getNode(), test);
			rightsById.remove(id);
			maskById.remove(id);
			return;
		}

		if (test == null) {
			test = getStore().createNode(c, getNode());
			test.setLong("id", id);
			applyChange(test, create);
			rightsById.put(id, test);
			maskById.put(id, create.getMask());
			return;
		}
		
		// Renders the permission into a scratch node and returns without saving when it equals the
		// stored one.
		ConfigNode current = new ConfigNode(getConfiguration2().getRegistry().getThrottle());
		create.writeTo(current);
		if (current.equals(test)) {
			return;
		}

		applyChange(test, create);
		maskById.put(id, create.getMask());
	}

	protected NodeRef findRecord(long id) {
		// The first call loads every node into the cache and skips nodes without an id. If the
		// handler returns no nodes, the cache stays empty.
		if (rightsById == null) {
			rightsById = new HashMap<>();
			Iterable<NodeRef> subNodes = getStore().loadNodes(getNode());
			if (subNodes == null)
				return null;
			
			NodeRef r = null;
			for (NodeRef n : subNodes) {
				Long nodeId = n.getLong("id");
				if (nodeId == null)
					continue;
				
				rightsById.put(nodeId, n);
				if (nodeId == id)
					r = n;
			}

			return r;
		} else {
			return rightsById.get(id);
		}
	}

	protected void applyChange(NodeRef n, Permission create) {
		create.writeTo(n);
		n.saveNode();
	}

	@Override
	public void revoke(long id, Permission set) {
		Long maskValue = maskById.get(id);
		if (maskValue == null) {
			NodeRef test = findRecord(id);
			if (test == null) {
				return;
			}
			
			// One bit per right, in the order the permission lists its rights
			long mask = 0;
			// With rights A, B, C and only A and C set, the mask is 0b101 = 5. After 64 shifts
			// enable is zero, so later rights add no bit.
			long enable = 1L;
			for (Tagged r : (Iterable<Tagged>) set.getRights()) {
				if (test.getFlag(r.getIdentifier().getValue()))
					mask |= enable;

				enable <<= 1;
			}
			
			maskValue = mask;
			// Cached so later calls skip the node scan. grant updates or drops this entry whenever
			// it changes a node.
			maskById.put(id, mask);
		}
		
		// added to what the set already holds: a user's groups add their rights to the user's own
		set.setMask(set.getMask() | maskValue);
	}

	/** The record whose rights nodes this store keeps. */
	protected final Element getNode() {
		return delegate();
	}

	/** The field whose nodes hold the rights. */
	protected abstract NodeHandler getStore();

	@Override
	public void apply(Context2 c, DiagnosticCollector pl) {
	}

	@Override
	public void fill(Context2 c, DiagnosticCollector pl) {
	}
}
