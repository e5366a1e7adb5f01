/*
 * Collects every node reachable from a set of starting nodes, following the edges that a
 * ValueField yields for each node, one breadth-first level at a time. The three sets are instance
 * state reused by each call, so calls on one instance must not overlap. Starting nodes are put
 * into the reached set at the outset, and each level adds only nodes not yet reached. The walk
 * ends when a level adds nothing, or early when the searched item turns up as a neighbour.
 */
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

	/**
	 * Two-language wording of the recursion notice.
	 */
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
	private Set<Element> frontier = new HashSet<>();
	/**
	 * collects targets
	 */
	private Set<Element> nextLevel = new HashSet<>();

	/**
	 * Returns all nodes reachable from the targets
	 */
	public Iterable<Element> collectReached(Context2 context, ValueField filter, Iterable<Element> targets) {
		// A null item only asks for the reachable set. The returned set is the live field, and the
		// next traversal on this instance clears it.
		traverse(context, filter, targets, null);
		return reached;
	}

	protected boolean traverse(Context2 context, ValueField filter, Iterable<Element> targets, Element item) {
		reached.clear();
		frontier.clear();
		nextLevel.clear();
		// Targets count as reached from the start, so an edge leading back to a target is not
		// queued again.
		CollectionUtil.addAll(frontier, targets);
		CollectionUtil.addAll(reached, frontier);
		long reachedCount = reached.size();
		while (!frontier.isEmpty()) {
			Iterator<Element> it = frontier.iterator();
			while (it.hasNext()) {
				Element e = it.next();
				// The item is only detected as a neighbour, never as a target itself. With targets
				// {A}, reaches(..., A) is true only if some path leads from A back to A.
				for (Element x : filter.getValueSubset(context, e)) {
					if (x == item)
						return true;
					// Skipping reached nodes is what lets cycles end.
					if (!reached.contains(x))
						nextLevel.add(x);
				}
			}
			reached.addAll(nextLevel);
			// An empty next level leaves the count unchanged, which ends the loop before the swap.
			if (reached.size() == reachedCount) {
				// no progression
				break;
			}
			reachedCount = reached.size();
			// Swaps the buffers, then clears the old frontier so it can collect the next level.
			// With frontier {A} and nextLevel {B, C}, the frontier becomes {B, C} and {A} is
			// emptied.
			Set<Element> swapper = frontier;
			frontier = nextLevel;
			nextLevel = swapper;
			swapper.clear();
		}
		return false;
	}

	public boolean reaches(Context2 context, ValueField filter, Iterable<Element> targets, Element item) {
		return traverse(context, filter, targets, item);
	}

}
