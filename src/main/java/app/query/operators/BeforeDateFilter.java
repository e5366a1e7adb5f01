/*
 * Tests whether one date comes before another. Two date holders hold the left and right operands,
 * and each rendering, planning and persistence method handles them in the same left-then-right
 * order. emitChildren and emitCases show them for reading and editing. createContext attaches both
 * to a plan node titled by the template. readFrom and writeTo store them under "left" and "right"
 * children. applyCondition resolves both dates and records a boolean only when both are present.
 */
package app.query.operators;

import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class BeforeDateFilter extends AbstractNode {

	/**
	 * The localized word placed between the two operands in the output, and the argument
	 * substituted for $1 in template.
	 */
	public final static LocalizedText label = new LocalizedText("before",
			"avant");

	/**
	 * Serves both as the output key and as the title of the plan node built in createContext.
	 */
	public static final Text template = new PatternText("date $1", "date $1",
			label);
	public final static Identifier key = new Identifier("before");
	private final DateValueHolder left = new DateValueHolder(getRange(), true);
	private final DateValueHolder right = new DateValueHolder(getRange(), true);

	public BeforeDateFilter(PageContext pageContext) {
		super(key, pageContext);
	}

	@Override
	public Text getOutputKey() {
		return template;
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipDateBefore;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	public boolean isValid() {
		// The filter is usable only when both sides are complete, so one unfinished operand
		// invalidates the whole node.
		return left.isComplete() && right.isComplete();
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep parent, int myPosition,
			EvalContext context, boolean dynamicUpdate) {
		// Both operands are emitted at the same child position, myPosition + 1, so their order on
		// screen comes only from call order: left, label, right.
		left.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
		ctx.getBuilder().addStyledText(label);
		right.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		left.addValue(ctx, step, context,
				Phrases.first(QueryStep.rootKey).toText());
		right.addValue(ctx, step, context,
				Phrases.second(QueryStep.rootKey).toText());
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		PlanNode result = new PlanNode(template);
		left.attach(ctx, result, context);
		right.attach(ctx, result, context);
		return result;
	}

	@Override
	public final void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// These child names must match those used in writeTo, or a saved filter reloads with empty
		// operands.
		left.readFrom(reader.getChild("left"));
		right.readFrom(reader.getChild("right"));
	}

	@Override
	public final void writeTo(ValueWriter target, boolean everything) {
		super.writeTo(target, everything);
		left.writeTo(target.addChild("left"), everything);
		right.writeTo(target.addChild("right"), everything);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep handler) {
		// The left side is resolved first; if it yields no date, the method returns before the
		// right side is evaluated and the handler receives no boolean at all.
		left.resetAndApply(ctx, frame);
		var leftDate = left.fetchValue();
		if (leftDate == null) {
			return;
		}
		right.resetAndApply(ctx, frame);
		var rightDate = right.fetchValue();
		if (rightDate == null) {
			return;
		}

		// Reached only with two non-null dates; the outcome of before is passed to the handler as
		// is.
		var result = leftDate.before(rightDate);
		handler.recordBoolean(ctx, result);

	}
}
