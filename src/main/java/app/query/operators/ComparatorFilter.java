/*
 * Compares two values of one field calculation using a selectable comparison operator. Both
 * operand slots share one ListingOptions built from the calculation, and the same calculation also
 * serves as the value comparator. emitChildren renders left, the operator symbol and right, and
 * emitCases adds editors for both sides plus a swap button. applyCondition evaluates left then
 * right, stops without recording if either is null, and otherwise compares them. It records
 * whether the current Comparison matches the comparer's result.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.filter.core.ValueSlot;
import app.grid.cell.AbstractFieldCalculation;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import h.b.d.selection.EnumSelector;
import app.sort.ValueComparator;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.Comparison;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class ComparatorFilter extends AbstractNode {

	/**
	 * The chosen operator; its current value supplies the symbol shown in output and plan, and
	 * decides whether a comparer result counts as true.
	 */
	private final EnumSelector<Comparison> comparator;
	/**
	 * Not final because the swap button exchanges the left and right slot objects.
	 */
	private ValueSlot left;
	private ValueSlot right;

	private final AbstractFieldCalculation<Object> source;
	/**
	 * Holds the same object as source, the constructor's k, seen through its comparator type and
	 * used in applyCondition.
	 */
	private final ValueComparator<Object> comparer;
	private final Text template;

	public ComparatorFilter(PageContext owner, Identifier key, Text template,
			AbstractFieldCalculation k, Comparison defaultValue) {
		super(key, owner);
		this.template = template;
		this.comparator = new EnumSelector<>(Comparison.class,
				new Identifier("comparator"));
		comparator.setCurrentValue(defaultValue);
		// One options object is shared by both slots, so both list primitive values drawn from the
		// same calculation k.
		var r = new ListingOptions(ValueKind.PRIMITIVE, k, true, true);
		left = new ValueSlot(r);
		right = new ValueSlot(r);
		this.source = k;
		this.comparer = k;
	}

	@Override
	public Text getOutputKey() {
		return template;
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
		return left.isComplete() && right.isComplete();
	}

	protected EnumSelector<Comparison> getComparator() {
		return comparator;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep parent, int myPosition,
			EvalContext context, boolean dynamicUpdate) {
		left.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
		// Uses the symbol of the current Comparison, so changing the selector changes this text on
		// the next render.
		ctx.getBuilder().addContent(new PlainText(getComparator().getCurrentValue().getSymbol()));
		right.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		left.addValue(ctx, step, context,
				Phrases.first(QueryStep.rootKey).toText());
		right.addValue(ctx, step, context,
				Phrases.second(QueryStep.rootKey).toText());
		var builder = ctx.getBuilder();
		builder.startBlock();
		// The swap exchanges the slot objects themselves, so each value and its settings move
		// together; the next writeTo stores the former right slot under "left".
		builder.addBarButton(new ChainStep(step) {
			@Override
			protected void perform(Context2 context) {
				var previousLeft = left;
				left = right;
				right = previousLeft;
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
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalContext) {
		PlanNode result = new PlanNode(new PlainText(getComparator().getCurrentValue().getSymbol()));
		left.attach(ctx, result, evalContext);
		right.attach(ctx, result, evalContext);
		return result;

	}

	@Override
	protected void addDescriptors(MenuNode builder) {
		builder.addText(HelpTips.tipTwoValues);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		left.readFrom(reader.getChild("left"));
		right.readFrom(reader.getChild("right"));
	}

	@Override
	public void writeTo(ValueWriter target, boolean everything) {
		super.writeTo(target, everything);
		left.writeTo(target.addChild("left"), everything);
		right.writeTo(target.addChild("right"), everything);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep handler) {
		// If the left side yields nothing, the method returns before the right side is evaluated
		// and nothing is recorded.
		left.resetAndApply(ctx, frame);
		var leftValue = left.getStored();
		if (leftValue == null) {
			return;
		}
		right.resetAndApply(ctx, frame);
		var rightValue = right.getStored();
		if (rightValue == null) {
			return;
		}

		// Reached only with two non-null stored values; the comparer's result is turned into a
		// boolean by the selected operator's matches.
		var result = comparer.compareValues(ctx, leftValue, rightValue);
		handler.recordBoolean(ctx, getComparator().getCurrentValue().matches(result));
	}
}
