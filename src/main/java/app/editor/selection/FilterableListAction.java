/*
 * Renders a filterable list of up to maxItems elements kept in ascending timestamp order, with a
 * filter step that binds a text filter and per-project include toggles. Subclasses refill the
 * slots in addEntries, normally through insertSorted, and renderBody does this only when the list
 * is stale. Every filter change calls markStale, so the next render rebuilds the matches from
 * count zero. The same snapshot of slots is used both to render rows and to build the navigation
 * children, so both see the same items.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ExportList;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.DeleteLabel;
import app.ui.labels.FilterLabel;
import app.ui.labels.TextLabel;
import document.print.page.Separator;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public abstract class FilterableListAction extends WrappedStep {

	/** Identity token used for step disambiguation */
	public final Marker key = Step.createMarker();

	/** Maximum number of matching entities to render */
	public static int maxItems = 100;

	/** Active fixed slots for sorted entity rendering */
	private final Element[] slots;
	/**
	 * Parallel to slots: timestamps[i] is the sort key of slots[i], and both arrays are sized from
	 * maxItems at construction.
	 */
	private final long[] timestamps;

	/** Number of items in active match set */
	private int count;

	/**
	 * Supplies the layout, the project registry and the source passed to row actions.
	 */
	private final AbstractExporter source;

	/**
	 * Scratch stack reused by matchesFilter; it is cleared before each reference search.
	 */
	private final Stack<Element> pendingStack;
	// noFilter hides the text filter; limitDisabled hides the count unless nothing matched
	private final boolean noFilter, limitDisabled;
	/**
	 * Whether the last rebuild was filterable; when false, no counts or rows are rendered.
	 */
	private boolean active;
	/**
	 * Projects the user switched off; an empty set means no project filter is active.
	 */
	private Set<Project> excluded;
	/**
	 * Set by markStale after any filter change so the next renderBody rebuilds the matches.
	 */
	private boolean stale;
	private String filterText;

	/**
	 * stale starts true, so the first renderBody call always fills the slots.
	 */
	protected FilterableListAction(Step step, AbstractExporter exporter, boolean noFilter, boolean limitDisabled) {
		super(step);

		this.source = exporter;
		this.noFilter = noFilter;
		this.limitDisabled = limitDisabled;
		this.slots = new Element[maxItems];
		this.timestamps = new long[maxItems];
		this.excluded = new HashSet<>();
		this.pendingStack = new Stack<>();
		this.stale = true;
	}

	private boolean isStale() {
		return this.stale;
	}

	@Override
	protected void renderBody(Context2 context) {
		// Rebuild the matches when stale
		boolean wasStale = isStale();
		// count is reset before addEntries so entries inserted during the rebuild start from an
		// empty list.
		if (wasStale) {
			this.count = 0;
			if (isFilterable()) {
				addEntries(context);
				this.active = true;
			} else {
				this.active = false;
			}
			this.stale = false;
		}
		onPrepare(context);

		// Filter step only when there is something to filter
		Step filterStep = null;
		// A filter step is built only if a filter is active or something matched, and then only
		// when the text filter is shown, there is more than one entry, or a project is excluded.
		if (hasActiveFilter() || this.count > 0) {
			if (!this.noFilter || (CollectionUtils.sizeOf(getEntries(context)) > 1) || !this.excluded.isEmpty()) {
				filterStep = new ResolveStep(this) {

					private boolean changed;

					@Override
					protected Step resolveNext(Context2 context) {
						if (!FilterableListAction.this.noFilter) {
							context.getTree().setLabel(TextLabel.INSTANCE);

							// Bind the filter text
							getSource().getLayout().render(context, new StringHandler() {

								@Override
								public String getValue() {
									return getFilterText();
								}

								@Override
								public void setValue(String text) {
									// Setting changed makes resolveNext return the parent so the
									// list is shown again with the new text.
									filterText = text;
									changed = true;
									markStale();
								}
							});

							// Does this match any names?
							for (String name : getSource().getLayout().getTexts()) {
								// Layout texts that match the current filter text are added to the
								// history filter; any other text is offered as a step that makes
								// it the filter text.
								if (context.getMatcher().matches(context.getLocale(), name, FilterableListAction.this.filterText)) {
									context.getTree().getHistory().addToFilter(FilterableListAction.this.filterText);
								} else {
									// Offer the name as filter
									context.getTree().addStep(new ChainStep(getParent()) {

										@Override
										protected void perform(Context2 context) {
											FilterableListAction.this.filterText = name;
											markStale();
										}
									}).labelAs(name);
								}
							}
						}

						// Select items
						context.getTree().setLabel(AbstractItemNode.defaultStyle.build());
						if (isAllSelected(context)) context.getTree().markRootFiltered();
						// Entering inverts every entry's exclusion; for example, with entries A,
						// B, C and A excluded, the result excludes B and C.
						context.getTree().onEnter(new ChainStep(this) {

							@Override
							protected void perform(Context2 context) {
								for (Project project : getEntries(context)) {
									if (FilterableListAction.this.excluded.contains(project)) {
										FilterableListAction.this.excluded.remove(project);
									} else {
										FilterableListAction.this.excluded.add(project);
									}
								}
								markStale();
							}
						});
						for (Project entity : getEntries(context)) {
							context.getTree().addToggle(this, entity.getLabel(), new BooleanHandler() {

								@Override
								public boolean getValue() {
									// Checked means the project is not in the excluded set.
									return !FilterableListAction.this.excluded.contains(entity);
								}

								@Override
								public void setValue(boolean included) {
									if (included) {
										FilterableListAction.this.excluded.remove(entity);
									} else {
										FilterableListAction.this.excluded.add(entity);
									}
									markStale();
								}
							});
						}
						// Clears both the text filter and the exclusions; it is enabled only while
						// one of them is set.
						ChainStep eraseStep = new ChainStep(getParent()) {

							@Override
							protected void perform(Context2 context) {
								FilterableListAction.this.filterText = null;
								FilterableListAction.this.excluded.clear();
								markStale();
							}

							@Override
							public boolean isEnabled(Context2 context) {
								if (FilterableListAction.this.filterText != null) return true;
								return !FilterableListAction.this.excluded.isEmpty();
							}

							@Override
							public IconCode computeState() {
								return Icon2.ERASER;
							}

							@Override
							protected Text computeCommand() {
								return DeleteLabel.INSTANCE;
							}
						};
						context.getTree().getNavigator().pushStep(eraseStep);
						context.getTree().addPart(eraseStep);
						// A changed text sends navigation back to the parent; otherwise null keeps
						// this step open.
						return this.changed ? getParent() : null;
					}

					@Override
					public IconCode computeState() {
						return Icon2.FILTER;
					}

					@Override
					protected Text computeCommand() {
						return FilterLabel.INSTANCE;
					}
				};
			}
		}

		// Show how many items are ready
		if (this.active) addCountMarker(context);
		if (hasActiveFilter()) {
			context.getTree().attachFilter(filterStep);
			if (isAllSelected(context)) context.getTree().markRootFiltered();
		}
		// With limitDisabled true the count shows only when nothing matched; otherwise it shows
		// whenever count is below maxItems.
		if (this.active && ((!this.limitDisabled && this.count < maxItems) || this.count == 0)) {
			context.getTree().getNavigator().addText(Phrases.withNumber(this.count));
		}

		// Render all items
		final ExportList itemsCopy;
		if (this.active) {
			context.getTree().getNavigator();
			final ExportList items = snapshot();
			itemsCopy = items;
			if (!items.isEmpty()) onRenderStart(context, items);
			final ElementStack stack = ElementStack.create();
			for (int i = 0; i < this.count; i++)
				renderEntry(context, this.slots[i], stack, items);

			// A full slot array adds an ellipsis to mark that the cap was reached.
			if (this.count == maxItems)
				context.getTree().addText(new PlainText(String.valueOf('…')));
		} else itemsCopy = null;
		// When a filter is active, the filter step was already attached above instead of being
		// added here.
		if (!hasActiveFilter()) context.getTree().addPart(filterStep);
		onRenderEnd(context);

		// Footer action
		context.getTree().addPart(createFooterAction());

		// Child steps for navigation
		final Step frozenFilter = filterStep;
		// Children are the filter step, a mapping action over the same snapshot as the rendered
		// rows, an empty entry and the footer action.
		context.getTree().addPart(new ListStep(this, this.key) {

			@Override
			protected void collectChildren(Step step, Context2 ctx) {
				onFilterBuilt(this);
				addChild(frozenFilter);
				if (itemsCopy != null) {
					addChild(new MapEntitiesAction(step, FilterableListAction.this.getSource()) {

						@Override
						protected ExportList getEntities() {
							return itemsCopy;
						}
					});
				}
				addEmpty();
				addChild(createFooterAction());
			}
		});
	}

	/**
	 * Keeps slots sorted by ascending timestamp, placing equal timestamps after existing ones, and
	 * always returns true. When full, a later timestamp is dropped; an earlier one evicts the last
	 * slot. Example with maxItems 3 and timestamps 10, 20, 30: inserting 15 stops at i=1, moves
	 * 3-1-1=1 entry, and gives 10, 15, 20 with count still 3.
	 */
	protected final boolean insertSorted(Element element, long timestamp) {
		for (int i = 0; i <= this.count; i++) {
			if (i == this.count) {
				if (i != maxItems) {
					this.slots[i] = element;
					this.timestamps[i] = timestamp;
					this.count++;
				}
				return true;
			}
			if (timestamp >= this.timestamps[i]) continue;
			final int toMove = this.count == maxItems ? this.count - i - 1 : this.count - i;
			System.arraycopy(this.slots, i, this.slots, i + 1, toMove);
			System.arraycopy(this.timestamps, i, this.timestamps, i + 1, toMove);
			this.slots[i] = element;
			this.timestamps[i] = timestamp;
			if (this.count < maxItems) this.count++;
			return true;
		}
		return true;
	}

	/**
	 * Copies the first count slots, keeping timestamp order.
	 */
	protected final ExportList snapshot() {
		final ExportList result = new ExportList();
		for (int i = 0; i < this.count; i++) {
			result.add(this.slots[i]);
		}
		return result;
	}

	/**
	 * Attaches the row step first, then calls the hook, then renders the element's content.
	 */
	protected void renderEntry(Context2 context, Element element, ElementStack stack, ExportList items) {
		Step step = createRow(element, items);
		context.getTree().attachStep(step);
		onEntryRendered(context, element);
		element.matches(context, context.getTree(), stack, 0, AbstractItemNode.getAllItems(element, context), Separator.SPACE, null, true, false, null);
	}

	protected Step createRow(Element element, ExportList items) {
		return new PageNode(this, element, items);
	}

	/**
	 * Displays how many of the listed items are ready.
	 * 
	 * @param context context
	 */
	protected void addCountMarker(Context2 context) {
		// Count the listed items that are ready
		int countFlag = 0;
		// Only the first count slots are valid; entries beyond count may hold earlier data.
		for (int i = 0; i < this.count; i++) {
			if (!this.slots[i].isReady()) continue;
			countFlag++;
		}
		if (countFlag > 0) {
			context.getTree().addText(Phrases.countOf(countFlag, Phrases.deleted(AbstractItemNode.defaultStyle)));
		}
	}

	/**
	 * A null or empty filter text matches every element.
	 */
	protected final boolean matchesFilter(Context2 context, Element element) {
		// Match search filter
		if (!StringUtils.isNullOrEmpty(getFilterText())) {
			String text = getFilterText();
			this.pendingStack.clear();
			if (!AbstractItemNode.hasReferenceTo(context, element, text, this.pendingStack)) return false;
		}

		// Item passed all the tests
		return true;
	}

	/**
	 * Unhidden projects of the registry, minus those the user excluded.
	 */
	protected final Iterable<Project> getVisibleEntries(Context2 context) {
		List<Project> list = new ArrayList<>();
		for (Project project : EntityManager.filterUnhidden(getSource().getRegistry(), context)) {
			if (this.excluded.contains(project)) continue;
			list.add(project);
		}
		return list;
	}

	/**
	 * Enabled whenever at least one unhidden project exists, regardless of matches.
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		return !CollectionUtils.isEmpty(getEntries(context));
	}

	protected abstract void addEntries(Context2 context);

	protected Iterable<Project> getEntries(Context2 context) {
		return EntityManager.filterUnhidden(getSource().getRegistry(), context);
	}

	protected AbstractExporter getSource() {
		return this.source;
	}

	protected final String getFilterText() {
		return this.filterText;
	}

	/**
	 * Active when any project is excluded or the filter text is non-empty.
	 */
	protected boolean hasActiveFilter() {
		if (!this.excluded.isEmpty()) return true;
		return !StringUtils.isNullOrEmpty(this.filterText);
	}

	/**
	 * True when the number of excluded projects equals the number of entries.
	 */
	protected boolean isAllSelected(Context2 context) {
		return this.excluded.size() == CollectionUtils.sizeOf(getEntries(context));
	}

	protected void markStale() {
		this.stale = true;
	}

	protected void onRenderStart(Context2 context, ExportList items) {}

	protected void onRenderEnd(Context2 context) {}

	protected void onPrepare(Context2 context) {}

	protected void onEntryRendered(Context2 context, Element element) {}

	protected void onFilterBuilt(ListStep list) {}

	protected Step createFooterAction() {
		return null;
	}

	protected boolean isFilterable() {
		return true;
	}
}
