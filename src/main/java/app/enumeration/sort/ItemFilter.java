/*
 * Counts how often each element of the owning field's values turns up across applyState calls, and
 * filters rows by two conditions. The first is an optional reference text. The second is a set of
 * selected ids, taken from each element's numeric node value. refresh empties the counts and
 * applyState fills them again, and the editor pages list only counted elements, so counting has to
 * run before the editor is built. matchesValue checks the text first, then needs one selected
 * element, or every one when matchAll is set. The text and the ids are saved as a "text" string
 * and as "inclusion" children holding "matricule".
 */
package app.enumeration.sort;

import app.core.Context2;
import app.editor.rules.Project;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.editor.selection.MenuMode;
import app.editor.selection.PagedListScreen;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.FullSelectionText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.layout.filter.ListRenderer;
import app.text2.CollectionUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class ItemFilter extends FilledEmptyFilter {

	/**
	 * Null means there is no text condition; when set, a value passes only if hasReferenceTo finds
	 * the text from it.
	 */
	private String filterText;
	/**
	 * When true, matchesValue needs a row to hold every element of collectItems, not just one of
	 * them.
	 */
	private boolean matchAll;
	private Element lastItem;
	private final ValueField owner;
	/**
	 * A scratch stack for hasReferenceTo, cleared before each call so that no state carries over
	 * from the previous value.
	 */
	private final Stack<Element> stack;
	/**
	 * Maps each element to how many applyState calls counted it since the last refresh; its key
	 * set feeds the list pages and collectItems.
	 */
	private final Map<Element, Integer> itemCounts;
	/**
	 * An insertion-ordered set, so save writes ids in the order they were added.
	 */
	private final Set<Long> selectedIds;

	public ItemFilter(ValueField owner) {
		this.owner = owner;
		this.stack = new Stack<>();
		this.itemCounts = new HashMap<>();
		this.selectedIds = new LinkedHashSet<>();
	}

	@Override
	public void refresh(Context2 ctx) { itemCounts.clear(); }

	@Override
	public void applyState(Context2 ctx, Element settings) {
		// While the field's context is suppressed, nothing is counted.
		if (getField().getContext().isSuppressed())
			return;
		String filter = filterText;
		for (Element value : getField().getValueSubset(ctx, settings)) {
			if (filter != null) {
				stack.clear();
				// With a filter set, values that do not reference it are skipped and left
				// uncounted.
				if (!AbstractItemNode.hasReferenceTo(ctx, value, filter, stack))
					continue;
			}
			// For example, an element that passes in three applyState calls ends with a count of
			// 3.
			Integer count = itemCounts.get(value);
			if (count == null)
				count = 0;
			itemCounts.put(value, count + 1);
		}
	}

	@Override
	public boolean matchesValue(Context2 ctx, Element settings) {
		String filter = filterText;
		if (filter != null) {
			boolean found = false;
			// The labelled block lets the first matching value leave the loop at once.
			iterator: {
				for (Element value : getField().getValueSubset(ctx, settings)) {
					stack.clear();
					if (AbstractItemNode.hasReferenceTo(ctx, value, filter, stack)) {
						found = true;
						break iterator;
					}
				}
			}
			if (!found)
				return false;
		}
		if (!hasNoInclusions()) {
			ExportList values = collectItems(ctx);
			// Example: with matchAll and three selected elements the threshold is 3, so a row
			// holding only two of them returns false; without matchAll the first hit returns true.
			int threshold = matchAll ? values.size() : 1;
			int count = 0;
			for (Element value : getField().getValueSubset(ctx, settings)) {
				if (values.contains(value)) {
					count++;
					if (count == threshold)
						return true;
				}
			}
			return false;
		} else
			return true;
	}

	@Override
	public void addToggleItems(Context2 ctx, Step step, Refreshable refreshable) {
		super.addToggleItems(ctx, step, refreshable);
		ctx.widgets()
				.panel()
				.addPage(new PagedListScreen(step.getParent(), getField().getValueSource(), getField(),
						MenuMode.VIEW) {
					@Override
					protected Iterable<Element> fetchItems(Context2 ctx) { return itemCounts.keySet(); }
				});
		// The subject and summary come from the owner field, not from the listed elements.
		ctx.widgets().setSubject(Project.resolve(owner.getContext()));
		ctx.widgets().setSummary(owner.getLabel());
	}

	@Override
	public void createEditor(Context2 ctx, Step step, Refreshable refreshable) {
		ctx.widgets()
				.addStringField(new StringHandler() {
					@Override
					public String getText() { return filterText; }

					@Override
					public void setValue(String value) {
						filterText = value;
						refreshable.onChanged();
					}

					@Override
					public String getValue() { return getText(); }
				});
		// One counted element is rendered directly and several get a chooser page; with none, only
		// the text field is shown.
		if (itemCounts.size() == 1) {
			ctx.widgets().clearNotices();
			AbstractItemNode.renderAll(ctx, itemCounts.keySet().iterator().next());
		} else if (itemCounts.size() > 1) {
			ctx.widgets().addPage(new PagedListScreen(step, getField().getValueSource(), getField(),
					MenuMode.CHOOSE_WITH_FILTER) {
				@Override
				protected Step createFooterAction() {
					// No footer action is offered until at least one id is selected.
					if (selectedIds.isEmpty())
						return null;
					return new ChainStep(this) {
						@Override
						protected void perform(Context2 ctx) {
							// Flips each listed element's id in or out of the selection; elements
							// whose node value is null clear the notices and are skipped.
							for (Element e : fetchItems(ctx)) {
								Double node = getParentNode().getNode()
										.getPrimitiveView()
										.getValue2(ctx, e);
								if (node == null) {
									ctx.widgets().clearNotices();
									continue;
								}
								long matricule = node.longValue();
								if (selectedIds.contains(matricule))
									selectedIds.remove(matricule);
								else
									selectedIds.add(matricule);
							}
						}
					};
				}

				@Override
				protected Iterable<Element> fetchItems(Context2 ctx) { return itemCounts.keySet(); }

				@Override
				protected ListRenderer createLoader(Project dataSource) {
					return new ListRenderer(getHost(), true) {
						@Override
						protected void renderItem(Context2 output, Step step, Element el, ExportList items, Element context, ValueField field, int index) {
							Double node = getParentNode().getNode()
									.getPrimitiveView()
									.getValue2(output, el);
							if (node == null) {
								output.widgets().clearNotices();
								return;
							}
							// The id is the Double truncated to long, so 42.0 becomes 42.
							long matricule = node.longValue();
							output.widgets()
									.addCheckbox(step, new BooleanHandler() {
										@Override
										public boolean getValue() { return selectedIds.contains(matricule); }

										@Override
										public void setValue(boolean value) {
											if (value)
												selectedIds.add(matricule);
											else
												selectedIds.remove(matricule);
										}
									});
						}

						@Override
						protected void afterItem(Context2 ctx, Element element) {
							// Elements with no entry in itemCounts get no count detail.
							Integer count = itemCounts.get(element);
							if (count == null)
								return;
							ctx.widgets().addDetail(Phrases.countOf(count, getParentNode().getOwner2()));
						}
					};
				}

				@Override
				protected Text getTitle() {
					if (hasNoInclusions())
						return getParentNode().getLabel();
					else
						return Phrases.countOfList(ItemFilter.this.collectItems(ctx), getParentNode());
				}
			});
			if (hasNoInclusions())
				ctx.widgets()
						.setSummary(Phrases.countOfIterable(itemCounts.keySet(), AbstractItemNode.defaultStyle));
			else
				ctx.widgets()
						.setSummary(Phrases.countOfList(collectItems(ctx), AbstractItemNode.defaultStyle));
			// The all-values toggle appears only for a multi-valued field with more than one
			// selected element.
			if (!getField().isSingleValued() && (CollectionUtils.sizeOf(collectItems(ctx)) > 1)) {
				ctx.widgets()
						.addToggle(step, FullSelectionText.INSTANCE, new BooleanHandler() {
							@Override
							public boolean getValue() { return matchAll; }

							@Override
							public void setValue(boolean value) { matchAll = value; }
						});
			}
		}
	}

	@Override
	protected void clearState() {
		filterText = null;
		selectedIds.clear();
		lastItem = null;
	}

	@Override
	protected boolean hasNoCondition() {
		// There is no condition only when both the text and the selection are empty.
		if (filterText != null)
			return false;
		if (!hasNoInclusions())
			return false;
		return true;
	}

	@Override
	public void readFrom(ValueReader elem) {
		super.readFrom(elem);
		filterText = elem.getString("text");
		// Ids are added without clearing the set first, and a matricule of 0 is skipped.
		for (ValueReader e : elem.getChildren("inclusion")) {
			long matricule = e.getLongValue("matricule");
			if (matricule == 0)
				continue;
			selectedIds.add(matricule);
		}
	}

	@Override
	public void save(ValueWriter elem, boolean global) {
		super.save(elem, global);
		elem.setString("text", filterText);
		for (long o : selectedIds)
			elem.addChild("inclusion")
					.setLong("matricule", o);
	}

	/**
	 * Keeps the counted elements whose id is selected; an element whose node value is null is
	 * always kept.
	 */
	protected ExportList collectItems(Context2 ctx) {
		ExportList result = new ExportList();
		for (Element value : itemCounts.keySet()) {
			Double node = getField().getNode()
					.getPrimitiveView()
					.getValue2(ctx, value);
			if (node == null) {
				result.add(value);
				continue;
			}
			long matricule = node.longValue();
			if (!selectedIds.contains(matricule))
				continue;
			result.add(value);
		}
		return result;
	}

	@Override
	public ValueField getField() { return owner; }

	protected boolean hasNoInclusions() { return selectedIds.isEmpty(); }

	@Override
	public boolean supportsExclusion() { return true; }

}
