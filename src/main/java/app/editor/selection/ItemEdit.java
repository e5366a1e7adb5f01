/*
 * Per-field edit group that collects either a replacement value or an offset for one form field
 * and applies it to the tool's selected elements. onFilterChecked builds the editing UI. Holder
 * and toggle objects let widgets write straight into the value, offset and negate fields, and
 * which extra steps appear depends on whether value and offset are still null. getItems keeps only
 * the elements that the input would change, and processItem then derives each element's new value
 * and stores it.
 */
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

class ItemEdit extends NodeAction {

	/**
	 * Replacement value entered through ValueAccessor; null means no direct value has been chosen.
	 */
	protected Object value;

	/**
	 * Amount added to or subtracted from each element's current number, or a number of seconds for
	 * dates. It is written through OffsetAccessor or SecondOffsetAccessor, and when it is non-null
	 * processItem uses it in place of value.
	 */
	protected Double offset;

	/**
	 * When true, processItem subtracts the offset instead of adding it; the toggle from
	 * bindAdjustKeys flips it through NegateToggle.
	 */
	boolean negate;
	final SelectionTool tool;
	final FormElement node;

	ItemEdit(SelectionTool selectionTool, Step parent, Project project, FormElement sourceNode, FormElement editedNode) {
		super(parent, project, sourceNode);
		tool = selectionTool;
		node = editedNode;

	}

	@Override
	protected void onFilterChecked(Context2 ctx, boolean change) {

		AbstractPrimitiveView editor = node.asPrimitive();
		ValueField summaryField = node.summaryNameWeight();

		if ((editor != null) && (offset == null)) {
			ctx.getBuilder().addTitle(NewLabel.INSTANCE)
					.addSummaryLabel(node.getSummaryLabel());
			if (value != null && offset != null)
				ctx.getBuilder().addDivider();

			editor.paintWithOptions(ctx, this, new ValueAccessor(this), false, false,
					tool.getItemList().getSource());

		}

		ctx.getBuilder().endSection();

		// The calculate step is offered only for on-demand editors, and only while no direct value
		// has been entered.
		if ((editor != null) && (editor.isOnDemand())) {
			if (value == null)
				ctx.getBuilder()
						.addStep(
								new CalculateAction(this, tool, getContext(),
										node, editor));
		}

		if (editor != null) {
			if (value == null) {

				// The child-value clean step appears when the environment's items own a limited
				// node for this editor, or when the source has an editor for it.
				if ((tool.getEnvironment().getItems().findOwnNode(editor) != null
						&& tool.getEnvironment().getItems()
								.findOwnNode(editor).isLimited())
						|| 
						(tool.getEnvironment().getSource().editorOf(editor) != null)) {
				
				ctx.getBuilder()
						.addActionStep(
								new ChildValueAction(this, tool, getContext(), editor));
			}}
		}

		// A presenter-owned editor gets the add/subtract toggle, followed by an offset editor on
		// the presenter's node for it.
		if ((editor != null)
				&& editor.getOwner() == tool.getEnvironment().getPresenter()) {
			if (value==null) {
				AbstractPrimitiveView logic = tool.getEnvironment()
						.getPresenter().nodeOf(editor);

				bindAdjustKeys(ctx);
				logic.paintWithOptions(ctx, this, new OffsetAccessor(this), false,
						false, tool.getItemList().getSource());
			}
		}

		// A view-owned editor gets the toggle and a clock duration editor that writes seconds into
		// offset, limited to the date node's maximum precision.
		if ((editor != null) && editor.getOwner() == tool.getEnvironment().getView()) {

			if (value==null) {
	
			CalendarRecurrenceField dateNode = tool.getEnvironment()
					.getView().getDateNode(editor);

			bindAdjustKeys(ctx);

			SecondOffsetAccessor accessor = new SecondOffsetAccessor(this);

			ctx.getBuilder().addEditorStep(
					new ClockAction(this , this,
					 tool.getEnvironment(), accessor, dateNode, dateNode
							.getMaximumPrecision(), dateNode.startListeners));

			// Once an offset exists, it is shown formatted in the context's locale and unit style
			// at that precision.
			if (offset != null)
				ctx.getBuilder().addValue(
						ctx.getFormatter().buildFormat(ctx.getLocale(), ctx.getUnitStyle(), offset, dateNode.getMaximumPrecision(),null,false));


		} }

		// The item lists are a snapshot of the filtered selection taken at this point. The choose
		// step is used when it is enabled; otherwise a view-option step appears only if the
		// field's owner is active and flagged. The chain selector is added in every case.
		if (summaryField != null) {
			
			ExportList items = new ExportList();
			CollectionUtils2.addAll(items, tool.getItemsExcluding(ctx, node));

			{
				Step step = new ChooseItem(tool, items, getContext(), summaryField);
				if (step.isEnabled(ctx)) {
					ctx.getBuilder().addStep(step);
				} else if (summaryField.getOwner2().isActive()&& summaryField.hasOwnerFlag() ) {
					ctx.getBuilder().addStep(
							new ViewOptionAction(this, tool, items, summaryField, summaryField));
				}
			
			}

			{
				Step step = new ChainSelector(tool, items,
						summaryField);
				ctx.getBuilder().addStep(step);
			}
			

		}

		if ((summaryField != null) && (summaryField.isOnDemand())) {
			if (value == null)
				ctx.getBuilder().addStep(
						new ApplyTransformAction(this, tool, getContext(),
								node, summaryField));
		}

		// The eraser step is offered only while neither a value nor an offset has been entered.
		if (((value == null) && (offset == null))) {
			

			ctx.getBuilder().endSection()
			.addStep(
					new FieldEraserAction(this, tool, getContext(), node));
			
		}

		ctx.getBuilder().endSection();

	}

