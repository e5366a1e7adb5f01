/*
 * Compares two values of one field calculation with a selectable operator, and can truncate date
 * operands to a chosen precision first. The node key combines the source's key with a fixed
 * suffix, and the operator defaults to EQUAL. emitCases lays out the left editor, a popup listing
 * the other operators, the right editor and a swap button. It adds precision controls only when
 * the source is the range's view. Persistence stores the operands as "left" and "right" children
 * and stores the operator and precision selectors at the node's own level. applyCondition
 * truncates each non-null operand when a precision is set, then compares them.
 */
package app.query.operators;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.filter.core.ValueSlot;
import app.grid.cell.AbstractFieldCalculation;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import h.b.d.selection.DefaultSelectionHandler;
import h.b.d.selection.EnumSelector;
import app.sort.ValueComparator;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.Comparison;
import app.ui.labels.NoLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class ComparisonFilter extends AbstractNode {

	/**
	 * Suffix joined to the source's key in createKey, so each field calculation gets a distinct
	 * comparison node identifier.
	 */
	private final static Identifier comparisonKey = new Identifier("comparison");

	private final EnumSelector<Comparison> comparator = new EnumSelector<>(
			Comparison.class, new Identifier("comparator"));
	/**
	 * A null current value means no truncation; MILLISECOND is disabled in the constructor so it
	 * cannot be chosen.
	 */
	private final EnumSelector<DateField2> precision;
	private ValueSlot leftOperand;
	private ValueSlot rightOperand;
	private final AbstractFieldCalculation source;
	private final ValueComparator<Object> comparer;

	public ComparisonFilter(PageContext parent,
			AbstractFieldCalculation source) {
		super(createKey(source), parent);
		comparator.setCurrentValue(Comparison.EQUAL);
		// Both operand slots share this one options object built from the source calculation.
		var options = new ListingOptions(
				ValueKind.PRIMITIVE, source, true, true);
		leftOperand = new ValueSlot(options);
		rightOperand = new ValueSlot(options);
		this.comparer = source;
		this.source = source;
		precision = new EnumSelector<>(DateField2.class,
				new Identifier("ignored_date_precision"));
		precision.disableValue(DateField2.MILLISECOND);
	}

	public static Identifier createKey(AbstractFieldCalculation source) {
		return new Identifier(source.getKey(), comparisonKey);
	}

	@Override
	public Text getOutputKey() {
		return FieldDefinitions.comparison;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipComparisonTrue;
	}

	@Override
	public boolean isValid() {
		if (!leftOperand.isComplete()) {
			return false;
		}
		if (!rightOperand.isComplete()) {
			return false;
		}
		return true;
	}

	/**
	 * Works on a new PrecisionDate built from input and returns it. With no precision set, input
	 * is returned as is. With DAY, setField is called with 0 for DAY_OF_MONTH, HOUR_OF_DAY, MINUTE
	 * and SECOND.
	 */
	protected PrecisionDate truncateDate(Context2 ctx, PrecisionDate input) {
		if (precision.getCurrentValue() == null) {
			return input;
		}
		var format = ctx.getDateFormatter();
		var result = new PrecisionDate(input);
		// each case falls through so that all finer fields are cleared too
		switch (precision.getCurrentValue()) {
		// Example: with HOUR selected, the switch enters at HOUR and sets HOUR_OF_DAY, MINUTE and
		// SECOND to 0, leaving year, month and day unchanged; with YEAR selected, YEAR itself is
		// also set to 0.
		case YEAR:
			format.setField(result, DateField.YEAR, 0);
		case MONTH:
			format.setField(result, DateField.MONTH, 0);
		case DAY:
			format.setField(result, DateField.DAY_OF_MONTH, 0);
		case HOUR:
			format.setField(result, DateField.HOUR_OF_DAY, 0);
		case MINUTE:
			format.setField(result, DateField.MINUTE, 0);
		case SECOND:
			format.setField(result, DateField.SECOND, 0);
			break;
		// Any other DateField2 value leaves the copy unchanged.
		default:
			break;
		}
		return result;
	}

	protected EnumSelector<Comparison> getComparator() {
		return comparator;
	}

	public QueryStep getLeft() {
		return leftOperand;
	}

	public QueryStep getRight() {
		return rightOperand;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep parent, int myPosition,
			EvalContext context, boolean dynamicUpdate) {
		leftOperand.emitTo(ctx, parent, myPosition + 1, context,
				dynamicUpdate);
		ctx.getBuilder().addContent(new PlainText(getComparator().getCurrentValue().getSymbol()));
		rightOperand.emitTo(ctx, parent, myPosition + 1, context,
				dynamicUpdate);
	}

	public void setComparator(Comparison value) {
		comparator.setCurrentValue(value);
	}

	@Override
	protected void emitMarkers(Context2 ctx, Step step,
			Element folding, int depth) {
		getLeft().emitChild(ctx, step, folding, depth, null);
		// Only the right marker carries the operator symbol, so it appears between the two
		// operands; the left passes null.
		getRight().emitChild(ctx, step, folding, depth, new PlainText(getComparator().getCurrentValue().getSymbol()));
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		leftOperand.addValue(ctx, step, context,
				Phrases.first(QueryStep.rootKey).toText());
		var builder = ctx.getBuilder();
		builder.startBlock();
		builder.addOpenableButton(new WrappedStep(step) {

			@Override
			protected void renderBody(Context2 ctx) {
				// Every operator is listed: the current one gets resetMarked instead of a button,
				// and each other one becomes a button that selects it. Each entry is then followed
				// by its field style and symbol.
				for (var k : Comparison.values()) {
					if (k == comparator.getCurrentValue()) {
						ctx.getBuilder().resetMarked();
					} else {
						ctx.getBuilder().addButton(new ChainStep(step) {
							@Override
							protected void perform(Context2 ctx) {
								comparator.setCurrentValue(k);
							}
						});
					}
					ctx.getBuilder().addContent(source.getFieldStyle(k, source.getValueType()));
					ctx.getBuilder().addVersionText(new PlainText(String.valueOf(k.getSymbol())));
				}
			}

			@Override
			public Object getKey() {
				return comparator;
			}
		}).addBoldText(String.valueOf(comparator.getCurrentValue().getSymbol()));
		rightOperand.addValue(ctx, step, context,
				Phrases.second(QueryStep.rootKey).toText());
		builder.startBlock();
		builder.addBarButton(new ChainStep(step) {
			@Override
			protected void perform(Context2 context) {
				// Exchanges the slot objects, so each value and its settings move to the other
				// side together.
				var previousLeft = leftOperand;
				leftOperand = rightOperand;
				rightOperand = previousLeft;
			}

			@Override
			protected IconCode computeState() {
				return Icon2.ORDER;
			}

			@Override
			protected Text computeCommand() {
				return Labels.SWAP;
			}
		});
		// This is a reference comparison: precision controls appear only when the source is the
		// very object returned by the range's view.
		if (source == getRange().getView()) {
			builder.addSummaryPlus(new LocalizedText("ignore", "ignore"));
			// The clear button is shown only while a precision is set; clearing it to null
			// switches truncation off in applyCondition.
			if (precision.getCurrentValue() != null) {
				builder.addButton(new ChainStep(step) {

					@Override
					protected void perform(Context2 ctx) {
						precision.setCurrentValue(null);
					}
				}).addText(NoLabel.INSTANCE);
			}
			precision.applyToEditor(ctx, step, EnumSelector.EMPTY_DESCRIPTION, null, null, null,
					new DefaultSelectionHandler<>() {

						@Override
						public Text labelFor(DateField2 value) {
							// DateField2 values are themselves Text, so each one serves as its own
							// label.
							return value;
						}
					});
		}
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalContext) {
		PlanNode result = new PlanNode(new PlainText(getComparator().getCurrentValue().getSymbol()));
		leftOperand.attach(ctx, result, evalContext);
		rightOperand.attach(ctx, result, evalContext);
		return result;

	}

	@Override
	protected void addDescriptors(MenuNode builder) {
		builder.addText(HelpTips.tipTwoValues);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		leftOperand.readFrom(reader.getChild("left"));
		// The operator and precision selectors are read from the node's own level rather than a
		// child, matching writeTo.
		comparator.loadFromStore(reader);
		rightOperand.readFrom(reader.getChild("right"));
		precision.loadFromStore(reader);
	}

	@Override
	public void writeTo(ValueWriter target, boolean everything) {
		super.writeTo(target, everything);
		leftOperand.writeTo(target.addChild("left"), everything);
		comparator.saveToStore(target);
		rightOperand.writeTo(target.addChild("right"), everything);
		precision.saveToStore(target);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep handler) {
		// The left side is resolved and truncated before the right is evaluated; a null on either
		// side returns without recording anything.
		leftOperand.resetAndApply(ctx, frame);
		var leftValue = leftOperand.getStored();
		if (leftValue == null) {
			return;
		}
		if (precision.getCurrentValue() != null) {
			// With a precision set, the stored value is cast to PrecisionDate, so this path
			// expects date operands.
			leftValue = truncateDate(ctx, (PrecisionDate) leftValue);
		}
		rightOperand.resetAndApply(ctx, frame);
		var rightValue = rightOperand.getStored();
		if (rightValue == null) {
			return;
		}
		if (precision.getCurrentValue() != null) {
			rightValue = truncateDate(ctx, (PrecisionDate) rightValue);
		}

		// Both values are compared after truncation, so with DAY selected two times on the same
		// date compare as equal.
		var result = comparer.compareValues(ctx, leftValue, rightValue);
		handler.recordBoolean(ctx, getComparator().getCurrentValue().matches(result));
	}
}
