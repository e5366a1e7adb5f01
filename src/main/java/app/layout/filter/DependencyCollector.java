package app.layout.filter;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.text.phrase.PatternText;
import app.text2.CollectionUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * collects reachable nodes starting from roots
 */
public final class DependencyCollector {

	public static final PatternText RECURSION_MESSAGE = new PatternText(//
			"by recursion", //
			"par r\u00e9cursivit\u00e9");
	/**
	 * All reached nodes.
	 */
	private final Set<Element> reached = new HashSet<>();
	/**
	 * collects targets
	 */
	private Set<Element> buffer = new HashSet<>();
	/**
	 * collects targets
	 */
	private Set<Element> buffer2 = new HashSet<>();

	/**
	 * Returns all nodes reachable from the targets
	 */
	public Iterable<Element> collectReached(Context2 p, ValueField filter, Iterable<Element> targets) {
		traverse(p, filter, targets, null);
		return reached;
	}

	/**
	 * Clears all state first, so the set returned by collectReached changes on the next call.
	 * filter must be non-null. Returns true as soon as item appears among successors; the starting
	 * targets themselves are not tested against it.
	 */
	protected boolean traverse(Context2 p, ValueField filter, Iterable<Element> targets, Element item) {
		reached.clear();
		buffer.clear();
		buffer2.clear();
		CollectionUtil.addAll(buffer, targets);
		CollectionUtil.addAll(reached, buffer);
		long n1 = reached.size();
		while (!buffer.isEmpty()) {
			Iterator<Element> it = buffer.iterator();
			while (it.hasNext()) {
				Element e = it.next();
				for (Element x : filter.getValueSubset(p, e)) {
					if (x == item)
						return true;
					if (!reached.contains(x))
						buffer2.add(x);
				}
			}
			reached.addAll(buffer2);
			// Stops when a level adds no new node, so cycles end the walk.
			if (reached.size() == n1) {
				// no progression
				break;
			}
			n1 = reached.size();
			// The new level becomes the frontier. The old set is cleared to collect the next
			// level.
			Set<Element> swapper = buffer;
			buffer = buffer2;
			buffer2 = swapper;
			swapper.clear();
		}
		return false;
	}

	public boolean reaches(Context2 p, ValueField filter, Iterable<Element> p2, Element item) {
		return traverse(p, filter, p2, item);
	}

}
