/*
 * Counts the entities reached by the inherited entity filter, built on the page's root with
 * ValueKind.ENTITY, and records that count as a number. applyCondition runs the inherited
 * EntityFilter evaluation but passes its own CounterNode in place of the caller's step, then
 * records the counter's value into the real step. The printed form is the label followed by the
 * inherited output.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.calc.number.CounterNode;
import app.filter.core.EntityFilter;
import app.filter.core.EvalContext;
import app.filter.core.QueryStep;
import app.filter.core.RootOptions;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;

// counts entities
public class EntityCountFormula extends EntityFilter {
	
	public static final Text label = Phrases.combinedOf(Phrases.all(AbstractItemNode.defaultStyle), FieldDefinitions.number).toText();
	public static final Identifier key = new Identifier("all_entities_count");
	private final CounterNode counter = new CounterNode();
	
	public EntityCountFormula(PageContext pageContext) {
		super(key, new RootOptions(pageContext.getRoot(), ValueKind.ENTITY, true));
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		ctx.getOutput().addContent(label);
		super.emitChildren(ctx, step, depth, context, rightSide);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		// The counter is a field reused across evaluations, so it must be cleared first or counts
		// from earlier runs would add up.
		this.getCounter().clear();
		super.applyCondition(ctx, scope, this.getCounter());
		step.recordDouble(ctx, this.getCounter().fetchValue());
	}
	
	protected CounterNode getCounter() {
		return this.counter;
	}
	
	@Override
	public Text getOutputKey() {
		return label;
	}
	
}
