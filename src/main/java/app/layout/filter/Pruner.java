/*
 * Finds which elements are reached from a set of starting nodes through summary links, and which
 * of those end a chain; the chain ends form the result. analyze must run first: it fills keptIds,
 * removedIds and the result list that getResult, collectEdgesOf, isKept and isRemoved read, and
 * all of these are empty before that. Every walk ignores links to the root element, so the root is
 * never counted through a link or returned. restrictToPath and collectNeighbours are static and
 * share only the field-to-summary link walk with an instance.
 */
package app.layout.filter;

import app.core.Context2;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.backup.transfer.ReportModel;
import app.editor.rules.Project;
import document.print.page.Separator;
import app.fields.AgreementSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class Pruner {

	private final ReportModel graph;
	private final Project edges;
	private final Iterable<Element> nodes;

	/**
	 * Read once from root; each walk skips link targets with this id.
	 */
	private final long rootId;
	private final ExportList result;

	private final Set<Long> keptIds;

	/**
	 * Ids reached through a link, first directly from the starting nodes and then deeper;
	 * markDeadEnds takes back those it prunes.
	 */
	private final Set<Long> removedIds;

	public Pruner(ReportModel graph, Project edges, Iterable<Element> nodes, Element root) {
		this.graph = graph;
		this.edges = edges;
		this.nodes = nodes;
		this.rootId = root.getId();
		this.result = new ExportList();
		this.keptIds = new HashSet<Long>();
		this.removedIds = new HashSet<Long>();
	}

	/**
	 * With no simple element, every item of filtered is rendered. Otherwise filtered is rendered
	 * through matches with a field filter that drops each field whose summary link, evaluated for
	 * filtered, contains simple by identity; fields without a summary pass.
	 */
	public static void restrictToPath(Context2 context, Element filtered,
			Element simple) {
		if (simple == null) {
			AbstractItemNode.renderAll(context, filtered);
			return;
		}
		FavoriteIterable matches = new FavoriteIterable(
				AbstractItemNode.getAllItems(filtered, context)) {
			@Override
			protected boolean matches(FormElement field) {
				ValueField summary;
				summary = field.summaryNameWeight();
				if (summary == null) {
					return true;
				}
				for (Element element : summary.getValueSubset(context, filtered)) {
					if (element == simple) {
						return false;
					}
				}
				return true;
			}
		};
		filtered.matches(context, context.getWriter(), null, 0, matches, Separator.SPACE, null, true, true, null);
	}

	/**
	 * Depth-first walk from key over the links of the element's data source. It adds one to
	 * incoming for every link seen, including repeat links to an element already visited, and
	 * descends only into unvisited ones. Unlike analyze, it does not skip owner-flagged summaries.
	 */
	private void countIncoming(Context2 context, long key, Set<Long> visited,
			Map<Long, Long> incoming) {
		visited.add(Long.valueOf(key));
		Element current = getGraph().getElementById(key);
		for (FormElement field : AbstractItemNode.dataSourceOf(current).listSourceElements(context)) {
			ValueField summary;
			summary = field.summaryNameWeight();
			if (summary == null) {
				continue;
			}
			for (Element element : summary.getValueSubset(context, current)) {
				if (element.getId() == rootId) {
					continue;
				}
				Long count = incoming.get(Long.valueOf(element.getId()));
				if (count == null) {
					count = Long.valueOf(0L);
				}
				incoming.put(Long.valueOf(element.getId()), Long.valueOf(count.longValue() + 1L));
				if (visited.contains(Long.valueOf(element.getId()))) {
					continue;
				}
				countIncoming(context, element.getId(), visited, incoming);
			}
		}
	}

	/**
	 * Post-order walk. A node with no non-root links, or with a child call that returned true, is
	 * a candidate. If exactly one incoming link reached it and no starting node links to it
	 * directly, it leaves removedIds and returns true, which hands the decision to its parent.
	 * Otherwise it joins result. Example: start A links to B, B links to C, and C has no links. C
	 * has incoming 1 and is absent from outgoing, so it is dropped and returns true; B has no
	 * incoming entry, so B is added to result.
	 */
	private boolean markDeadEnds(Context2 context, long key,
			Set<Long> visited, Map<Long, Long> outgoing,
			Map<Long, Long> incoming, Set<Long> result) {
		visited.add(Long.valueOf(key));
		Element current = getGraph().getElementById(key);
		boolean ret = false;
		boolean allChildrenDeadEnds = false;
		for (FormElement field : AbstractItemNode.dataSourceOf(current).listSourceElements(context)) {
			ValueField summary;
			summary = field.summaryNameWeight();
			if (summary == null) {
				continue;
			}
			for (Element element : summary.getValueSubset(context, current)) {
				if (element.getId() == rootId) {
					continue;
				}
				ret = true;
				if (!visited.contains(Long.valueOf(element.getId()))) {
					allChildrenDeadEnds |= markDeadEnds(context, element.getId(),
							visited, outgoing, incoming, result);
				}
			}
		}
		// Children already visited make ret true but add nothing to the flag, so a node whose only
		// children were seen earlier is treated as having live children and is neither kept nor
		// pruned here.
		if (!ret || allChildrenDeadEnds) {
			if (incoming.containsKey(Long.valueOf(key))
					&& incoming.get(Long.valueOf(key)).longValue() == 1L
					&& !outgoing.containsKey(Long.valueOf(key))) {
				removedIds.remove(Long.valueOf(key));
				return true;
			}
			result.add(Long.valueOf(key));
		}
		return false;
	}

	/**
	 * Returns a new list of the non-owner summaries in the field's context, in listing order;
	 * analyze applies the same filter to the links of the starting nodes.
	 */
	public static Iterable<ValueField> collectNeighbours(Context2 context,
												   ValueField field) {
		final List<ValueField> result = new ArrayList<ValueField>();
		for (FormElement mutation : field.getContext().listElements(context)) {
			ValueField summary;
			summary = mutation.summaryNameWeight();
			if (summary == null || summary.hasOwnerFlag()) {
				continue;
			}
			result.add(summary);
		}
		return result;
	}

	/**
	 * Three passes in this order: count the direct links from the starting nodes, walk on from
	 * each counted id to count incoming links, then mark dead ends using both maps. counts is also
	 * passed as the outgoing map, so no element that a starting node links to directly is ever
	 * pruned.
	 */
	public void analyze(Context2 context) {
		Map<Long, Long> counts = new HashMap<Long, Long>();
		for (Element current : nodes) {
			keptIds.add(Long.valueOf(current.getId()));
			for (FormElement field : getEdges().listElements(context)) {
				ValueField summary;
				summary = field.summaryNameWeight();
				if (summary == null || summary.hasOwnerFlag()) {
					continue;
				}
				for (Element element : summary.getValueSubset(context, current)) {
					if (element.getId() == rootId) {
						continue;
					}
					Long count = counts.get(Long.valueOf(element.getId()));
					if (count == null) {
						count = Long.valueOf(0L);
					}
					counts.put(Long.valueOf(element.getId()),
							Long.valueOf(count.longValue() + 1L));
				}
			}
		}
		for (Entry<Long, Long> nv : counts.entrySet()) {
			if (nv.getValue().longValue() == 0L) {
				keptIds.remove(nv.getKey());
			} else {
				removedIds.add(nv.getKey());
			}
		}
		Set<Long> visited = new HashSet<Long>();
		Map<Long, Long> incoming = new HashMap<Long, Long>();
		// visited is shared across the starting ids, so an element reached from two of them is
		// expanded once, while each link to it still counts.
		for (Entry<Long, Long> nv : counts.entrySet()) {
			if (visited.contains(nv.getKey())) {
				continue;
			}
			countIncoming(context, nv.getKey().longValue(), visited, incoming);
		}
		for (Entry<Long, Long> cnt : incoming.entrySet()) {
			removedIds.add(cnt.getKey());
		}
		visited.clear();
		Set<Long> result = new HashSet<Long>();
		// Called for every counted id, even one an earlier call already reached; result is a set,
		// so no id is added twice.
		for (Entry<Long, Long> nv : counts.entrySet()) {
			markDeadEnds(context, nv.getKey().longValue(), visited, counts, incoming,
					result);
		}
		for (long key : result) {
			this.result.addItem(getGraph().getElementById(key));
		}
	}

	protected Project getEdges() {
		return edges;
	}

	protected ReportModel getGraph() {
		return graph;
	}

	/**
	 * Only this pruner's own edge instance, compared by identity, is named after its link: the
	 * first link that analyze follows (a non-owner summary). Any other edge, or one without such a
	 * link, falls back to the default style.
	 */
	public AgreementSource styleFor(Project edge) {
		if (edge == getEdges()) {
			for (FormElement field : edge.getAllFormElements()) {
				ValueField weight = field.summaryNameWeight();
				if (weight != null && !weight.hasOwnerFlag()) {
					return weight;
				}
			}
		}
		return Project.defaultStyle(edge);
	}

	public Iterable<Element> getResult() {
		return result;
	}

	/**
	 * Keeps each accessible edge of the graph's entity view that equals the data source of some
	 * result element, in the order filterAccessible yields them; an empty result gives an empty
	 * list.
	 */
	public Iterable<Project> collectEdgesOf(Context2 context) {
		Set<Object> ruleSets = new HashSet<Object>();
		List<Project> result = new ArrayList<Project>();
		for (Element element : getResult()) {
			ruleSets.add(AbstractItemNode.dataSourceOf(element));
		}
		for (Project edge : app.entities.EntityManager.filterAccessible(getGraph().getEntityView(), context)) {
			if (!ruleSets.contains(edge)) {
				continue;
			}
			result.add(edge);
		}
		return result;
	}

	/**
	 * Both lookups go by id, so each answers false for every element until analyze has run.
	 */
	public boolean isRemoved(Element element) {
		return removedIds.contains(Long.valueOf(element.getId()));
	}

	public boolean isKept(Element element) {
		return keptIds.contains(Long.valueOf(element.getId()));
	}

}
