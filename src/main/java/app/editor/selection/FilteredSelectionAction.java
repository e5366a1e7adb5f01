/*
 * A screen where the user ticks several elements of a parent's subset and removes them together.
 * The ticked elements live in selectedEntities, which the checkboxes, the footer toggle, the
 * command count and the final removal all share. The screen counts as confirmed only once
 * something is ticked, and selectTarget then hands each ticked element to the ItemRemover and
 * returns to the parent step.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.ItemRemover;
import app.layout.filter.ListRenderer;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.RemoveLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.Set;

/** Selection screen letting the user pick several elements to remove. */
public final class FilteredSelectionAction extends PagedListScreen {
	/**
	 * Elements currently ticked for removal. As a HashSet it holds each element at most once and
	 * keeps no particular order, so removals follow no set order.
	 */
	private final Set<Element> selectedEntities;

	private final ItemRemover remover;

	public FilteredSelectionAction(final Step host, final Element root,
			final ValueField variety, final Element initialSelection) {
		super(host, root, variety, initialSelection, MenuMode.CHOOSE_WITH_FILTER);

		this.selectedEntities = new HashSet<>();
		this.remover = new ItemRemover(root, variety);
	}

	@Override
	protected Step createFooterAction() {
		return new ChainStep(this) {
			@Override
			protected void perform(final Context2 ctx) {
				// Inverts the tick of every listed element, clearing ticked ones and adding
				// unticked ones, so pressing twice restores the earlier selection.
				for (final Element e : FilteredSelectionAction.this.items) {
					if (selectedEntities.contains(e))
						selectedEntities.remove(e);
					else
						selectedEntities.add(e);
				}
			}
		};
	}

	@Override
	protected Iterable<Element> fetchItems(final Context2 ctx) {
		return getParentNode().getSubsetValues(getAnchorItem());
	}

	@Override
	protected void onItemChosen(final Element child) {
		// A chosen child is ticked unless its id is the same object as the default item's id; with
		// no default item, every chosen child is ticked.
		if (this.getDefaultItem() == null
				|| child.getId() != this.getDefaultItem().getId())
			selectedEntities.add(child);
	}

	@Override
	protected void collectItems(final Context2 ctx, final CommandList list) {
		list.addIfNonZero(this.remover.getActionMark(), selectedEntities.size(),
				getParentNode());
	}

	@Override
	protected boolean isConfirmed(final Context2 ctx) {
		return !selectedEntities.isEmpty();
	}

	@Override
	protected Step selectTarget(final Context2 ctx) {
		for (final Element e : selectedEntities)
			this.remover.perform(ctx, e);
		return getParent();
	}

	@Override
	public boolean isEnabled(final Context2 ctx) {
		// Disabled whenever the remover reports that it cannot remove in this context.
		if (!this.remover.canRemove(ctx))
			return false;
		return true;
	}

	@Override
	public Object getKey() {
		return getParentNode().selectedEntities;
	}

	@Override
	protected void onBeforeResolve(final Context2 ctx) {
		super.onBeforeResolve(ctx);
		// Removal is prepared only when the parent can select the anchor item.
		if (!this.getParentNode().canSelect(ctx, getAnchorItem()))
			return;

		this.remover.prepareRemoval(ctx, this);
	}

	@Override
	public IconCode computeState() {
		return Icon2.REMOVE;
	}

	@Override
	protected Text computeCommand() {
		return RemoveLabel.INSTANCE;
	}

	@Override
	protected boolean isBlocking() {
		return false;
	}

	@Override
	protected ListRenderer createLoader(final Project parentNode) {
		return new ListRenderer(getHost(), true) {
			@Override
			protected void renderItem(final app.core.Context2 ctx, final Step parent, final Element element,
					final ExportList letters, final Element root, final ValueField filter, final int id) {
				// Binds each checkbox to membership in the shared set, so it also reflects ticks
				// made by onItemChosen and by the footer toggle.
				ctx.getScreen().bindCheckbox(parent, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return selectedEntities.contains(element);
					}

					@Override
					public void setValue(final boolean value) {
						if (value)
							selectedEntities.add(element);
						else
							selectedEntities.remove(element);
					}
				});
			}
		};
	}
}
