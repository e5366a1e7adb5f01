package app.filter;

import app.core.Context2;
import app.core.Language;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.entities.EntityStateProperty;
import app.entities.Stateful;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.sort.SortRuleGroup;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import h.b.d.ordering.Hideable;
import h.b.d.ordering.OrderedCollection;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named set of filters over one project's records, with an optional sort: one filter per field
 * that offers one, a date span filter and a subtype exclusion filter. An element is listed when
 * every filter that is not empty matches it.
 */
public class FilterGroup implements Text, Persister, Hideable, Stateful {

	private final Project context;

	private final LocalizedText props = new LocalizedText();

	private final EntityStateProperty state = new EntityStateProperty();

	private final List<Filter> filters = new ArrayList<>();

	private boolean loaded;

	private boolean favorite;

	/**
	 * The group this one was cloned from, or null.
	 */
	private FilterGroup parent;

	/**
	 * Position of the chosen sort group among the project's sort groups, or -1. Kept as a position
	 * because the project reads its filter groups before its sort groups.
	 */
	private int sortIndex = -1;

	public FilterGroup(Project context) {
		this.context = context;
	}

	public Project getContext() {
		return context;
	}

	/**
	 * The group's name.
	 */
	public LocalizedText getProps() {
		return props;
	}

	@Override
	public EntityStateProperty getState() {
		return state;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public SortRuleGroup getSortDefinition(Context2 ctx) {
		List<SortRuleGroup> groups = context.getSortGroups();
		return sortIndex >= 0 && sortIndex < groups.size() ? groups.get(sortIndex) : null;
	}

	protected List<Filter> getFilters() {
		if (!loaded) {
			loaded = true;
			for (FormElement item : context.getFormElements()) {
				Filter filter = item.createFilter(context);
				if (filter != null) filters.add(filter);
			}
			if (context.getStartField() != null) filters.add(new DateSpanFilter(context));
			filters.add(new ExclusionFilter(context));
		}
		return filters;
	}

	/**
	 * Adds a condition after the group's own filters (which are gathered first).
	 */
	public void addFilter(Filter filter) {
		getFilters().add(filter);
	}

	/**
	 * The filters that are not hidden, in their order; swapping two reorders the group.
	 */
	public OrderedCollection<Filter> visibleFilters() {
		return new OrderedCollection<Filter>() {
			@Override
			public void swap(Filter item1, Filter item2) {
				int i = getFilters().indexOf(item1);
				int j = getFilters().indexOf(item2);
				if (i < 0 || j < 0) return;
				Collections.swap(filters, i, j);
			}

			@Override
			public Iterable<Filter> items() {
				List<Filter> visible = new ArrayList<>();
				for (Filter filter : getFilters()) {
					if (accept(filter)) visible.add(filter);
				}
				return visible;
			}

			@Override
			public boolean accept(Filter item) {
				return !item.isHidden();
			}
		};
	}

	/**
	 * The editors of the visible filters, except the one on the given link field.
	 */
	public void addItems(Context2 ctx, Step step, ValueField condition, Refreshable refreshable) {
		for (Filter filter : visibleFilters().items()) {
			if (condition != null && filter.getField() == condition) continue;
			filter.addOptions(ctx);
			filter.addItems(ctx, step, refreshable);
			filter.addToggleItems(ctx, step, refreshable);
		}
	}

	/**
	 * One switch per sort group of the project; the one switched on sorts the group's list.
	 */
	public void addSortItems(Context2 ctx, Step step) {
		List<SortRuleGroup> groups = context.getSortGroups();
		for (int i = 0; i < groups.size(); i++) {
			final int index = i;
			ctx.getBuilder().addToggle(step, groups.get(i).getSortState(), new BooleanHandler() {
				@Override
				public boolean getValue() {
					return sortIndex == index;
				}

				@Override
				public void setValue(boolean value) {
					sortIndex = value ? index : -1;
				}
			});
		}
	}

	public boolean isEmpty() {
		for (Filter filter : getFilters()) {
			if (!filter.isEmpty()) return false;
		}
		return true;
	}

	/**
	 * Called once before a list is filtered.
	 */
	public void resetFilters(Context2 ctx) {
		for (Filter filter : getFilters()) filter.refresh(ctx);
	}

	/**
	 * Called for every listed element, before matchesAll.
	 */
	public void updateFilters(Context2 ctx, Element element) {
		for (Filter filter : getFilters()) filter.applyState(ctx, element);
	}

	public boolean matchesAll(Context2 ctx, Element element) {
		for (Filter filter : getFilters()) {
			if (filter.isEmpty()) continue;
			if (!filter.matches(ctx, element)) return false;
		}
		return true;
	}

	/**
	 * A copy to change without changing this group; it remembers this group as its parent.
	 */
	@Override
	public FilterGroup clone() {
		FilterGroup copy = new FilterGroup(context);
		ConfigNode node = context.getEntityManager().createNode();
		writeTo(node, false);
		copy.readFrom(node);
		copy.parent = this;
		return copy;
	}

	/**
	 * True when the other group has the same name, filters and sort as this one.
	 */
	public boolean isSameAs(FilterGroup other) {
		if (other == null) return false;
		if (other == this) return true;
		ConfigNode own = context.getEntityManager().createNode();
		writeTo(own, true);
		ConfigNode others = context.getEntityManager().createNode();
		other.writeTo(others, true);
		return own.equals(others);
	}

	/**
	 * The group's name in the language of the given code.
	 */
	public String valueFor(String languageCode) {
		return props.getText(Language.find(languageCode));
	}

	public void persist(Context2 ctx) {
		context.flush();
	}

	@Override
	public String render(Language language) {
		return props.render(language);
	}

	@Override
	public boolean isHidden2() {
		return state.getCurrentValue() == EntityState.DELETED;
	}

	@Override
	public void readFrom(ValueReader reader) {
		if (reader == null) return;
		props.readFrom(reader.getChild("name"));
		favorite = reader.getFlag("favorite");
		state.loadFromStore(reader);
		for (Filter filter : getFilters()) filter.clear();
		for (ValueReader child : reader.getChildren("filter")) {
			Filter filter = findFilter(child);
			// Filters on fields that no longer exist are dropped.
			if (filter != null) filter.readFrom(child);
		}
		Integer index = reader.getInteger("sort_group");
		sortIndex = index == null ? -1 : index;
	}

	/**
	 * Date span and exclusion filters are told by their serial, the others by their field.
	 */
	protected Filter findFilter(ValueReader child) {
		String serial = child.getString("serial");
		for (Filter filter : getFilters()) {
			if ("date_span".equals(serial) && filter instanceof DateSpanFilter) return filter;
			if ("subtype".equals(serial) && filter instanceof ExclusionFilter) return filter;
		}
		Object field = child.getObject("field");
		if (field == null) return null;
		for (Filter filter : getFilters()) {
			if (filter.getField() == field) return filter;
		}
		return null;
	}

	@Override
	public void writeTo(ValueWriter writer, boolean simplified) {
		props.writeTo(writer.addChild("name"), simplified);
		if (favorite) writer.setBoolean("favorite", favorite);
		state.saveToStore(writer);
		for (Filter filter : getFilters()) {
			if (filter.isEmpty()) continue;
			filter.save(writer.addChild("filter"), simplified);
		}
		if (sortIndex >= 0) writer.setInteger("sort_group", sortIndex);
	}
}
