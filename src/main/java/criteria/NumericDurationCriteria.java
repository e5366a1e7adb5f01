/*
 * Turns a number the user entered into seconds, using a chosen unit, and records it as the
 * condition value. The precision selector defaults to DAY, and YEAR and MONTH are disabled. Each
 * remaining unit has its own DateMath conversion in applyCondition. The number persists under a
 * "number" child and the precision through the selector's own store.
 */
package criteria;

import app.calc.number.DoubleNode;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import h.b.d.selection.DefaultSelectionHandler;
import h.b.d.selection.EnumSelector;

public class NumericDurationCriteria extends AbstractNode {

	public static final Text defaultType = FieldDefinitions.number;
	public static final Identifier numberKey = new Identifier("number");
	private final DoubleNode numberField = new DoubleNode(getRange(), true);
	/**
	 * The selector defaults to DAY and persists under the "precision" identifier.
	 */
	private final EnumSelector<DateField2> precisionSelector = new EnumSelector<>(DateField2.class,
			new Identifier("precision"), DateField2.DAY);

	public NumericDurationCriteria(PageContext origin) {
		super(numberKey, origin);
		// YEAR and MONTH cannot be chosen, and the switch below has no case for them.
		precisionSelector.disableValue(DateField2.YEAR);
		precisionSelector.disableValue(DateField2.MONTH);
	}

	@Override
	public boolean isValid() { return getNumberField().isValid(); }

	public DoubleNode getNumberField() { return numberField; }

	public DateField2 getPrecision() { return precisionSelector.getCurrentValue(); }

	@Override
	protected void emitChildren(Context2 ctx, QueryStep step, int level, EvalContext evalCtx, boolean selected) {
		getNumberField().emitTo(ctx, step, level + 1, evalCtx, selected);
		ctx.widgets()
				.addFormatLabel(getPrecision().getLongFormat());
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext evalCtx) {
		getNumberField().addValue(ctx, step, evalCtx, defaultType);
		precisionSelector.applyToEditor(ctx, step, null, null, null, null, new DefaultSelectionHandler<DateField2>() {
			@Override
			public Text labelFor(DateField2 value) { return value.getLongFormat(); }
		});
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalCtx) {
		// The plan node is labelled with the chosen unit's long name.
		PlanNode node = new PlanNode(getPrecision().getLongFormat());
		getNumberField().attach(ctx, node, evalCtx);
		return node;
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		getNumberField().readFrom(reader.getChild("number"));
		precisionSelector.loadFromStore(reader);
	}

	@Override
	public void writeTo(ValueWriter writer, boolean global) {
		super.writeTo(writer, global);
		getNumberField().writeTo(writer.addChild("number"), global);
		precisionSelector.saveToStore(writer);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep tracked) {
		getNumberField().resetAndApply(ctx, frame);
		Double originValue = getNumberField().fetchValue();
		// Without a number, nothing is recorded.
		if (originValue == null)
			return;
		double s;
		// Each enabled unit goes through its matching DateMath conversion; any other unit reaches
		// the default branch and records nothing.
		switch (getPrecision()) {
			case DAY:
				s = DateMath.daysToSeconds(originValue);
				break;
			case HOUR:
				s = DateMath.hoursToSeconds(originValue);
				break;
			case MINUTE:
				s = DateMath.minutesToSeconds(originValue);
				break;
			case SECOND:
				s = DateMath.secondsOf(originValue);
				break;
			case MILLISECOND:
				s = DateMath.millisToSeconds(originValue);
				break;
			default:
				return;
		}
		// The converted value is recorded as a double.
		tracked.recordScaled(ctx, s);
	}

	@Override
	public Text getOutputKey() { return defaultType; }

	/**
	 * This node never asks for an update.
	 */
	@Override
	public boolean anyNeedsUpdate() { return false; }

}
