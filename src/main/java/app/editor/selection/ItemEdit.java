package app.editor.selection;

import app.calendar.PrecisionDate;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.calc.number.Operation;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.ui.labels.NewLabel;
import ui.layout.step.Step;

/**
 * Edit group for one field across the selection. value holds a new absolute value, while offset
 * holds a relative shift whose sign is chosen by negate.
 */
class ItemEdit extends NodeAction {

	protected Object value;

	/**
	 * Numeric delta. For date fields it is seconds, converted to milliseconds in processItem.
	 */
	protected Double offset;

	boolean negate;
	final SelectionTool tool;
	final FormElement node;

	ItemEdit(SelectionTool k, Step parent, Project p, FormElement c, FormElement u) {
		super(parent, p, c);
		tool = k;
		node = u;

	}

	@Override
	protected void onFilterChecked(Context2 q, boolean change) {

		AbstractPrimitiveView f = node.asPrimitive();
		ValueField n = node.summaryNameWeight();

		// The absolute-value editor is shown only while no offset is staged.
		if ((f != null) && (offset == null)) {
			q.getBuilder().addTitle(NewLabel.INSTANCE)
					.addSummaryLabel(node.getSummaryLabel());
			if (value != null && offset != null)
				q.getBuilder().addDivider();

			f.paintWithOptions(q, this, new ValueAccessor(this), false, false,
					tool.getItemList().getSource());

		}

		q.getBuilder().endSection();

		if ((f != null) && (f.isOnDemand())) {
			if (value == null)
				q.getBuilder()
						.addStep(
								new CalculateAction(this, tool, getContext(),
										node, f));
		}

		if (f != null) {
			// Offered only while no absolute value is staged, and only if the field has a limited
			// definition or a source.
			if (value == null) {

				if ((tool.getEnvironment().getItems().findOwnNode(f) != null
						&& tool.getEnvironment().getItems()
								.findOwnNode(f).isLimited())
						|| 
						(tool.getEnvironment().getSource().editorOf(f) != null)) {
				
				q.getBuilder()
						.addActionStep(
								new ChildValueAction(this, tool, getContext(), f));
			}}
		}

		// Presenter-owned fields get a numeric offset editor with a +/- toggle.
		if ((f != null)
				&& f.getOwner() == tool.getEnvironment().getPresenter()) {
			if (value==null) {
				AbstractPrimitiveView logic = tool.getEnvironment()
						.getPresenter().nodeOf(f);

				bindAdjustKeys(q);
				logic.paintWithOptions(q, this, new OffsetAccessor(this), false,
						false, tool.getItemList().getSource());
			}
		}

		// View-owned fields get a duration editor that writes seconds into offset, shown formatted
		// once set.
		if ((f != null) && f.getOwner() == tool.getEnvironment().getView()) {

			if (value==null) {
	
			CalendarRecurrenceField ne = tool.getEnvironment()
					.getView().getDateNode(f);

			bindAdjustKeys(q);

			SecondOffsetAccessor a = new SecondOffsetAccessor(this);

			q.getBuilder().addEditorStep(
					new ClockAction(this , this,
					 tool.getEnvironment(), a, ne, ne
							.getMaximumPrecision(), ne.startListeners));

			if (offset != null)
				q.getBuilder().addValue(
						q.getFormatter().buildFormat(q.getLocale(), q.getUnitStyle(), offset, ne.getMaximumPrecision(),null,false));


		} }

		if (n != null) {
			
			// A snapshot copy, so later selection changes do not alter these steps.
			ExportList g = new ExportList();
			CollectionUtils2.addAll(g, tool.getItemsExcluding(q, node));

			{
				Step s = new ChooseItem(tool, g, getContext(), n);
				// ChooseItem is preferred. ViewOptionAction is the fallback only when the owner is
				// active and flagged.
				if (s.isEnabled(q)) {
					q.getBuilder().addStep(s);
				} else if (n.getOwner2().isActive()&& n.hasOwnerFlag() ) {
					q.getBuilder().addStep(
							new ViewOptionAction(this, tool, g, n, n));
				}
			
			}

			{
				Step s = new ChainSelector(tool, g,
						n);
				q.getBuilder().addStep(s);
			}
			

		}

		if ((n != null) && (n.isOnDemand())) {
			if (value == null)
				q.getBuilder().addStep(
						new ApplyTransformAction(this, tool, getContext(),
								node, n));
		}

		// The eraser is offered only while nothing is staged.
		if (((value == null) && (offset == null))) {
			

			q.getBuilder().endSection()
			.addStep(
					new FieldEraserAction(this, tool, getContext(), node));
			
		}

		q.getBuilder().endSection();

	}

	/**
	 * An offset overrides value. An element with no current base value is skipped. If both the
	 * presenter and the view resolve f, the view result wins.
	 */
	@Override
	protected void processItem(Context2 cr, Element t) {
		AbstractPrimitiveView f = getSourceNode().asPrimitive();

		if (f != null) {

			Object current = f.getValue2(cr, t);
			Object other = value;

			if (offset != null) {
				AbstractPrimitiveView logic = tool.getEnvironment()
						.getPresenter().nodeOf(f);
				if (logic != null) {
					Double l = (Double) logic.getValue2(cr, t);
					if (l != null)
						if (!negate)
							other = l + offset;
						else
							other = l - offset;
					else
						return;
				}

				AbstractPrimitiveView ne = tool.getEnvironment().getView()
						.getDateNode(f);
				if (ne != null) {

					PrecisionDate l1 = (PrecisionDate) ne.getValue2(cr, t);

					if (l1 != null) {

						// Seconds become milliseconds, truncated: 1.5 gives 1500, and 0.0009 gives
						// 0.
						long l = (long) (offset * 1000);

						if (!negate)
							l = l1.getTime() + l;
						else
							l = l1.getTime() - l;

						other = new PrecisionDate(l, l1.getPrecision());
					} else {
						return;
					}

				}

			}

			// Equal values are not written again.
			if (current != null && other != null) {
				if (other.equals(current))
					return;
			}

			f.storeValue(cr, t, other);

		}

	}

	

	/**
	 * Minus label first, plus second; the toggle flips negate.
	 */
	protected void bindAdjustKeys(Context2 q) {
		q.getBuilder().addToggleAction(
				this,
				new PlainText(Operation.SUBTRACTION.getSymbol()
						.charValue()), new PlainText(Operation.ADDITION.getSymbol().charValue()),
				new NegateToggle(this));
	}

	@Override
	protected Text computeCommand() {
		return node;
	}


	@Override
	protected Iterable<Element> getItems(Context2 q) {
		return new ValueFilterIterable( this, tool.getItemsExcluding(q,
				getSourceNode()),q);

	}

}
