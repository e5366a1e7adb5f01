/*
 * Turns the values of one item view of a project into linked rows of a new plan node that replaces
 * the item. onBeforeResolve settles the item first: the one passed in, else the single collected
 * one, else one choice step per candidate, and it stops there until an item is set. Once an item
 * is set, it counts the element pages holding a non-null value for it, and collectItems reports
 * that count as rows added. selectTarget clones the item, removes the original and creates the
 * result node, then gives each page with a value its own linked element that holds the value.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.tree.ConfigNode;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

import java.util.ArrayList;

public class AutoFillTask extends BaseTool {

	private ValueField resultTable;
	private Project columnSpec;
	private AbstractPrimitiveView nextItem;
	/**
	 * Null until the first resolve with an item set; it is then counted once and reused on later
	 * resolves.
	 */
	private Integer matchCount;
	private AbstractPrimitiveView currentItem;

	public AutoFillTask(Step parent, AbstractExporter document, Project root, AbstractPrimitiveView currentItem) {
		super(parent, document, root);
		this.currentItem = currentItem;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		// With no item passed in, this defaults to the only collected item when there is exactly one.
		// The choice list below is shown if that still yields none.
		if (getCurrentItem() == null) {
			setCurrentItem(CollectionUtils.singleOrNull(collectItems(context)));
		}
		if (getCurrentItem() == null) {
			// Offer each available item as a choice
			for (var item : collectItems(context)) {
				// Each step only sets the item; nothing else is resolved or counted until an item
				// exists.
				context.getBuilder().addStep(new ChainStep(this) {

					@Override
					protected void perform(Context2 ctx) {
						setCurrentItem(item);
					}
				}, item);
			}
			// Returning here skips the base option and the count while no item is chosen.
			return;
		}
		super.onBeforeResolve(context);
		if (matchCount == null) {
			matchCount = 0;
			// Pages whose value for the item is null are not counted, matching the pages skipped
			// in selectTarget.
			for (var element : getDocument().copyElementPages(getRoot())) {
				if (getCurrentItem().getValue2(context, element) == null) {
					continue;
				}
				matchCount++;
			}
		}
	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		commands.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
		commands.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
		commands.addIfNonZero(AddLabel.INSTANCE, 1, Project.defaultSource);
		commands.addIfNonZero(AddLabel.INSTANCE, matchCount, AbstractItemNode.defaultStyle);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		return getCurrentItem() != null;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		var captionNode = new ConfigNode(getEntityManager().getSettings());
		getCurrentItem().writeTo(captionNode, true);
		var planBuilder = new PlanBuilder(context, getEntityManager()) {

			@Override
			protected void initialize() {
				// columnSpec supplies the default filter for each element created in the loop
				// below.
				columnSpec = buildPlanFromName(getCurrentItem().getFormatter().getFormatKey());
				var copied = cloneNode(getCurrentItem(), false);
				// A null copy ends initialize before the original item is removed.
				if (copied == null) {
					return;
				}
				nextItem = copied.getView();
				removeNode(getRoot(), getCurrentItem(), null);
				setPlan(getRoot());
				// The suppressed flag, set through BaseTool's boolean option, chooses between the
				// distinct and the single delete copy.
				if (isSuppressed()) {
					resultTable = copyNodeDistinctDelete(columnSpec);
				} else {
					resultTable = copyNodeSingleDelete(columnSpec);
				}
				resultTable.setFormatKey(getCurrentItem().getFormatter().getFormatKey());
				// The summary is cleared only when the item is editable.
				if (!getCurrentItem().isReadOnly()) {
					resultTable.setAllSummary().clear();
				}
			}
		};
		// The loop below uses columnSpec, resultTable and nextItem, which only initialize sets, so
		// reset must come first.
		planBuilder.reset();
		for (Element element : getDocument().copyElementPages(getRoot())) {
			var current = getCurrentItem();
			var value = current.getValue2(context, element);
			if (value == null) {
				continue;
			}
			// Each page with a value gets one new element, linked from the page and holding the
			// value in the cloned view.
			Element link = getDocument().createElement(context, columnSpec.getDefaultFilter());
			resultTable.addLink(context, element, link);
			nextItem.storeValue(context, link, value);
		}
		return new EditAction(getParent().getParent(), getRoot(), true, true, resultTable);
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return getCurrentItem() != null;
	}

	protected AbstractPrimitiveView getCurrentItem() {
		return currentItem;
	}

	protected void setCurrentItem(AbstractPrimitiveView currentItem) {
		this.currentItem = currentItem;
	}

	/**
	 * Element order from listElements is kept, and elements without a view are skipped.
	 */
	protected Iterable<AbstractPrimitiveView> collectItems(Context2 context) {
		var views = new ArrayList<AbstractPrimitiveView>();
		for (var element : getRoot().listElements(context)) {
			var view = element.getView();
			if (view == null) {
				continue;
			}
			views.add(view);
		}
		return views;
	}

}