	/**
	 * An offset overrides value. An element with no current base value is skipped. If both the
	 * presenter and the view resolve the editor, the view result wins.
	 */
	@Override
	protected void processItem(Context2 ctx, Element element) {
		AbstractPrimitiveView editor = getSourceNode().asPrimitive();

		if (editor != null) {

			Object current = editor.getValue2(ctx, element);
			Object other = value;

			// With an offset, the new value is derived from the element's own number or date, and
			// an element that lacks that base value is skipped.
			if (offset != null) {
				AbstractPrimitiveView logic = tool.getEnvironment()
						.getPresenter().nodeOf(editor);
				if (logic != null) {
					// Example: a number of 10.0 with an offset of 2.5 gives 12.5, or 7.5 when
					// negate is set.
					Double number = (Double) logic.getValue2(ctx, element);
					if (number != null)
						if (!negate)
							other = number + offset;
						else
							other = number - offset;
					else
						return;
				}

				AbstractPrimitiveView dateNode = tool.getEnvironment().getView()
						.getDateNode(editor);
				// This runs after the presenter branch, so a date result replaces any numeric one.
				if (dateNode != null) {

					PrecisionDate date = (PrecisionDate) dateNode.getValue2(ctx, element);

					if (date != null) {

						// The offset is in seconds, so 1.5 becomes 1500 ms; the cast drops any
						// fraction of a millisecond. The new date keeps the original date's
						// precision.
						long millis = (long) (offset * 1000);

						if (!negate)
							millis = date.getTime() + millis;
						else
							millis = date.getTime() - millis;

						other = new PrecisionDate(millis, date.getPrecision());
					} else {
						return;
					}

				}

			}

			// Storing is skipped when the new value equals the current one. A null new value with
			// a non-null current value is still stored.
			if (current != null && other != null) {
				if (other.equals(current))
					return;
			}

			editor.storeValue(ctx, element, other);

		}

	}

	

	/**
	 * Adds a toggle labelled with the subtraction and addition symbols that reads and writes
	 * negate through NegateToggle.
	 */
	protected void bindAdjustKeys(Context2 ctx) {
		ctx.getBuilder().addToggleAction(
				this,
				new PlainText(Operation.SUBTRACTION.getSymbol()
						.charValue()), new PlainText(Operation.ADDITION.getSymbol().charValue()),
				new NegateToggle(this));
	}

	/**
	 * The edited form element itself is used as the group's label text.
	 */
	@Override
	protected Text computeCommand() {
		return node;
	}


	@Override
	protected Iterable<Element> getItems(Context2 ctx) {
		// Only selected elements that the source node accepts changes for and whose value would
		// actually change, as ValueFilterIterable decides.
		return new ValueFilterIterable( this, tool.getItemsExcluding(ctx,
				getSourceNode()),ctx);

	}

}
