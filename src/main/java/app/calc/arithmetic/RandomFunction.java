/*
 * Records a random whole number drawn between an optional minimum and a required maximum. When the
 * minimum is left empty, only the maximum must be complete, and evaluation then uses 0 as the
 * minimum. The editor shows both bounds as inputs, and readFrom and writeTo keep them as the
 * "minimum" and "maximum" children.
 */
package app.calc.arithmetic;

import app.filter.core.AbstractNode;
import app.core.Context2;
import app.calc.number.DoubleNode;
import app.filter.core.EvalContext;
import app.fields.FieldDefinitions;
import app.text.phrase.HelpTips;
import app.core.Identifier;
import app.ui.menu.MenuNode;
import app.favorite.PageContext;
import app.text.phrase.Phrases;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.filter.core.TrackedStep;
import app.tree.ValueReader;
import app.tree.ValueWriter;

public class RandomFunction extends AbstractNode {

	public static Identifier name = new Identifier("random");
	
	public static Text description = Phrases.random(FieldDefinitions.number).build();

	private final DoubleNode minimumArgument = new DoubleNode(getRange(), false);

	private final DoubleNode maximumArgument = new DoubleNode(getRange(), true);

	public RandomFunction(PageContext owner) {
		super(name, owner);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipRandom;
	}

	@Override
	public boolean isValid() {
		// An empty minimum is allowed, but a filled and incomplete one makes the node invalid.
		if (this.minimumArgument.isEmpty()) {
			return maximumArgument.isComplete();
		} else {
			return minimumArgument.isComplete() && maximumArgument.isComplete();
		}
	}

	@Override
	public void emitChildren(Context2 context, QueryStep parent, int index, EvalContext iterationContext, boolean hidden) {
		context.getBuilder().addContent(description);
		this.minimumArgument.emitTo(context, parent, index + 1, iterationContext, hidden);
		this.maximumArgument.emitTo(context, parent, index + 1, iterationContext, hidden);
	}

	@Override
	protected void emitCases(Context2 context, Step progress, EvalContext iterationContext) {
		this.minimumArgument.addValue(context, progress, iterationContext, FieldDefinitions.minimum);
		this.maximumArgument.addValue(context, progress, iterationContext, FieldDefinitions.maximum);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext iterationContext) {
		PlanNode node = new PlanNode(description);
		this.minimumArgument.attach(context, node, iterationContext);
		this.maximumArgument.attach(context, node, iterationContext);
		return node;
	}
	
	@Override
	protected final void addDescriptors(MenuNode node) {
		node.addText(HelpTips.tipStoredRecommended);
	}

	@Override
	public void readFrom(ValueReader config) {
		super.readFrom(config);
		this.minimumArgument.readFrom(config.getChild("minimum"));
		this.maximumArgument.readFrom(config.getChild("maximum"));
	}

	@Override
	public void writeTo(ValueWriter config, boolean hidden) {
		super.writeTo(config, hidden);
		this.minimumArgument.writeTo(config.addChild("minimum"), hidden);
		this.maximumArgument.writeTo(config.addChild("maximum"), hidden);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		this.minimumArgument.resetAndApply(context, scope);
		Double minimum = this.minimumArgument.fetchValue();
		// A missing minimum falls back to 0, so a maximum of 10 alone draws from 0 to 10.
		if (minimum == null) {
			minimum = Double.valueOf(0);
		}
		this.maximumArgument.resetAndApply(context, scope);
		Double maximum = this.maximumArgument.fetchValue();
		if (maximum == null) {
			// short circuit
			return;
		}
		// Reversed bounds record nothing. Equal bounds are allowed and give that bound, rounded.
		if (minimum.doubleValue() > maximum.doubleValue()) {
			// short circuit
			return;
		}
		// Math.random lies in [0, 1), so the raw value lies in [minimum, maximum). Math.round then
		// moves it to the nearest whole number, rounding halves up. With bounds 1 and 3, the
		// result is 1 for a quarter of draws, 2 for half and 3 for a quarter, so each end is half
		// as likely as an inner value.
		tracker.recordDouble(context, Math.round((Math.random() * (maximum - minimum)) + minimum));
	}

	@Override
	public Text getOutputKey() {
		return description;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
