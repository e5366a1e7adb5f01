/*
 * Confirmable step that applies processItem to the elements from getItems, minus any the user has
 * unchecked. excludedIds keeps the unchecked ids for the action's lifetime. The checkbox list, the
 * inverting footer, the command count, the confirmation test and handleSelect all share that set.
 * onBeforeResolve has to run first so the allExcluded flag read by isConfirmed is current.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.FilteredIterable;
import app.layout.filter.ListRenderer;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.LocalizedText;
import app.ui.labels.ModifyLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.Set;

public abstract class SelectionAction extends ConfirmStep {

	private final Project context;
	/**
	 * Ids of elements left out of the operation; an id missing from the set means the element is
	 * included.
	 */
	private final Set<Long> excludedIds;
	private boolean allIncluded;
	private boolean allExcluded;

	public SelectionAction(Step originator, Project context) {
		super(originator);
		this.context = context;
		this.excludedIds = new HashSet<>();
	}

	@Override
	protected final void onBeforeResolve(Context2 ctx) {
		// The loop leaves allIncluded true only when getItems is empty, and allExcluded true when
		// the list is empty or every id is excluded; with items 1 and 2 and excluded {1}, both end
		// false.
		allIncluded = true;
		allExcluded = true;
		for (Element item : getItems(ctx)) {
			allIncluded = false;
			if (!excludedIds.contains(item.getId())) {
				allExcluded = false;
				break;
			}
		}
		onFilterChecked(ctx, allIncluded);
		// No list screen is added when there is nothing to choose from.
		if (CollectionUtils.isEmpty(getItems(ctx)))
			return;
		ctx.getBuilder().addStep(new PagedListScreen(this, getContext().getManager().getSession(), getContext(), MenuMode.CHOOSE_WITHOUT_FILTER) {

			@Override
			protected Step createFooterAction() {
				return new ChainStep(this) {

					@Override
					protected void perform(Context2 ctx) {
						// The footer inverts the selection: each listed id is removed from the set
						// if present and added otherwise.
						for (Element item : fetchItems(ctx)) {
							long id = item.getId();
							if (excludedIds.contains(id)) {
								excludedIds.remove(id);
							} else {
								excludedIds.add(id);
							}
						}
					}

				};
			}

			@Override
			protected Iterable<Element> fetchItems(Context2 ctx) {
				return SelectionAction.this.getItems(ctx);
			}

			@Override
			protected ListRenderer createLoader(Project project) {
				return new ListRenderer(getHost(), true) {

					@Override
					protected void renderItem(Context2 ctx, Step step, Element item, ExportList list, Element parent, ValueField field, int index) {
						// Each row is a checkbox that is ticked while its id is not excluded;
						// unticking adds the id and ticking removes it.
						ctx.getBuilder().addCheckbox(step, new BooleanHandler() {

							@Override
							public boolean getValue() {
								return !excludedIds.contains(item.getId());
							}

							@Override
							public void setValue(boolean value) {
								if (!value) {
									excludedIds.add(item.getId());
								} else {
									excludedIds.remove(item.getId());
								}
							}

						});
					}

				};
			}


			@Override
			protected IconCode computeState() {
				return Icon2.FILTER;
			}

			@Override
			protected Text getLabel() {
				// Counts the included items using the context captured from onBeforeResolve; with
				// three items and one excluded, the label shows a count of two.
				int count = 0;
				for (Element item : SelectionAction.this.getItems(ctx))
					if (!excludedIds.contains(item.getId()))
						count++;
				return Phrases.countOf(count, AbstractItemNode.defaultStyle);
			}

		});
	}

	@Override
	protected final void collectCommands(Context2 ctx, CommandList commands) {
		// The count passed on covers only the included items.
		commands.addIfNonZero(getTarget(), CollectionUtils.count(filteredItems(ctx)), AbstractItemNode.defaultStyle);
	}

	@Override
	protected final boolean isConfirmed(Context2 ctx) {
		// Uses the flag from the last onBeforeResolve. Before any prepare it is false, so the action is
		// available.
		return !allExcluded;
	}

	@Override
	protected final void handleSelect(Context2 ctx) {
		// Only included items reach processItem, in getItems order.
		for (Element item : filteredItems(ctx)) {
			processItem(ctx, item);
		}
	}

	protected Project getContext() {
		return context;
	}

	protected final Iterable<Element> filteredItems(Context2 ctx) {
		return new FilteredIterable(getItems(ctx)) {
			@Override
			protected boolean accept(Element entity) {
				return !excludedIds.contains(entity.getId());
			}
		};
	}

	protected LocalizedText getTarget() {
		return ModifyLabel.INSTANCE;
	}

	protected abstract Iterable<Element> getItems(Context2 ctx);

	protected abstract void processItem(Context2 ctx, Element item);

	protected void onFilterChecked(Context2 ctx, boolean result) {
	}

}
