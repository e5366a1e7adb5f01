/*
 * Computes the sine of a single numeric argument. The DoubleNode argument serves as the sort term,
 * is emitted one level below the sine label and is attached to a plan node with the same title.
 * Evaluation re-runs it in the current scope and records Math.sin of its value.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.calc.number.DoubleNode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

public class SineFunction extends TermSortBase {
    public static final Text sineType = new LocalizedText("sine", "sinus");
    public static final Identifier sinKey = new Identifier("sin");
    private final DoubleNode argument;

    public SineFunction(PageContext frame) {
        super(sinKey, frame);
        this.argument = new DoubleNode(getRange());
    }

    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipSine;
    }

    @Override
    public DoubleNode getSortTerm() {
        return argument;
    }

    @Override
    public void emitChildren(Context2 worker, QueryStep sourceQuery, int indentLevel, EvalContext scope, boolean isRoot) {
        worker.getOutput().addContent(sineType);
        argument.emitTo(worker, sourceQuery, indentLevel + 1, scope, isRoot);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext scope) {
        final PlanNode from = new PlanNode(sineType);
        argument.attach(context, from, scope);
        return from;
    }

    @Override
    protected void addDescriptors(MenuNode builder) {
        builder.addText(HelpTips.tipSingleValue);
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep trace) {
        argument.resetAndApply(context, scope);
        final Double doubleValue = argument.fetchValue();
        // A missing argument value leaves nothing recorded for this step.
        if (doubleValue == null) return;
        // Math.sin takes radians: an input of 1.5707963 gives about 1.0, 0 gives 0, and NaN or
        // infinite input yields NaN.
        final double dateValue = Math.sin(doubleValue);
        trace.recordDouble(context, dateValue);
    }

    @Override
    public Text getOutputKey() {
        return sineType;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
