/*
 * Shows and edits Boolean values in cells and editors. Parsing and formatting go through the
 * shared true, false and unknown labels. Values are read and written on record streams, and on
 * attribute trees under the "value" key. paintValue builds an editor with buttons that set the
 * holder directly. Construction registers the TRUE sort order before FALSE, and the summary model
 * is FALSE.
 */
package app.ui.bool;

import app.core.Context2;
import app.core.Holder;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.layout.filter.Element;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.grid.cell.CellBuilder;
import app.backup.transfer.Toggleable;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.report.layout.DocumentBuilder;
import app.sort.SortOption;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class BooleanAttribute extends AbstractPrimitiveView<Boolean> {

	/**
	 * createFromAttributes and writeValue both use this key, so a stored value is only read back
	 * while the two agree.
	 */
	private static String valueKey = "value";
	
	/**
	 * These public static labels are shared by every instance; replacing one changes parsing,
	 * formatting and the editor buttons at once.
	 */
	public static LocalizedText trueLabel = Labels.TRUE;
	public static LocalizedText falseLabel = Labels.FALSE;
	public static LocalizedText nullLabel = Labels.UNKNOWN;

	public BooleanAttribute(AbstractFieldCalculation<Boolean> calc) {
		super(calc);
		addSortOrder(BooleanValue.TRUE);
		addSortOrder(BooleanValue.FALSE);
	}

	@Override
	public SortOption createSummaryModel() {
		return BooleanValue.FALSE;
	}

	// adds a button that sets the holder to the given value
	protected void addSetButton(Context2 context, Step step, Holder<Boolean> holder, boolean value) {
		// The button is chained to the given step; running it stores the captured value in the
		// holder, and its label is the true or false label matching that value.
		context.getBuilder().addButtonWithText(new ChainStep(step) {

			@Override
			protected void perform(Context2 context) {
				holder.setValue(value);
			}

		}, value ? trueLabel : falseLabel);
	}

	@Override
	protected CellBuilder buildStyle(Context2 context, Boolean value, boolean wide, boolean valueOnly,
			Element column, RowKind rowKind) {
		CellBuilder cell = super.buildStyle(context, value, wide, valueOnly, column, rowKind);
		// The inherited builder may return null; the font is set only on a real cell.
		if (cell != null) {
			cell.setFont(DocumentBuilder.normalStyle);
		}
		return cell;
	}

	@Override
	protected Boolean parseValue(Context2 context, String text) {
		// Each label is rendered in the context language and compared through the locale-aware
		// matcher. Example: text matching the rendered true label yields TRUE, while text matching
		// neither label yields null.
		if (context.getMatcher().matches(context.getLocale(), trueLabel.render(context.getLanguage()), text)) {
			return Boolean.TRUE;
		} else if (context.getMatcher().matches(context.getLocale(), falseLabel.render(context.getLanguage()), text)) {
			return Boolean.FALSE;
		} else {
			return null;
		}
	}

	@Override
	public String formatValue(Context2 context, Boolean value) {
		// Requires a non-null value, since unboxing null throws NullPointerException; formatText
		// is the path that renders nullLabel for null.
		if (value) {
			return trueLabel.render(context.getLanguage());
		} else {
			return falseLabel.render(context.getLanguage());
		}
	}

	@Override
	protected Boolean defaultValue(Context2 context) {
		return Boolean.FALSE;
	}

	@Override
	public String formatText(Context2 context, Boolean value, boolean valueOnly, boolean finer,
			boolean exportNames, RowKind rowKind) {
		// ITEM rows get no text at all; every other row kind renders the value, including null as
		// the unknown label.
		if (rowKind == RowKind.ITEM) {
			return null;
		} else {
			if (value == null) {
				return nullLabel.render(context.getLanguage());
			} else if (value) {
				return trueLabel.render(context.getLanguage());
			} else {
				return falseLabel.render(context.getLanguage());
			}
		}
	}

	@Override
	protected Boolean readValueFrom(Context2 context, RecordCursor input) {
		return input.readBoolean();
	}

	@Override
	public Boolean createFromAttributes(ValueReader reader) {
		return reader.getBoolean(valueKey);
	}

	@Override
	protected void writeValueTo(Context2 context, RecordWriter output, Boolean value) {
		output.writeFlag(value);
	}

	@Override
	public void writeValue(ValueWriter writer, Boolean value) {
		writer.setBoolean(valueKey, value);
	}

	@Override
	public void paintValue(Context2 context, Step step, Holder<Boolean> holder, boolean html,
			boolean styled, Toggleable toggle, Element element) {
		Boolean value = holder.getValue();
		// For null, both set buttons are offered. Otherwise the current value is shown bold and
		// the opposite value is offered as a button, with the true side always placed first.
		if (value == null) {
			addSetButton(context, step, holder, true);
			addSetButton(context, step, holder, false);
			return;
		}
		if (!value) {
			addSetButton(context, step, holder, true);
			context.getBuilder().markAndAddBold(falseLabel);
		} else {
			context.getBuilder().markAndAddBold(trueLabel);
			addSetButton(context, step, holder, false);
		}
	}

	@Override
	protected boolean supportsPalette() {
		return true;
	}

	@Override
	public int getMaxLines(Context2 context) {
		return 1;
	}

	@Override
	protected int computeSummaryRaw(Context2 context, ValueDisplayMode mode) {
		// Returns the fixed raw value 5 whatever the display mode.
		return 5;
	}
	
}
