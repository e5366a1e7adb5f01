/*
 * Lets the user reorder a list by moving one item, the current one, and swapping the long sort
 * values stored through the host's manager. Subclasses supply the list through getItems; clicking
 * any other row makes it current, and after each resolve the top, up, down and bottom buttons are
 * added for it. The screen is enabled only when the host has a sort column, the list has at least
 * two items, and neither the data source nor the current item forbids changes.
 */
package app.editor.selection;

import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.ListRenderer;
import app.enumeration.sort.ValueField;
import app.backup.transfer.ReportModel;
import app.entities.EntityManager;
import app.editor.rules.Project;
import app.core.Context2;
import app.text.phrase.Text;
import app.ui.labels.MoveDownText;
import app.ui.labels.MoveUpLabel;
import app.ui.labels.ReorderText;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public abstract class OrderableScreen extends PagedListScreen {

	/**
	 * The item being moved; null until one is chosen.
	 */
	private Element current;

	public OrderableScreen(Step host, Project dataSource, ReportModel model, Element current) {
		super(host, model, dataSource, MenuMode.CHOOSE_NO_MENU);
		this.current = current;
	}

	@Override
	protected final Iterable<Element> fetchItems(Context2 context) {
		return getItems();
	}

	@Override
	protected void onSelectionReset(Element current) {
		this.current = current;
	}

	protected void addNavigationButtons(Context2 context) {
		if (getMovedItem() == null)
			return;
		if (getMovedItem().isLocked(context))
			return;
		if (getDataSource().shouldSkipProcessing(context))
			return;
		// The separator is added before the value check, so an item without a stored value leaves
		// a separator and no buttons.
		context.getBuilder().addSeparator();
		Long value = getHost().getManager().getLongValue(context, getMovedItem());
		if (value == null)
			return;

		// Taken once per render; the down and bottom buttons assume the list size does not change
		// while they are shown.
		final int lastIndex = getItems().size() - 1;
		ChainStep gotoBeginning = new ChainStep(this) {

			@Override
			protected void perform(Context2 context) {
				// Moves one step at a time, so going from index 3 to 0 makes three swaps and
				// shifts each item in between down by one.
				while (currentIndex() > 0)
					moveCurrent(context, -1);
			}

			@Override
			protected IconCode getIcon() {
				return Icon2.TOP;
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return currentIndex() != 0;
			}
		};
		context.getBuilder().addBefore(gotoBeginning);

		ChainStep moveUp = new ChainStep(this) {

			@Override
			protected void perform(Context2 context) {
				moveCurrent(context, -1);
			}

			@Override
			protected IconCode getIcon() {
				return Icon2.UP;
			}

			@Override
			protected Text getText() {
				return MoveUpLabel.MOVE_UP;
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return currentIndex() != 0;
			}
		};
		context.getBuilder().addAfter(moveUp);

		ChainStep moveDown = new ChainStep(this) {

			@Override
			protected void perform(Context2 context) {
				moveCurrent(context, 1);
			}

			@Override
			protected IconCode getIcon() {
				return Icon2.DOWN;
			}

			@Override
			protected Text getText() {
				return MoveDownText.INSTANCE;
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return currentIndex() != lastIndex;
			}
		};
		context.getBuilder().addAfter(moveDown);

		ChainStep gotoEnd = new ChainStep(this) {

			@Override
			protected void perform(Context2 context) {
				while (currentIndex() < lastIndex)
					moveCurrent(context, 1);
			}

			@Override
			protected IconCode getIcon() {
				return Icon2.BOTTOM;
			}

			@Override
			public boolean isEnabled(Context2 context) {
				return currentIndex() != lastIndex;
			}

		};
		context.getBuilder().addBefore(gotoEnd);
	}

	protected abstract ExportList getItems();

	protected Element getMovedItem() {
		return current;
	}

	@Override
	protected void onAfterResolve(Context2 context) {
		// Navigation buttons are added before the superclass finishes resolving.
		addNavigationButtons(context);
		super.onAfterResolve(context);
	}

	protected int currentIndex() {
		return getItems().indexOf(getMovedItem());
	}

	// swaps the stored order values and the list positions of the current item and its neighbour
	protected void moveCurrent(Context2 context, int step) {
		EntityManager host = getHost().getManager();
		Long value = host.getLongValue(context, getMovedItem());
		// Example: A(10), B(20), C(30) with C current and step -1 gives B the value 30 and C 20,
		// and the list becomes A, C, B. The neighbour index must be in range, which the buttons'
		// isEnabled checks ensure; getItems must return the same mutable list on every call for
		// the swap to stick.
		int index1 = currentIndex();
		int index2 = index1 + step;
		Element current = getItems().get(index2);
		Long value2 = host.getLongValue(context, current);
		host.setLongValue(context, current, value);
		host.setLongValue(context, getMovedItem(), value2);
		getItems().set(index1, current);
		getItems().set(index2, getMovedItem());
	}

	@Override
	public boolean isEnabled(Context2 context) {
		if (getHost().getSortModel() == null)
			return false;
		if (!getHost().getSortModel().hasSortColumn(context))
			return false;
		if (getItems() == null)
			return false;
		// A single item has nothing to reorder.
		if (getItems().size() <= 1)
			return false;
		if (getDataSource().shouldSkipProcessing(context))
			return false;
		if (getMovedItem() != null && getMovedItem().isLocked(context))
			return false;
		return !getDataSource().isReadOnly();
	}

	@Override
	protected ListRenderer createLoader(Project dataSource) {
		return new ListRenderer(getHost(), true) {

			@Override
			protected void renderItem(Context2 context, Step parent, Element element, ExportList items, Element current,
					ValueField filter, int index) {
				// The moved item has no action; every other row becomes current when clicked.
				if (element == getMovedItem())
					context.getBuilder().addNothing();
				else
					context.getBuilder().addAction(new ChainStep(parent) {

						@Override
						protected void perform(Context2 context) {
							onSelectionReset(element);
						}
					});
			}
		};
	}

	@Override
	public IconCode getIcon() {
		return Icon2.ORDER;
	}

	@Override
	protected Text getText() {
		return ReorderText.INSTANCE;
	}

	@Override
	protected Long getRequestedItemId(Context2 context) {
		return (current == null) ? null : current.getId();
	}

	/**
	 * Starts with no item chosen to move.
	 */
	public OrderableScreen(Step host, Project dataSource, ReportModel model) {
		this(host, dataSource, model, null);
	}

}
