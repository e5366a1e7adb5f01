/*
 * Turns an entity path into a number: the number of entities the inherited path evaluation
 * reaches. applyCondition clears the counter, runs the inherited evaluation with the counter as
 * the receiving step, then records the counter's value on the next step. emitChildren adds the
 * numeric result field before the inherited children. Because the counter is one instance field
 * reused by every call, evaluations on the same instance must not run at the same time, or one
 * would clear the other's count.
 */
package app.calc.arithmetic;

import app.calc.number.CounterNode;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.filter.core.PathNode;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.RootOptions;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

/**
 * Counts the entities matched by the subject expression.
 */
public class EntitiesCountFunction extends PathNode {

    public static final Text resultType = Phrases.combinedOf(AbstractItemNode.defaultStyle, FieldDefinitions.number).build();
    public static final Identifier countKey = new Identifier("entities_count");

    /**
     * Receives the entities matched during one applyCondition; reused across calls, which is why
     * it is cleared first.
     */
    private final CounterNode counter = new CounterNode();

    public EntitiesCountFunction(PageContext context) {
        // The path starts at the page's root and yields entities, so each match reaching the
        // counter is an entity.
        super(countKey, new RootOptions(context.getRoot(), ValueKind.ENTITY, true));
    }

    @Override
    public void emitChildren(Context2 location, QueryStep currentStep, int fieldOffset, EvalContext activeCriteria, boolean finalForm) {
        location.getBuilder().addComputedField(resultType);
        super.emitChildren(location, currentStep, fieldOffset, activeCriteria, finalForm);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext activeCriteria) {
        return new PlanNode(this.getPattern());
    }

    protected CounterNode getCounter() {
        return this.counter;
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep next) {
        // Clearing first keeps an earlier evaluation from adding to this one; for example, 3
        // matches then 2 matches gives 2, not 5.
        getCounter().clear();
        // The counter, not next, is passed down, so matches stop there and only the total reaches
        // next.
        super.applyCondition(context, frame, this.getCounter());
        next.recordDouble(context,getCounter().fetchValue());
    }

    @Override
    public Text getOutputKey() {
        return resultType;
    }
}
