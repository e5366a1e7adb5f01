/*
 * Builds the add menu for a sum: one AddOperatorAction entry for each operator in
 * SumOperation.OPERATORS, each followed by that operator's text and symbol, then a parentheses
 * toggle wired to the enabled field through ToggleFlag.
 */
package app.calc.arithmetic;

import app.calc.number.Operation;
import app.core.Context2;
import app.filter.core.EvalContext;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

class AddTermAction extends WrappedStep {
    final SumOperation owner;
    final Step step;
    final EvalContext evalContext;

    AddTermAction(SumOperation owner, Step parent, Step step, EvalContext evalContext) {
        super(parent);
        this.owner = owner;
        this.step = step;
        this.evalContext = evalContext;
    }

    /**
     * Starts false, so new terms are plain. ToggleFlag flips it, and AddOperatorAction reads it
     * when it creates a term to decide whether to nest a sum.
     */
    protected boolean enabled;

    @Override
    protected void renderBody(Context2 context) {
        for(Operation operator : SumOperation.OPERATORS)
        {
            context.writer().addAction(new AddOperatorAction(
                    this,
                    step, operator));
            owner.appendOperator(context, operator);
        }

        context.writer().addToggle(this, Labels.PARENTHESES,
                new ToggleFlag(this));
    }

    @Override
    protected IconCode computeState() {
        return Icon2.ADD;
    }

    @Override protected Text computeCommand()
    {
        return AddLabel.INSTANCE;
    }
}
