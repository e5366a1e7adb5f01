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

/**
 * The exclusion set holds ids the user deselected, and every other item counts as included. The
 * set persists across prepares.
 */
public abstract class SelectionAction extends ConfirmStep {

	private final Project context;
	private final Set<Long> excludedIds;
	private boolean allIncluded;
	private boolean allExcluded;

	public SelectionAction(Step originator, Project context) {
		super(originator);
		this.context = context;
		this.excludedIds = new HashSet<>();
	}

	@Override
	protected final void onBeforeResolve(Context2 q) {
		allIncluded = true;
		allExcluded = true;
		for (Element gi : getItems(q)) {
			allIncluded = false;
			if (!excludedIds.contains(gi.getId())) {
				allExcluded = false;
				break;
			}
		}
		onFilterChecked(q, allIncluded);
		// An empty list opens no selection screen.
		if (CollectionUtils.isEmpty(getItems(q)))
			return;
		q.getBuilder().addStep(new PagedListScreen(this, getContext().getManager().getSession(), getContext(), MenuMode.CHOOSE_WITHOUT_FILTER) {

			@Override
			protected Step createFooterAction() {
				return new ChainStep(this) {

					@Override
					protected void perform(Context2 q) {
						// Inverts the selection: with items 1, 2, 3 and {1} excluded, the result
						// is {2, 3}.
						for (Element r : fetchItems(q)) {
							long id = r.getId();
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
			protected Iterable<Element> fetchItems(Context2 q) {
				return SelectionAction.this.getItems(q);
			}

			@Override
			protected ListRenderer createLoader(Project project) {
				return new ListRenderer(getHost(), true) {

					@Override
					protected void renderItem(Context2 q, Step x, Element e, ExportList list, Element parent, ValueField field, int index) {
						q.getBuilder().addCheckbox(x, new BooleanHandler() {

							@Override
							public boolean getValue() {
								// The checkbox is ticked when the id is not excluded.
								return !excludedIds.contains(e.getId());
							}

							@Override
							public void setValue(boolean value) {
								if (!value) {
									excludedIds.add(e.getId());
								} else {
									excludedIds.remove(e.getId());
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
				// Recounts the included items on every call by walking getItems.
				int count = 0;
				for (Element ri : SelectionAction.this.getItems(q))
					if (!excludedIds.contains(ri.getId()))
						count++;
				return Phrases.countOf(count, AbstractItemNode.defaultStyle);
			}

		});
	}

	@Override
	protected final void collectCommands(Context2 q, CommandList m) {
		m.addIfNonZero(getTarget(), CollectionUtils.count(filteredItems(q)), AbstractItemNode.defaultStyle);
	}

	@Override
	protected final boolean isConfirmed(Context2 q) {
		// Uses the flag from the last onBeforeResolve. Before any prepare it is false, so the action is
		// available.
		return !allExcluded;
	}

	@Override
	protected final void handleSelect(Context2 q) {
		for (Element r : filteredItems(q)) {
			processItem(q, r);
		}
	}

	protected Project getContext() {
		return context;
	}

	/**
	 * Each call builds a new view that reads the exclusion set live, so later toggles affect
	 * iteration.
	 */
	protected final Iterable<Element> filteredItems(Context2 q) {
		return new FilteredIterable(getItems(q)) {
			@Override
			protected boolean accept(Element entity) {
				return !excludedIds.contains(entity.getId());
			}
		};
	}

	protected LocalizedText getTarget() {
		return ModifyLabel.INSTANCE;
	}

	protected abstract Iterable<Element> getItems(Context2 q);

	protected abstract void processItem(Context2 q, Element r);

	protected void onFilterChecked(Context2 q, boolean result) {
	}

}
