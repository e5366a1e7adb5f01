package app.filter.core;

import app.core.Context2;
import app.entities.EntityView;
import app.favorite.PageContext;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import h.b.d.ordering.Hideable;
import ui.layout.step.Step;

/**
 * Binds a condition expression with an "if-true" expression branch.
 * Maintains UI representation and runtime evaluation logic.
 */
public class ConditionalPair implements Hideable {

    private final BooleanOperator conditionFilter;
    private final QueryStep ifTrueList;

    /**
     * The condition accepts only operators that ConditionalNode treats as branch operators.
     */
    ConditionalPair(EntityView view, PageContext ui) {
        conditionFilter = new BooleanOperator(view) {
            @Override
            protected boolean isSkipped(PatternElement op) {
                return ConditionalNode.isBranchOp(op);
            }
        };

        // The true branch takes the kind, owner and visibility of the given page context.
        ifTrueList = new QueryStep(
            new ListingOptions(ui.getKind(), ui.getOwner(), ui.isVisible(), false)
        );
    }

    /**
     * Adds the condition and, unless the condition is incomplete and the
     * true branch is empty, the true branch.
     */
    void applyConditions(Context2 context, Step parent, EvalContext evalCtx) {
        conditionFilter.addValue(context, parent, evalCtx, ConditionalNode.caseMarker);
        // The true branch is shown once the condition is complete or the branch already has
        // content. This keeps existing content visible while the condition is edited.
        if (conditionFilter.isComplete() || !ifTrueList.isEmpty()) {
            ifTrueList.addValue(context, parent, evalCtx, ConditionalNode.ifTrueMarker);
        }
    }

    /**
     * Renders both condition and true-branch sections into the layout.
     */
    void renderBoth(Context2 context, QueryStep parent, int index, EvalContext evalCtx, boolean isReadOnly) {
        context.getLayout().addLabel(ConditionalNode.caseMarker);
        conditionFilter.emitTo(context, parent, index, evalCtx, isReadOnly);

        context.getLayout().addLabel(ConditionalNode.ifTrueMarker);
        ifTrueList.emitTo(context, parent, index, evalCtx, isReadOnly);
    }

    /**
     * Evaluates condition and processes the true-branch if matched.
     *
     * @return true if condition matched and result was processed.
     */
    boolean tryForward(Context2 context, ScopeFrame scope, TrackedStep backTrack) {
        // An empty or incomplete condition is never evaluated and gives false. A condition that
        // does not hold also gives false, and the branch is skipped.
        if (conditionFilter.isEmpty()) return false;
        if (!conditionFilter.isComplete()) return false;

        conditionFilter.resetAndApply(context, scope);
        if (!conditionFilter.getValueOrFalse()) return false;

        // The true branch runs in the same scope and reports to the same step.
        ifTrueList.process(context, scope, backTrack);
        return true;
    }

    public QueryStep getConditionView() {
        return conditionFilter;
    }

    public QueryStep getIfTrueView() {
        return ifTrueList;
    }

    boolean bothSatisfied() {
        if (!conditionFilter.isComplete()) return false;
        if (!ifTrueList.isComplete()) return false;
        return true;
    }

    /**
     * Only the condition decides emptiness; a filled true branch alone still counts as empty.
     */
    boolean isEmpty() {
        return conditionFilter.isEmpty();
    }

    @Override
    public boolean isHidden2() {
        return false;
    }

    /**
     * The child keys must match those in writeTo.
     */
    public void readFrom(ValueReader reader) {
        conditionFilter.readFrom(reader.getChild("condition"));
        ifTrueList.readFrom(reader.getChild("ifTrue"));
    }

    void writeTo(ValueWriter writer, boolean isDefault) {
        conditionFilter.writeTo(writer.addChild("condition"), isDefault);
        ifTrueList.writeTo(writer.addChild("ifTrue"), isDefault);
    }
}
